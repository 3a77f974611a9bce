// Replacement for the chat UI library's EaseShowBigImageActivity (outside library, not served): shows the "imgUrl" extra full screen; a tap closes it.
package com.easemob.easeui.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView.ScaleType;

import com.easemob.easeui.widget.photoview.EasePhotoView;
import com.rallarex.android.common.utils.IMGUtil;

public class EaseShowBigImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EasePhotoView image = new EasePhotoView(this);
		image.setScaleType(ScaleType.FIT_CENTER);
		image.setBackgroundColor(Color.BLACK);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(image);
		String url = getIntent().getStringExtra("imgUrl");
		if (!TextUtils.isEmpty(url))
			IMGUtil.getUtils().displayImage(url, image);
	}
}
