/*
 * Shows the about screen: it sets the layout, then fills three text views with fixed contact text.
 * It keeps no state and handles no input.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 关于页面
 */
public class AboutActivity extends AppBaseActivity {

	@FindViewById(id = R.id.weibo)
	private TextView weiboTv;
	@FindViewById(id = R.id.wechat)
	private TextView wechatTv;
	@FindViewById(id = R.id.web)
	private TextView webTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_about);
		// Each string is parsed as HTML, so the <u> tag becomes an underline span rather than
		// literal text.
		weiboTv.setText(Html.fromHtml("<u>weibo.com/exampleapp</u>"));
		wechatTv.setText(Html.fromHtml("<u>exampleaccount</u>"));
		webTv.setText(Html.fromHtml("<u>site.example</u>"));
	}

}
