/*
 * Lets a logged-in user report a work: choosing a radio button sets a report type, and submitting
 * sends that type with the work's "ID" extra through UserBo.workAddreport. A successful report
 * closes the screen; a failed one prints the error and stays open.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 举报
 */

public class ReportActivity extends AppBaseActivity {

	/** 选择类型群组 */
	@FindViewById(id = R.id.type_group)
	private RadioGroup typeRg;

	/** 提交 */
	@FindViewById(id = R.id.submit)
	private TextView submitBtn;

	/** 类型 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_report);
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				report();
			}
		});
		typeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				refresh();
			}
		});
	}

	/**
	 * 刷新界面
	 */
	private void refresh() {
		int checkId = typeRg.getCheckedRadioButtonId();
		// The type is picked by the checked button's place among the group's first six children,
		// so reordering the layout changes which type each option sends; an id that matches none
		// of them keeps the previous type.
		if (checkId == typeRg.getChildAt(0).getId()) {
			type = "junkmarketing";
		} else if (checkId == typeRg.getChildAt(1).getId()) {
			type = "illegalinformation";
		} else if (checkId == typeRg.getChildAt(2).getId()) {
			type = "falseinformation";
		} else if (checkId == typeRg.getChildAt(3).getId()) {
			type = "harmfulinformation";
		} else if (checkId == typeRg.getChildAt(4).getId()) {
			type = "obscene";
		} else if (checkId == typeRg.getChildAt(5).getId()) {
			type = "other";
		}
	}

	/**
	 * 提交
	 */
	private void report() {
		if (UserCache.getUser() == null) {
			// Without a logged-in user the login screen opens and no report is sent, even when a
			// type is chosen.
			Intent intent = new Intent(mActivity, LogingActivity.class);
			startActivity(intent);
		} else if (type == null) {
			// type stays null until a choice has been made.
			PrintUtil.ToastMakeText("请选择举报原因");
		} else {
			String id = getIntent().getStringExtra("ID");
			// Integer.valueOf throws on a missing or non-numeric "ID".
			UserBo.workAddreport(Integer.valueOf(id), type, new NewResultCallBack() {

				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						PrintUtil.ToastMakeText("举报成功");
						// finish only runs on success, so after a failure the choice stays and can
						// be sent again.
						mActivity.finish();
					} else {
						result.printError();
					}
				}
			});
		}
	}
}
