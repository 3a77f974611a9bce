/*
 * Shows the binding screen by setting its layout; it has no fields, listeners or data loading of
 * its own.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.os.Bundle;

import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;

/**
 * 绑定页面
 */
public class BindActivity extends AppBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_bind);
	}

}
