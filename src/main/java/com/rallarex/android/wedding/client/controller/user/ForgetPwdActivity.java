/*
 * Resets a forgotten password in two steps. A tap on the code button checks the phone number and
 * requests a code with the tag "fetchPwd"; a successful reply starts a 60-second countdown that
 * keeps the button unclickable. A tap on confirm checks the number, the code and both password
 * fields, then sends the reset request behind a wait dialog. The single timer is held in a field
 * so that a new countdown and onDestroy can cancel it.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.dialog.WaitDialog;
import com.rallarex.android.wedding.client.utils.Validate;

import net.tsz.afinal.annotation.view.FindViewById;

public class ForgetPwdActivity extends AppBaseActivity{

	@FindViewById(id=R.id.send_mobile)
	private EditText mobileEt;
	@FindViewById(id=R.id.get_verification_code)
	private Button getCodeBtn;

	@FindViewById(id=R.id.code)
	private EditText codeEt;
	@FindViewById(id=R.id.pwd)
	private EditText pwdEt;
	@FindViewById(id=R.id.confirm_pwd)
	private EditText confirmPwdEt;
	@FindViewById(id=R.id.confirm)
	private Button confirmBnt;
	private WaitDialog waitDialog;
	private CountDownTimer countDownTimer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_forget_pwd);
		// The listeners are attached after setContentView, once the layout holding these ids is in
		// place; both buttons share one listener that dispatches on view id.
		getCodeBtn.setOnClickListener(clickListener);
		confirmBnt.setOnClickListener(clickListener);
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.get_verification_code:
				getCheckCode();
				break;
			case R.id.confirm:
				updatePwd();
				break;
			}
		}
	};
	
	/**
	 * Locks the code button for one minute and shows the seconds left on it, ticking once a
	 * second.
	 */
	private void countdown(){
		getCodeBtn.setClickable(false);
		// A second code's timer replaces the first, which must stop too.
		if(countDownTimer!=null){
			countDownTimer.cancel();
		}
		countDownTimer =new CountDownTimer(60000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division truncates, so 59,400 ms left shows as 59.
				getCodeBtn.setText(millisUntilFinished/1000+"秒");
				
			}
			@Override
			public void onFinish() {
				// Restores the button's label and makes it clickable again, ending the lock set at
				// the start of countdown.
				getCodeBtn.setText("获取验证码");
				getCodeBtn.setClickable(true);
			}
		}.start();
	}
	
	@Override
	public void onDestroy() {
		// Stops the timer so its callbacks no longer touch the button after the activity is gone.
		if(countDownTimer!=null){
			countDownTimer.cancel();
			countDownTimer=null;
		}
		super.onDestroy();
	}
	
	
	private void getCheckCode(){
		String mobile=mobileEt.getText().toString().trim();
		// The request goes out only when isInvalidMobileNoHint returns false for the number.
		if(!Validate.isInvalidMobileNoHint(mobile)){
			UserBo.getCode(mobile, "fetchPwd", new NewResultCallBack() {
				
				@Override
				public void onResultSuccess(Result result) {
					// The countdown starts only on a successful response; on error the button
					// stays usable so the user can retry at once.
					if(result.isSuccess()){
						PrintUtil.ToastMakeText("验证码发送中");
						countdown();
					}else{
						result.printError();
					}
				}
			});
		}
	}
	
	private void updatePwd(){
		String mobile=mobileEt.getText().toString().trim();
		String checkCode=codeEt.getText().toString().trim();
		String pwd=pwdEt.getText().toString().trim();
		String confirmPwd=confirmPwdEt.getText().toString().trim();
		// The checks run in order and stop at the first failure, each with its own toast; for
		// example, an empty code with empty passwords reports only the code.
		if(!Validate.isInvalidMobileNoHint(mobile)){
			if(Validate.isEmpty(checkCode)){
				PrintUtil.ToastMakeText("请输入验证码");
			}else if(Validate.isEmpty(pwd)){
				PrintUtil.ToastMakeText("请输入密码");
			}else if(Validate.isEmpty(confirmPwd)){
				PrintUtil.ToastMakeText("请输入确认密码");
			}else if(!pwd.equals(confirmPwd)){
				PrintUtil.ToastMakeText("两次密码不一致，请重新输入");
			}else {
				// The dialog is kept in a field so the callback can close it; it is dismissed on
				// success and on error alike.
				waitDialog = WaitDialog.show(mActivity);
				// confirmPwd is sent as the new password; by this point it equals pwd.
				UserBo.updatePwd(mobile, confirmPwd, checkCode, new NewResultCallBack() {
					
					@Override
					public void onResultSuccess(Result result) {
						if(result.isSuccess()){
							PrintUtil.ToastMakeText("密码修改成功");
						}else{
							result.printError();
						}
						waitDialog.dismiss();
					}
				});
			}
		}
	}
	
	
}
