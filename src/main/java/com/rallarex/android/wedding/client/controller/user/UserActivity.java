/*
 * Shows the user's profile and lets each row be edited. onCreate builds the sex, date and image
 * dialogs, hooks one click listener to the rows, and loads the profile through UserBo.userData to
 * fill the text views. Edits come back through dialog callbacks or onActivityResult. Each edit is
 * sent with UserBo.updateUser, which gets only the changed field and null in every other slot. For
 * the avatar, ImageDialog picks a file, HeadUploadView uploads it, and the stored path comes back
 * through setPath, which saves it to the profile.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.common.utils.TimeUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.dialog.DateDialog;
import com.rallarex.android.wedding.client.dialog.ImageDialog;
import com.rallarex.android.wedding.client.dialog.SexDialog;
import com.rallarex.android.wedding.client.entity.Key;
import com.rallarex.android.wedding.client.view.HeadUploadView;

import java.util.Date;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 个人信息
 *
 */
public class UserActivity extends AppBaseActivity{
	private SexDialog sexDialog;//性别
	private DateDialog dateDialog;//日期选择器
	private ImageDialog imageDialog;//头像选择
	/*view*/
	@FindViewById(id = R.id.head_layout)
	private LinearLayout headLayout; //头像
	@FindViewById(id = R.id.name_layout)
	private LinearLayout nameLayout;//昵称
	@FindViewById(id = R.id.sex_layout)
	private LinearLayout sexLayout;//性别
	@FindViewById(id = R.id.birthday_layout)
	private LinearLayout birthdayLayout;//出生日期
	@FindViewById(id = R.id.constellation_layout)
	private LinearLayout constellationLayout;//星座
	@FindViewById(id = R.id.city_layout)
	private LinearLayout cityLayout;//所在城市
	@FindViewById(id = R.id.schedule_layout)
	private LinearLayout scheduleLayout;//婚期
	@FindViewById(id = R.id.mobile_layout)
	private LinearLayout mobileLayout;//手机号
	
	@FindViewById(id = R.id.user_head)
	private HeadUploadView userHeadV;//头像
	
	@FindViewById(id = R.id.name)
	private TextView nameTv;//昵称
	@FindViewById(id = R.id.sex)
	private TextView sexTv;//性别
	@FindViewById(id = R.id.birthday)
	private TextView birthdayTv;//出生日期
	@FindViewById(id = R.id.constellation)
	private TextView constellationTv;//星座
	@FindViewById(id = R.id.city)
	private TextView cityTv;//所在城市
	@FindViewById(id = R.id.schedule)
	private TextView scheduleTv;//婚期
	@FindViewById(id = R.id.mobile)
	private TextView mobileTv;//手机号
	
	/**
	 * Set only by the upload view's setPath callback, then sent in the avatar slot of updateUser.
	 */
	private String picUrl;//头像地址
	private String name;
	/**
	 * Request codes for the name and city screens. onActivityResult tells results apart by these
	 * and by ImageDialog's codes, so the values must not collide with those.
	 */
	private final static int UPDATE_NAME=20;
	private final static int HOMETOWN_CITY=21;
	/**
	 * Passed to the date dialog as its starting month and day for both the birthday and the
	 * wedding date.
	 */
	private int month;
	private int day;
	/**
	 * Set by the upload view's uploadState callback and cleared once a stored path arrives in
	 * setPath.
	 */
	private boolean picState=false;//图片上传状态

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view comes first because initListener and userData below use the annotated
		// view fields.
		setContentView(R.layout.activity_user);
		sexDialog = new SexDialog(mActivity);
		imageDialog = new ImageDialog(mActivity);
		dateDialog = new DateDialog(mActivity);
		sexDialog.setSelectCallback(sexSelectCallback);
		initListener();//点击事件
		userData();//用户数据
		// The image dialog hands the chosen file path to saveImgPathCallBack. The head view
		// reports upload state and the stored path through showImageDialogCallBack.
		imageDialog.setSaveImgPathCallBack(saveImgPathCallBack);
		userHeadV.setShowImageDialogCallBack(showImageDialogCallBack);
	}
	/*初始化点击事件*/
	private void initListener(){
		headLayout.setOnClickListener(clickListener);
		nameLayout.setOnClickListener(clickListener);
		sexLayout.setOnClickListener(clickListener);
		/*生日*/
		birthdayLayout.setOnClickListener(clickListener);
		/*星座*/
		constellationLayout.setOnClickListener(clickListener);
		//所在城市
		cityLayout.setOnClickListener(clickListener);
		//婚期
		scheduleLayout.setOnClickListener(clickListener);
		//手机号
		mobileLayout.setOnClickListener(clickListener);
	}
	/*用户数据获取*/
	private void userData(){
		// Runs asynchronously and fills each row from the response map. A failed result only
		// prints its error and leaves the rows as laid out.
		UserBo.userData(new NewResultCallBack(){
			@SuppressWarnings("unchecked")
			@Override
			public void onResultSuccess(Result result) {
				if(result.isSuccess()){
					Map<String,String> data =JSONUtil.getMapStr(result.getData());
					//用户头像
					userHeadV.setImageResource(data.get("avatarUrl"));
					//昵称
					nameTv.setText(data.get("nickname"));
					name = data.get("nickname");
					//性别
					String sex =data.get("sex");
					// Any value other than male, including a missing one, is shown as 女.
					if("male".equals(sex)){
						sex="男";
					}else{
						sex="女";
					}
					sexTv.setText(sex);
					//出生日期
					String birthdayStr =data.get("birthday");
					if(!TextUtils.isEmpty(birthdayStr)){
						// The birthday arrives as epoch milliseconds in a string. An empty or
						// missing value leaves the row blank, and a non-numeric value throws from
						// Long.valueOf.
						Long birthdayTime =Long.valueOf(birthdayStr);
						String briTime =TimeUtil.getDateToString(birthdayTime);
						birthdayTv.setText(briTime);	
					}
					//星座
					constellationTv.setText(data.get("star"));
					//地址
					cityTv.setText(data.get("city"));
					//婚期
					String weddingDay =data.get("weddingDay");
					if(!TextUtils.isEmpty(weddingDay)){
						long weddingTime = Long.parseLong(weddingDay);
						String weddTime =TimeUtil.getDateToString(weddingTime);
						scheduleTv.setText(weddTime);
					}
					//手机号
					mobileTv.setText(data.get("mobile"));
				}else{
					result.printError();
				}
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode,final int resultCode,Intent data){
		// Cancelled results are ignored for every request code. The OK cases read the extras of
		// data directly.
		if (resultCode ==Activity.RESULT_OK) {
			switch (requestCode) {
			case UPDATE_NAME:
				nameTv.setText(data.getStringExtra("NAME"));
				break;
			case HOMETOWN_CITY:
				// PLOTID arrives as a string and is parsed into the int id that updateCity sends.
				// A missing or non-numeric value makes Integer.valueOf throw.
				updateCity(data.getStringExtra("CITY_NAME"), Integer.valueOf(data.getStringExtra("PLOTID")));
				break;
			//图片选择结果交给头像对话框处理
			case ImageDialog.PHOTO_ALBUM:
			case ImageDialog.TAKE_PICTURE:
			case ImageDialog.CUT_PICTURE:
				imageDialog.onActivityToDialogResult(requestCode, resultCode, data);
				break;

			default:
				break;
			}
		}
	}
	
	private View.OnClickListener clickListener =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent =null;
			switch (v.getId()) {
			case R.id.head_layout://头像
				// Asks the dialog for a 1:1 crop before showing it, so the avatar comes out
				// square.
				imageDialog.setAspect(1, 1);
				imageDialog.show();
				break;
			case R.id.name_layout://昵称
				intent =new Intent(mActivity,UpdataNameActivity.class);
				intent.putExtra("NAME", name);
				startActivityForResult(intent, UPDATE_NAME);
				break;
			case R.id.sex_layout://性别
				sexDialog.show();
				break;
			case R.id.birthday_layout://出生日期
				// Type "1" marks the birthday and "2" the wedding date. The same dialog and
				// listener serve both rows, and confirm uses the type to choose its branch.
				dateDialog.setDateConfirmListener(dateConfirmListener,"1",month,day);
				dateDialog.show();
				break;
			case R.id.city_layout://所在城市
				intent =new Intent(mActivity,CityActivity.class);
				startActivityForResult(intent, HOMETOWN_CITY);
				break;
			case R.id.schedule_layout://婚期
				dateDialog.setDateConfirmListener(dateConfirmListener,"2",month,day);
				dateDialog.show();
				break;
			// The constellation and mobile rows have this listener but no case here, so clicks on
			// them do nothing.
			default:
				break;
			}
		}
	};
	
	private DateDialog.DateConfirmListener dateConfirmListener = new DateDialog.DateConfirmListener() {
		
		@Override
		public void confirm(String date,String type,int m,int d) {
			// Any type other than "1" is handled as the wedding date.
			if("1".equals(type)){
				Date curDate = new Date(System.currentTimeMillis()); //获取当前时间
				Date birthDate =TimeUtil.parseDate(date);
				// Birthdays later than the current moment are neither shown nor sent to the server.
				if(birthDate.getTime()>curDate.getTime()){
					PrintUtil.ToastMakeText("生日修改失败,出生日期不能大于当前时间");
				}else{
					birthdayTv.setText(date);
					// The constellation comes from the month and day the dialog reports and is
					// only shown, not sent. For example, m=4, d=25 misses the first range and
					// matches 金牛座.
					constellationTv.setText(getStarSeat(m, d));
					// Sends the text just shown, so the server gets the dialog's date string. The
					// row and constellation stay changed even if the call fails.
					UserBo.updateUser(null, null, null, birthdayTv.getText().toString(), null,null,new NewResultCallBack(){
						@Override
						public void onResultSuccess(Result result) {
							if(result.isSuccess()){
								PrintUtil.ToastMakeText("生日修改成功");
							}else{
								result.printError();
							}
					
						}
					});
				}
				
			}else{
				// The wedding date has no range check and is shown before the server replies.
				scheduleTv.setText(date);
				UserBo.updateUser(null, null, null, null,null,scheduleTv.getText().toString(),new NewResultCallBack(){
					@Override
					public void onResultSuccess(Result result) {
						if(result.isSuccess()){
							PrintUtil.ToastMakeText("婚期修改成功");
						}else{
							result.printError();
						}
					}
				});
			}
			
		}
	};
	private SexDialog.SexSelectCallback sexSelectCallback = new SexDialog.SexSelectCallback() {
		
		@Override
		public void sexSelect(final String sex) {
			// Skips the request when the picked value equals the displayed one. The row only
			// changes after the server confirms, and any choice other than 男 is sent as female.
			if (!sex.equals(sexTv.getText())) {
				String sexValue;
				if (sex.equals("男")) {
					sexValue="male";
				}else{
					sexValue="female";
				}
				UserBo.updateUser(null, null, sexValue, null, null,null,new NewResultCallBack(){
					@Override
					public void onResultSuccess(Result result) {
						if (result.isSuccess()) {
							sexTv.setText(sex);
							PrintUtil.ToastMakeText("保存成功");
						}else{
							result.printError();
						}
						
					}});
				
			}
		
		}
	};
	private ImageDialog.SaveImgPathCallBack saveImgPathCallBack = new ImageDialog.SaveImgPathCallBack() {
		
		@Override
		public void getImagePath(int type, final String saveImgPath) {
			userHeadV.uploadPic(saveImgPath.replace("file://", ""), Key.IMG_BUCKET_NAME);
		}
	};
	
	private HeadUploadView.ShowImageDialogCallBack showImageDialogCallBack = new HeadUploadView.ShowImageDialogCallBack() {
		
		@Override
		public void uploadState(boolean state) {
			picState=state;
		}
		
		@Override
		public void showDialog() {
			imageDialog.show();
		}

		@Override
		public void setPath(String path) {
			picUrl =path;
			// A received path means the upload has finished, so the flag is cleared before the
			// avatar is saved to the profile.
			picState=false;
			UserBo.updateUser(picUrl, null, null, null, null,null,new NewResultCallBack(){
				@Override
				public void onResultSuccess(Result result) {
					if(result.isSuccess()){
						PrintUtil.ToastMakeText("图片上传成功");
					}else{
						result.printError();
					}
			
				}
			});
		}
	};
	private void save_updata(String avatarUrl){
		// Saves an avatar URL with no success message; only a failure is reported, through
		// printError.
		UserBo.updateUser(avatarUrl,null,null,null,null,null,new NewResultCallBack(){
			@Override
			public void onResultSuccess(Result result) {
				if(!result.isSuccess()){
					result.printError();
				}
		
			}
		});
	}
	/*星座*/
	public static String getStarSeat(int month, int day) {

		// Checks the ranges in calendar order from March. Anything unmatched falls to the last
		// branch, including Feb 19 to Mar 20 and out-of-range input such as month 0. For example,
		// (4,19) matches the first range and gives 白羊座, while (2,19) matches none and gives 双鱼座.
		String starSeat = "";

		if ((month == 3 && day >= 21) || (month == 4 && day <= 19)) {

			starSeat = "白羊座";

		} else if ((month == 4 && day >= 20) || (month == 5 && day <= 20)) {

			starSeat = "金牛座";

		} else if ((month == 5 && day >= 21) || (month == 6 && day <= 21)) {

			starSeat = "双子座";

		} else if ((month == 6 && day >= 22) || (month == 7 && day <= 22)) {

			starSeat = "巨蟹座";

		} else if ((month == 7 && day >= 23) || (month == 8 && day <= 22)) {

			starSeat = "狮子座";

		} else if ((month == 8 && day >= 23) || (month == 9 && day <= 22)) {

			starSeat = "处女座";

		} else if ((month == 9 && day >= 23) || (month == 10 && day <= 23)) {

			starSeat = "天秤座";

		} else if ((month == 10 && day >= 24) || (month == 11 && day <= 22)) {

			starSeat = "天蝎座";

		} else if ((month == 11 && day >= 23) || (month == 12 && day <= 21)) {

			starSeat = "射手座";

		} else if ((month == 12 && day >= 22) || (month == 1 && day <= 19)) {

			starSeat = "摩羯座";

		} else if ((month == 1 && day >= 20) || (month == 2 && day <= 18)) {

			starSeat = "水瓶座";

		} else {

			starSeat = "双鱼座";

		}

		return starSeat;
	}
	/*修改城市*/
	private void updateCity(final String cityName, int cityId) {
		// Compares against the displayed city, so choosing the same city again sends nothing. The
		// view only changes after the server reports success.
		if(!cityName.equals(cityTv.getText())){
			UserBo.updateUser(null, null, null, null, cityId,null,new NewResultCallBack(){
				@Override
				public void onResultSuccess(Result result) {
					if(result.isSuccess()){
						cityTv.setText(cityName);
						PrintUtil.ToastMakeText("地址修改成功");
					}else{
						result.printError();
					}
				}
							
			});
		}
	}
}
