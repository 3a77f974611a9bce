/*
 * Provides a back-button bar that inflates its own layout. Every constructor calls initView, so a
 * view built in code and one inflated from XML behave the same. A click on the back child runs the
 * Runnable set through setClickRun. If none is set, the click finishes through ActivityManager.
 */
package com.rallarex.android.wedding.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.rallarex.android.common.manager.ActivityManager;
import com.rallarex.android.wedding.client.R;

public class BackViewWhite extends LinearLayout {
	/**
	 * Null by default, and null is what makes a click fall back to finishing.
	 */
	private Runnable clickRun;

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (clickRun == null) {
				ActivityManager.getInstance().finish();
			} else {
				clickRun.run();
			}
		}
	};

	public BackViewWhite(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public BackViewWhite(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public BackViewWhite(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		// attachToRoot is true, so the layout's views become children of this view and
		// findViewById can reach them.
		LayoutInflater.from(context).inflate(R.layout.view_back_white, this,true);
		findViewById(R.id.back).setOnClickListener(clickListener);
	}

	/**
	 * 设置返回处理事件
	 * 
	 * @param clickRun
	 */
	public void setClickRun(Runnable clickRun) {
		// Passing null restores the default finish behaviour.
		this.clickRun = clickRun;
	}
}
