/*
 * Base fragment that keeps its host activity as a BaseActivity and inflates layouts with
 * @FindViewById injection into the fragment's own fields.
 */
package com.rallarex.android.common;

import android.app.Activity;
import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有Fragment的基类
 */
public class BaseFragment extends Fragment {

	public BaseActivity mActivity;
	public LayoutInflater mInflater;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the host is not a BaseActivity.
		mActivity = (BaseActivity) activity;
	}

	/**
	 * 加载布局并填充@FindViewById字段, 返回根View
	 */
	public View setContentView(LayoutInflater inflater, int layoutResID, ViewGroup container) {
		mInflater = inflater;
		// Not attached here; the caller returns the view, and container only supplies layout
		// params.
		View view = inflater.inflate(layoutResID, container, false);
		BaseActivity.injectViews(this, view);
		return view;
	}
}
