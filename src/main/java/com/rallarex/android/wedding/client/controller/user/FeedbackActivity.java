/*
 * Sends a feedback message with an optional contact, closing the page once the server accepts it.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 意见反馈
 */
public class FeedbackActivity extends AppBaseActivity {

	/** 联系方式(选填) */
	@FindViewById(id = R.id.contact)
	private EditText contactEt;
	/** 反馈内容 */
	@FindViewById(id = R.id.content)
	private EditText contentEt;
	/** 提交 */
	@FindViewById(id = R.id.submit)
	private TextView submitTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_feedback);
		// submitTv is filled by setContentView above, so the listener is set after it.
		submitTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				feedback();
			}
		});
	}

	/**
	 * 提交反馈
	 */
	private void feedback() {
		String content = contentEt.getText().toString().trim();
		// Trimmed first, so input of only spaces counts as empty and no request is sent.
		if (TextUtils.isEmpty(content)) {
			PrintUtil.ToastMakeText("请输入反馈内容");
			return;
		}
		// The contact is sent trimmed and may be empty.
		UserBo.feedback(contactEt.getText().toString().trim(), content, new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					PrintUtil.ToastMakeText("感谢您的反馈");
					// Finishes only on success, so after an error the text stays in place for
					// another try.
					mActivity.finish();
				} else {
					result.printError();
				}
			}
		});
	}
}
