/*
 * Builds a full-width dialog whose cancel view just dismisses it. The confirm view does nothing
 * until a caller hands a listener to setConfirmListener.
 */
package com.rallarex.android.wedding.client.dialog;

import android.view.View;
import android.view.ViewGroup;

import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.BaseDialog;
import com.rallarex.android.wedding.client.R;

/**
 * 提示有已见的服务商待评价; 去评价(R.id.confirm)由调用者处理, 取消关闭
 */
public class HintDialog extends BaseDialog {

	// Set in onCreate, which runs from the BaseDialog constructor: no initialiser here.
	private View confirmView;

	public HintDialog(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void onCreate() {
		setContentView(R.layout.dialog_hint, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		confirmView = findViewById(R.id.confirm);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * The listener replaces any earlier one, and nothing dismisses the dialog on its behalf, so
	 * the caller decides whether it closes.
	 */
	public void setConfirmListener(View.OnClickListener listener) {
		confirmView.setOnClickListener(listener);
	}
}
