/*
 * Lets the user change their nickname: the trimmed input must be non-empty and differ from the
 * "NAME" extra, then UserBo.updateUser sends it. On success the new name goes back to the caller
 * as the "NAME" extra with RESULT_OK and the screen closes.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 修改昵称
 */

public class UpdataNameActivity extends AppBaseActivity {

	/** 清除按钮 */
	@FindViewById(id = R.id.clean)
	private ImageView cleanBtn;

	/** 昵称输入框 */
	@FindViewById(id = R.id.name)
	private EditText nameEt;

	/** 提交按钮 */
	@FindViewById(id = R.id.submit)
	private TextView submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_updata_name);
		// 添加提交按钮监听
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				save_updata();
				// The keyboard is hidden right after save_updata returns, whether or not the input
				// passed the checks and before any response arrives.
				InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// 隐藏虚拟键盘
				im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		});
		// 添加清除原昵称
		cleanBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				nameEt.setText("");
			}
		});
	}

	/**
	 * 保存
	 */
	private void save_updata() {
		String oldName = getIntent().getStringExtra("NAME");
		// The launching intent itself is reused as the result data, so the caller also gets back
		// whatever extras it sent.
		final Intent data = getIntent();
		final String nickname = nameEt.getText().toString().trim();
		// Input of only spaces trims to "" and is refused here.
		if (nickname.equals("")) {
			PrintUtil.ToastMakeText("请填写昵称");
		} else if (nickname.equals(oldName)) {
			PrintUtil.ToastMakeText("您所输入的昵称已存在，请重新输入");
		} else {
			// Only the nickname argument is set; every other argument is passed as null.
			UserBo.updateUser(null, nickname, null, null, null, null, new NewResultCallBack() {

				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						PrintUtil.ToastMakeText("昵称修改成功");
						data.putExtra("NAME", nickname);
						setResult(RESULT_OK, data);
						mActivity.finish();
					} else {
						result.printError();
					}
				}
			});
		}
	}
}
