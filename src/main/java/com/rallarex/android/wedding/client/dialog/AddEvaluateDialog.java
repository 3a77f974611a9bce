/*
 * Collects a score-based review of an appointment and posts it through WorkBo.commentAppointment.
 * onCreate inflates the layout, and the rating bar relabels five tag check boxes so their wording
 * follows the chosen score. confirm reads the score, the free text, the report flag and every
 * checked child of tagLl. setId must be called before confirm, since the stored id is parsed as an
 * integer for the request. On a successful result, the current activity from ActivityManager is
 * cast to AppointmentRecordActivity, told about the new review, and the dialog closes.
 */
package com.rallarex.android.wedding.client.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.BaseDialog;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.manager.ActivityManager;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.WorkBo;
import com.rallarex.android.wedding.client.controller.user.AppointmentRecordActivity;

public class AddEvaluateDialog extends BaseDialog {
	
	private RatingBar scoreBar;
	private TextView contentTv;
	private CheckBox reportCb;
	private Button confirmBtn;
	
	private CheckBox tag1;
	private CheckBox tag2;
	private CheckBox tag3;
	private CheckBox tag4;
	private CheckBox tag5;
	
	private Button phoneBtn;
	
	private LinearLayout tagLl;
	
	/**
	 * Appointment id as text, set by setId and parsed with Integer.parseInt on submit; a null or
	 * non-numeric value makes parseInt throw NumberFormatException.
	 */
	private String appointId;

	public AddEvaluateDialog(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void onCreate() {
		setContentView(R.layout.dialog_add_ecaluate);
		setGravity(Gravity.CENTER);
		
		scoreBar = (RatingBar) findViewById(R.id.score);
		contentTv = (TextView) findViewById(R.id.content);
		reportCb = (CheckBox) findViewById(R.id.report);
		confirmBtn = (Button) findViewById(R.id.confirm);
		
		tag1 = (CheckBox) findViewById(R.id.tag1);
		tag2 = (CheckBox) findViewById(R.id.tag2);
		tag3 = (CheckBox) findViewById(R.id.tag3);
		tag4 = (CheckBox) findViewById(R.id.tag4);
		tag5 = (CheckBox) findViewById(R.id.tag5);
		
		phoneBtn = (Button) findViewById(R.id.phone);
		tagLl = (LinearLayout) findViewById(R.id.tagLl);
		
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				confirm();
			}
		});
		
		phoneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL dials at once instead of opening the dialer, so the platform
				// requires the call-phone permission for this start to succeed.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:10000000000"));  
                mActivity.startActivity(intent);  
			}
		});
		
		scoreBar.setOnRatingBarChangeListener(new OnRatingBarChangeListener() {
			
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The rating is truncated to an int, so a bar allowing half steps shows the case 3
				// labels for 3.5; a value with no matching case leaves the previous labels in
				// place.
				switch ((int)rating) {
				case 1:
					tag1.setText("我等的花都谢了");
					tag2.setText("擅长迟到");
					tag3.setText("一直给我推销别的");
					tag4.setText("没有实际进展");
					tag5.setText("态度不怎么好");
					break;
				case 2:
					tag1.setText("我等的花都谢了");
					tag2.setText("擅长迟到");
					tag3.setText("一直给我推销别的");
					tag4.setText("没有实际进展");
					tag5.setText("态度不怎么好");
					break;
				case 3:
					tag1.setText("架子有点大");
					tag2.setText("有些进展");
					tag3.setText("下次别迟到");
					tag4.setText("不是我想要的");
					tag5.setText("态度不错，服务还需努力");
					break;
				case 4:
					tag1.setText("创意很不错");
					tag2.setText("很准时");
					tag3.setText("很认真，进展飞快");
					tag4.setText("非常聊的来");
					tag5.setText("态度不错，服务还需努力");
					break;
				case 5:
					tag1.setText("很认真，进展飞快");
					tag2.setText("非常聊的来");
					tag3.setText("很准时");
					tag4.setText("结婚就靠他了");
					tag5.setText("专业！婚礼达人");
					break;
				}
			}
		});
	}
	
	public void setId(String id) {
		this.appointId = id;
	}

	private void confirm() {
		float score = scoreBar.getRating();
		String content = contentTv.getText().toString();
		String report = reportCb.isChecked() ? "Y":"N";
		
		// Joins the texts of checked tags with commas, e.g. tag2 and tag4 checked gives
		// "text2,text4"; stays null when none is checked.
		String tags = null;
		for (int i = 0; i < tagLl.getChildCount(); i++) {
			CheckBox tagCb = (CheckBox) tagLl.getChildAt(i);
			if (tagCb.isChecked()) {
				if (TextUtils.isEmpty(tags)) {
					tags = tagCb.getText().toString();
				} else {
					tags = tags + "," + tagCb.getText().toString();
				}
			}
		}
		// Empty review text is sent as null, the same way tags is null when nothing is checked.
		if (TextUtils.isEmpty(content)) {
			content = null;
		}

		// The score is truncated again here, so 4.5 is sent as 4.
		WorkBo.commentAppointment(Integer.parseInt(appointId), (int)score, tags, content, report, new NewResultCallBack() {
			
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					AppointmentRecordActivity activity = (AppointmentRecordActivity) ActivityManager.getInstance().getActivity();
					activity.addEvaSuccess();
					dismiss();
				} else {
					result.printError();
				}
			}
		});
	}
}
