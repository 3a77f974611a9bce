/*
 * Supplies a dialog that shows the wait layout. The static show method builds one for the given
 * activity, displays it at once and returns that same instance, so the caller holds the dialog it
 * has to close later.
 */
package com.rallarex.android.wedding.client.dialog;

import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.BaseDialog;
import com.rallarex.android.wedding.client.R;

public class WaitDialog extends BaseDialog {

	public WaitDialog(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void onCreate() {
		setContentView(R.layout.dialog_wait);
	}

	public static WaitDialog show(BaseActivity activity){
		WaitDialog waitDialog  = new WaitDialog(activity);
		waitDialog.show();
		return waitDialog;
	}
}
