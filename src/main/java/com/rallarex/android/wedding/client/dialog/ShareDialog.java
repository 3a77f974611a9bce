/*
 * Bottom sheet for sharing a title, text, image URL and link through ShareUtils, copying the link,
 * or opening a report screen. setShareData overrides the built-in defaults field by field, and the
 * click handlers read the fields at click time, so whatever was set before a tap is what gets
 * shared. Each share button starts the share and closes the dialog at once. Results arrive later
 * at actionListener, which logs them and shows a toast for two client errors.
 */
package com.rallarex.android.wedding.client.dialog;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;
import cn.sharesdk.wechat.utils.WechatTimelineNotSupportedException;

import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.BaseDialog;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.sharesdk.ShareUtils;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.controller.user.ReportActivity;

import java.util.HashMap;

public class ShareDialog extends BaseDialog {

	/**
	 * Created on the thread that builds the dialog, so runnables posted from share callbacks run
	 * on that thread's looper.
	 */
	private Handler handler = new Handler();
	
	private View wechatBtn;
	private View wechatZoneBtn;
	private View qqBtn;
	private View sinaBtn;
	private View linkBtn;
	private View reportBtn;
	
	private String title = "婚约";
	private String text = "上班族的吃饭神器";
	private String imgUrl = "http://img.example/logo.png";
	private String url = "http://www.app.example/down.html";
	private String id;
	
	public ShareDialog(BaseActivity activity) {
		super(activity);
	}
	
	/**
	 * Only non-empty arguments replace stored values; null or "" keeps the current value, so a
	 * field cannot be cleared. id starts null and stays null until a non-empty id is given.
	 */
	public void setShareData(String title, String text, String imgUrl, String url, String id){
		if(!TextUtils.isEmpty(title)){
			this.title = title;
		} 
		if(!TextUtils.isEmpty(text)){
			this.text = text;
		} 
		if(!TextUtils.isEmpty(imgUrl)){
			this.imgUrl = imgUrl;
		} 
		if(!TextUtils.isEmpty(url)){
			this.url = url;
		} 
		if(!TextUtils.isEmpty(id)){
			this.id = id;
		} 
	}

	@Override
	protected void onCreate() {
		setContentView(R.layout.dialog_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimations(R.style.DialogAnimBottom);
		setGravity(Gravity.BOTTOM);

		wechatBtn = findViewById(R.id.wechat);
		wechatZoneBtn = findViewById(R.id.wechat_zone);
		qqBtn = findViewById(R.id.qq);
		sinaBtn = findViewById(R.id.sina);
		linkBtn = findViewById(R.id.link);
		reportBtn = findViewById(R.id.report);
		
		wechatBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ShareUtils.wechat(title, text, imgUrl, url, actionListener);
				ShareDialog.this.dismiss();
			}
		});
		
		wechatZoneBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ShareUtils.wechatmoments(title, text, imgUrl, url, actionListener);
				ShareDialog.this.dismiss();
			}
		});
		
		qqBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ShareUtils.qq(title, text, imgUrl, url, actionListener);
				ShareDialog.this.dismiss();
			}
		});
		
		sinaBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ShareUtils.sinaWeibo(title, text, imgUrl, url, actionListener);
				ShareDialog.this.dismiss();
			}
		});
		
		linkBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies plain text; unlike the share buttons, this leaves the dialog open.
				cm.setText(url); 
				PrintUtil.ToastMakeText("链接制成功");
			}
		});
		
		reportBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, ReportActivity.class);
				// id is null here unless setShareData received a non-empty id.
				intent.putExtra("ID", id);
				mActivity.startActivity(intent);
			}
		});
	}
	
	private PlatformActionListener actionListener = new PlatformActionListener() {
        @Override
        public void onError(Platform platform, int action, final Throwable t) {
        	PrintUtil.log("error---" + t);
        	// Share callbacks may arrive off the thread that owns the views, so the toast is
        	// posted through handler.
        	handler.post(new Runnable() {
				@Override
				public void run() {
					// Both client exceptions show the same message; any other error is only
					// logged.
					if (t instanceof WechatClientNotExistException) {
						PrintUtil.ToastMakeText(mActivity, "目前您的微信版本过低或未安装微信，需要安装最新版微信才能使用");
					} else if (t instanceof WechatTimelineNotSupportedException) {
						PrintUtil.ToastMakeText(mActivity, "目前您的微信版本过低或未安装微信，需要安装最新版微信才能使用");
					}
				}
			});
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        	// Completion and cancel are only logged, with no message shown to the user.
        	PrintUtil.log("complete---" + res);
        }

        @Override
        public void onCancel(Platform platform, int action) {
        	PrintUtil.log("cancel---" + action);
        }
    };
}
