/*
 * Builds a full-width yes/no dialog: cancel dismisses it, and the caller sets the title text. The
 * confirm click goes to a caller-supplied listener, which can read a tag left on the confirm view
 * to tell which action was asked for.
 */
package com.rallarex.android.wedding.client.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.BaseDialog;
import com.rallarex.android.wedding.client.R;

/**
 * 确认对话框: 确定(R.id.confirm)的点击由调用者处理, 不自动关闭; 取消关闭
 */
public class PromptDialog extends BaseDialog {

	// Set in onCreate, which runs from the BaseDialog constructor: no initialisers here.
	private TextView titleTv;
	private View confirmView;

	public PromptDialog(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void onCreate() {
		setContentView(R.layout.view_dialog_prompt, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTv = (TextView) findViewById(R.id.title);
		confirmView = findViewById(R.id.confirm);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * One listener can serve several prompts by switching on the tag that setTitle(text, tag)
	 * stores.
	 */
	public void setConfirmOnClick(View.OnClickListener listener) {
		confirmView.setOnClickListener(listener);
	}

	/**
	 * Leaves the confirm view's tag as it was, so a tag from an earlier setTitle(text, tag) call
	 * still reaches the listener.
	 */
	public void setTitle(String text) {
		titleTv.setText(text);
	}

	/**
	 * 设置提示文字, tag放在确定按钮上 (点击时由v.getTag()区分操作)
	 */
	public void setTitle(String text, String tag) {
		titleTv.setText(text);
		confirmView.setTag(tag);
	}
}
