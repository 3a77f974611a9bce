/*
 * Provides an avatar picker that shows an image and, when tapped, asks ShowImageDialogCallBack to
 * open a chooser. uploadPic previews the local file, reports the upload as started through the
 * callback, shows a progress overlay and sends the file to Aliyun OSS. The upload callbacks post
 * messages to a Handler that updates the overlay: 1 shows progress, 2 marks success and 3 marks
 * failure. On success the returned url goes to setPath, and on failure the image reverts to the
 * upload placeholder and a toast is shown. The callback must be set before any tap or upload.
 */
package com.rallarex.android.wedding.client.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarex.android.common.manager.ActivityManager;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.aliyunUpload.AliyunOss;
import com.rallarex.android.wedding.client.aliyunUpload.AliyunOssCallBack;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.entity.Key;

/**
 * 头像上传控件
 */
public class HeadUploadView extends RelativeLayout {

	private ImageView uploadVideoIv;
	private TextView progressTv;
	private RelativeLayout startRl;

	public HeadUploadView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);

	}

	public HeadUploadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HeadUploadView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_upload_head, this, true);
		uploadVideoIv = (ImageView) findViewById(R.id.uploadVideoIv);
		progressTv = (TextView) findViewById(R.id.progress);
		startRl = (RelativeLayout) findViewById(R.id.start_layout);

		uploadVideoIv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click before setShowImageDialogCallBack throws a NullPointerException.
				showImageDialogCallBack.showDialog();
			}
		});

	}

	/**
	 * 设置图片的初始drawable
	 */
	public void setImageResource(int src) {
		uploadVideoIv.setImageResource(src);
	}

	/**
	 * Loads the image from a url or path through IMGUtil instead of from a drawable resource.
	 */
	public void setImageResource(String url) {
		IMGUtil.getUtils().displayImage(url, uploadVideoIv);
	}

	public ImageView getImageView() {
		return uploadVideoIv;
	}

	private ShowImageDialogCallBack showImageDialogCallBack;

	/**
	 * 头像上传回调
	 * 
	 */
	public interface ShowImageDialogCallBack {
		public void showDialog();

		public void setPath(String url);

		public void uploadState(boolean isUploading);
	}

	/**
	 * 
	 * 设置上传头像回调
	 */
	public void setShowImageDialogCallBack(ShowImageDialogCallBack showImageDialogCallBack) {
		this.showImageDialogCallBack = showImageDialogCallBack;
	}

	/**
	 * Needs ShowImageDialogCallBack to be set, and the activity held by ActivityManager must be an
	 * AppBaseActivity, or the cast throws a ClassCastException. CENTER_CROP suits the preview, and
	 * a failed upload sets the scale type back to CENTER.
	 */
	public void uploadPic(String saveImgPath, final String bucketName) {
		uploadVideoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		IMGUtil.getUtils().displayImage(saveImgPath, uploadVideoIv);
		showImageDialogCallBack.uploadState(true);
		startRl.setVisibility(View.VISIBLE);
		AliyunOss
				.getAliyunOss()
				.sendAliyun(Key.INFOPATH, saveImgPath,
						(AppBaseActivity) ActivityManager.getInstance().getActivity(), bucketName,
						new AliyunOssCallBack() {
							@Override
							public void success(String url) {
								showImageDialogCallBack.uploadState(false);
								showImageDialogCallBack.setPath(url);
								// uploadState and setPath run on whatever thread calls success;
								// only the view change goes through the handler.
								Message message = new Message();
								message.what = 2;
								handler.sendMessage(message);
							}

							@Override
							public void failure() {
								Message message = new Message();
								message.what = 3;
								handler.sendMessage(message);
								showImageDialogCallBack.uploadState(false);
								PrintUtil.ToastMakeText("图片上传失败,请重新上传");
							}

							@Override
							public void progress(int progress) {
								Message message = new Message();
								message.what = 1;
								message.arg1 = progress;
								handler.sendMessage(message);
							}
						});
	}

	/**
	 * Built without a Looper, so it binds to the thread that constructs this view, and overlay
	 * updates from the upload callbacks run there. A progress of 42 is shown as "42%".
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				progressTv.setText(msg.arg1 + "%");
				break;
			case 2:
				startRl.setVisibility(View.GONE);
				break;
			case 3:
				startRl.setVisibility(View.GONE);
				uploadVideoIv.setScaleType(ImageView.ScaleType.CENTER);
				uploadVideoIv.setImageResource(R.drawable.ic_upload_pic);
				break;
			}

		};
	};

}
