/*
 * Base for the app's activities. onCreate sets the shared fields and registers the activity with
 * ActivityManager, and onDestroy unregisters it. setContentView(int) fills every @FindViewById
 * field from the inflated layout. injectViews is static, so BaseFragment reuses it on a fragment's
 * root view. Annotated fields stay null until setContentView(int) runs, so subclasses call it
 * before touching them.
 */
package com.rallarex.android.common;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.rallarex.android.common.manager.ActivityManager;
import com.rallarex.android.common.utils.PrintUtil;

import java.lang.reflect.Field;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 所有Activity的基类: 注册到ActivityManager, setContentView后填充@FindViewById字段
 */
public class BaseActivity extends Activity {

	public BaseActivity mActivity;
	public LayoutInflater mInflater;
	public FragmentManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the subclass body runs: dialogs built there read mActivity.mInflater, and
		// head views read ActivityManager.getActivity().
		mActivity = this;
		mInflater = LayoutInflater.from(this);
		manager = getFragmentManager();
		ActivityManager.getInstance().add(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before the framework teardown; if ActivityManager.finish already removed
		// it, this remove finds nothing and changes nothing.
		ActivityManager.getInstance().remove(this);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Only this int overload is overridden here, so injection happens only for layouts set by
		// resource id.
		injectViews(this, getWindow().getDecorView());
	}

	/**
	 * 替换Fragment, 返回未提交的事务 (调用者commit)
	 */
	public FragmentTransaction replaceFragment(int containerId, Fragment fragment, String tag, boolean addToBackStack) {
		FragmentTransaction transaction = manager.beginTransaction().replace(containerId, fragment, tag);
		if (addToBackStack) {
			transaction.addToBackStack(tag);
		}
		return transaction;
	}

	/**
	 * 按@FindViewById(id=)从root中查找View并赋给target的字段 (target的类及其父类, 到第一个android.*类为止)
	 */
	public static void injectViews(Object target, View root) {
		// Walks up the hierarchy so fields declared in app base classes are filled too; e.g.
		// IntroActivity, then AppBaseActivity, then BaseActivity, stopping at
		// android.app.Activity.
		for (Class<?> c = target.getClass(); c != null && !c.getName().startsWith("android."); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				FindViewById find = field.getAnnotation(FindViewById.class);
				if (find == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					// An id missing from the layout sets the field to null; a type mismatch
					// throws, is logged, and the loop goes on with the next field.
					field.set(target, root.findViewById(find.id()));
				} catch (Exception e) {
					PrintUtil.log("FindViewById", c.getName() + "." + field.getName() + " " + e);
				}
			}
		}
	}
}
