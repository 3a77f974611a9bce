/*
 * Lets the user pick an image from the gallery or take a photo, passes either one through the
 * system crop activity, and reports the cropped file path with the caller's type. Requests start
 * from the host activity, so the host must forward onActivityResult to onActivityToDialogResult.
 * That method sends PHOTO_ALBUM and TAKE_PICTURE results to cropImg and CUT_PICTURE to the
 * callback. saveImgPath is shared state: the camera writes to the path built before capture, then
 * cropImg replaces it with a new output path that the callback receives.
 */
package com.rallarex.android.wedding.client.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.BaseDialog;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.TimeUtil;
import com.rallarex.android.wedding.client.R;

import java.util.Date;

/**图片选择弹窗
 * 
 * 调用方式：
 * 	在宿主activity的onActivityResult方法中调用本弹窗的onActivityToDialogResult方法
 */
public class ImageDialog extends BaseDialog {

	private View photoAlbum;
	private View takePicture;
	private View cancelBtn;
	
	
	/**
	 * Request codes for startActivityForResult that tell which step a forwarded result belongs to;
	 * they must not clash with other codes the host activity uses.
	 */
	public final static int PHOTO_ALBUM = 99;
	public final static int TAKE_PICTURE = 89;
	public final static int CUT_PICTURE = 79;

	

	private int type;
	private SaveImgPathCallBack saveImgPathCallBack;
	
	/**
	 * Rewritten before each camera and crop request; on CUT_PICTURE it holds the cropped image's
	 * file URI string.
	 */
	private String saveImgPath = "";//拍照或裁剪输出的图片路径
	
	/**
	 * Crop aspect ratio; -1 means unset, and cropImg sends it only when both parts are positive.
	 */
	private int aspectX = -1;
	private int aspectY = -1;
	
	private boolean isVideo = false;

	public ImageDialog(BaseActivity activity) {
		super(activity);
	}

	@Override
	protected void onCreate() {
		setContentView(R.layout.dialog_image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimations(R.style.DialogAnimBottom);
		setGravity(Gravity.BOTTOM);

		cancelBtn = findViewById(R.id.cancel);
		photoAlbum = findViewById(R.id.photo_album);
		takePicture = findViewById(R.id.take_picture);
		
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				ImageDialog.this.dismiss();
			}
		});
		
		
		photoAlbum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				 
                 Intent intent = new Intent(Intent.ACTION_GET_CONTENT);    
                 intent.addCategory(Intent.CATEGORY_OPENABLE);
                 intent.setType("image/*");
                 
                 mActivity.startActivityForResult(intent, PHOTO_ALBUM);
                 
			}
		});
		
		takePicture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				//调用系统的拍照功能
			    String id = "IMG_" + TimeUtil.parseString("yyyyMMddHHmmss", new Date());
			    // Kept in a field because with EXTRA_OUTPUT the camera writes to this file instead
			    // of returning data, and the TAKE_PICTURE result reads the photo back from here.
			    saveImgPath = "file://" + IMGUtil.path("/photo/") + id + ".png";
			    
			    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(saveImgPath));  
				intent.putExtra("return-data", false);
				mActivity.startActivityForResult(intent, TAKE_PICTURE);
			}
		});
		
	}

	@Override
	public void onActivityToDialogResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, gallery or crop ends here.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case PHOTO_ALBUM:
				// 取消选择时没有返回数据
				if (data == null) {
					break;
				}
				Uri uri = data.getData();
				cropImg(uri);
				break;
			case TAKE_PICTURE:
				 // The crop reads the camera file and writes to a fresh path, so the original
				 // photo file is left as it is.
				 cropImg(Uri.parse(saveImgPath));
				break;
			case CUT_PICTURE:

				if(saveImgPathCallBack != null){
					saveImgPathCallBack.getImagePath(type, saveImgPath);
					ImageDialog.this.dismiss();
				}
				
				break;
		}
	}

	private void cropImg(Uri imgUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(imgUri, "image/*");  
        intent.putExtra("crop", "true");    
        // aspectX , aspectY :宽高的比例  
        if(aspectX >0 && aspectY>0){
            // For example, setAspect(1, 1) asks for a square crop; with the -1 defaults the crop
            // is free form.
            intent.putExtra("aspectX", aspectX);
            intent.putExtra("aspectY", aspectY);
        }
        String id = "IMG_" + TimeUtil.parseString("yyyyMMddHHmmss", new Date());
        saveImgPath = "file://" + IMGUtil.path("/photo/") + id + ".png";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(saveImgPath));
        // Together with EXTRA_OUTPUT, this asks the crop activity to write the file rather than
        // return a bitmap in the result intent.
        intent.putExtra("return-data", false);
        mActivity.startActivityForResult(intent, CUT_PICTURE); 
	}
	
	//设置裁剪比例
	public void setAspect(int x, int y){
        aspectX = x;
        aspectY = y;
    }
	
    /**
     * @param type 跟进设置的type来决定保存到哪个图片上
     */
    public void show(int type) {
        // The type is stored before showing and handed back unchanged in getImagePath, so one
        // callback can route images to different targets.
        this.type = type;
        super.show();
    }

    /**显示弹窗
     */
    @Override
    public void show(){
        // The no-argument form keeps whatever type was set earlier.
        isVideo = false;
        super.show();
    }

	/**以type为标示区分不同地方的上传的图片
	 * @param saveImgPathCallBack
	 */
    public void setSaveImgPathCallBack(SaveImgPathCallBack saveImgPathCallBack) {
        this.saveImgPathCallBack = saveImgPathCallBack;
    }

    public interface SaveImgPathCallBack {
        void getImagePath(int type, String imgPath);
    }
}
