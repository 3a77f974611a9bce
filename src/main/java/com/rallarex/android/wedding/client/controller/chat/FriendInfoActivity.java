/*
 * Shows another user's profile. onCreate loads the layout, then requests that user's info by the
 * id passed in the "ID" intent extra and fills the views from the returned string map. A failed
 * result is only printed, and the views keep their layout text.
 */
package com.rallarex.android.wedding.client.controller.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.TimeUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;

import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

public class FriendInfoActivity extends AppBaseActivity {

	@FindViewById(id=R.id.head)
	private ImageView headIv;
	
	@FindViewById(id=R.id.nickName)
	private TextView nickNameTv;
	
	@FindViewById(id=R.id.address)
	private TextView addressTv;
	
	@FindViewById(id=R.id.birthday)
	private TextView birthdayTv;
	
	@FindViewById(id=R.id.constellation)
	private TextView constellationTv;
	
	@FindViewById(id=R.id.weddingDay)
	private TextView weddingDayTv;
	
	/**
	 * Shows compareTime exactly as received, with no empty check or formatting, unlike the date
	 * fields.
	 */
	@FindViewById(id=R.id.time)
	private TextView timeTv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_info);
		getUserInfo();
	}
	/***
	 * 获取好友信息
	 */
	private void getUserInfo(){
		// The id comes from the "ID" extra of the intent that started this screen.
		String userId = mActivity.getIntent().getStringExtra("ID");
		UserBo.getUserInfo(userId, new NewResultCallBack(){
			@Override
			public void onResultSuccess(Result result) {
				// A delivered result can still carry a failure, so isSuccess is checked before the
				// map is used.
				if(result.isSuccess()){
					Map<String, String> data = result.getMap();
					setData(data);
				}else{
					result.printError();
				}
			}
			
		});
	}
	
	/***
	 * 界面显示数据
	 */
	private void setData(Map<String, String> data){
		// Nickname and avatar are set without checks, so whatever the map holds for them is shown
		// or loaded.
		nickNameTv.setText(data.get("nickname"));
		IMGUtil.getUtils().displayImage(data.get("avatarUrl"), headIv);
		String city = data.get("city");
		// City, birthday, wedding day and star sign are set only when present, so empty values
		// keep the layout text.
		if(!TextUtils.isEmpty(city))
			addressTv.setText(city);
		String birthday = data.get("birthday");
		if(!TextUtils.isEmpty(birthday))
			birthdayTv.setText("生日:"+ TimeUtil.getDateToString(Long.parseLong(birthday), "yyyy年MM月dd日"));
		String weddingDay = data.get("weddingDay");
		if(!TextUtils.isEmpty(weddingDay))
			weddingDayTv.setText("婚期:"+ TimeUtil.getDateToString(Long.parseLong(weddingDay), "yyyy年MM月dd日"));
		String star = data.get("star");
		if(!TextUtils.isEmpty(star))
			constellationTv.setText("星座:"+star);
		String compareTime = data.get("compareTime");
		timeTv.setText(compareTime);
	}
}
