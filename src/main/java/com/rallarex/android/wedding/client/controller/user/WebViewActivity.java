package com.rallarex.android.wedding.client.controller.user;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 网页(帮助, 协议, 档期): extras "URL", "TITLE"
 */
public class WebViewActivity extends AppBaseActivity {

	/** The "back" view inside BackViewWhite; its click is replaced here. */
	@FindViewById(id = R.id.back)
	private View backV;
	@FindViewById(id = R.id.title)
	private TextView titleTv;
	@FindViewById(id = R.id.webview)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		titleTv.setText(getIntent().getStringExtra("TITLE"));
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open inside this page instead of an outside browser.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(getIntent().getStringExtra("URL"));
		backV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first, then leaves.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}
}
