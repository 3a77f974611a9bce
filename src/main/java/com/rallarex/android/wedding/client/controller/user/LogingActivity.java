/*
 * Hosts the login and register forms on one screen. A two-button radio group swaps the fragment
 * shown in R.id.content, and checking the first button at the end of onCreate shows the login form
 * at once.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 登录 | 注册
 */
public class LogingActivity extends AppBaseActivity {

	/** 选项组: 登录, 注册 */
	@FindViewById(id = R.id.option)
	private RadioGroup optionRg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loging);
		// The listener is set before the first button is checked below; otherwise that first check
		// would show no fragment. Child 0 is login and child 1 is register, and any other id
		// changes nothing.
		optionRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The results (RESULT_OK, finish) are set by the fragments themselves.
				if (optionRg.getChildAt(0).getId() == checkedId) {// 登录
					replaceFragment(R.id.content, new LoginFragment(),
							LoginFragment.TAG, false).commit();
				} else if (optionRg.getChildAt(1).getId() == checkedId) {// 注册
					replaceFragment(R.id.content, new RegisterFragment(),
							RegisterFragment.TAG, false).commit();
				}
			}
		});
		((RadioButton) optionRg.getChildAt(0)).setChecked(true);
	}
}
