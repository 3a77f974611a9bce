/*
 * Base for dialogs tied to a BaseActivity. The constructor stores the activity and its inflater,
 * then calls the subclass onCreate, so subclass fields set in their declarations or constructors
 * are not assigned yet when onCreate runs. Each setContentView overload sets the outside-touch
 * cancel flag, sets the content, then sizes the window. The three-argument forms pass true for
 * cancel on touch outside.
 */
package com.rallarex.android.common;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseDialog extends Dialog {

	public BaseActivity mActivity;
	public LayoutInflater mInflater;

	public BaseDialog(BaseActivity activity) {
		super(activity, R.style.FullScreenDialog);
		this.mActivity = activity;
		// The inflater is taken from the activity, so the activity's mInflater must already be set
		// before any dialog is built.
		this.mInflater = mActivity.mInflater;
		onCreate();
	}

	protected abstract void onCreate();

	/**
	 * @see {@linkplain #setContentView(int,int,int,boolean)} skip ExtParam with
	 *      true
	 */
	public void setContentView(int layoutResID, int layoutWidth,
			int layoutHeight) {
		setContentView(layoutResID, layoutWidth, layoutHeight, true);
	}

	public void setContentView(int layoutResID, int layoutWidth,
			int layoutHeight, boolean isCanceledOnTouchOutside) {
		setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		setContentView(layoutResID);
		// Sized after the content is set; width and height take pixels or
		// WindowManager.LayoutParams values such as MATCH_PARENT.
		getWindow().setLayout(layoutWidth, layoutHeight);
	};

	/**
	 * @see {@linkplain #setContentView(View view,int,int,boolean)} skip
	 *      ExtParam with true {@linkplain #setContentView(int,int,int)}
	 */
	public void setContentView(View view, int layoutWidth, int layoutHeight) {
		setContentView(view, layoutWidth, layoutHeight, true);
	}

	public void setContentView(View view, int layoutWidth, int layoutHeight,
			boolean isCanceledOnTouchOutside) {
		setCanceledOnTouchOutside(isCanceledOnTouchOutside);
		setContentView(view);
		getWindow().setLayout(layoutWidth, layoutHeight);
	}

	/**
	 * 重写此方法 处理Activity的回调
	 */
	public void onActivityToDialogResult(int requestCode, int resultCode,
			Intent data) {
	};

	/**
	 * 
	 * @param animStyle
	 *            R.style.XXX
	 */
	protected void setAnimations(int animStyle) {
		// animStyle is a style resource holding window animations, for example
		// R.style.DialogAnimBottom.
		getWindow().setWindowAnimations(animStyle);
	}

	protected void setGravity(int gravity) {
		getWindow().setGravity(gravity);
	}
}
