/*
 * Shows one web page under a title, both taken from the starting intent's "TITLE" and "URL" string
 * extras.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 网页(帮助, 协议, 档期): extras "URL", "TITLE"
 */
public class WebViewActivity extends AppBaseActivity {

	@FindViewById(id = R.id.title)
	private TextView titleTv;
	@FindViewById(id = R.id.webview)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);
		// Both extras are read only here, once, when the screen is created.
		titleTv.setText(getIntent().getStringExtra("TITLE"));
		webView.loadUrl(getIntent().getStringExtra("URL"));
	}
}
