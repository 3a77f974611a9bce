/*
 * Shows the logged-in user's profile summary and a menu that opens the account screens, the help
 * page, the store rating, cache cleaning and logout. onCreateView inflates the layout, routes all
 * twelve menu views to one click listener, shows the current cache size, and sets up a confirm
 * dialog for the cache-cleaning action. onStart reloads the avatar, name and unread-message badge
 * from the server each time the fragment starts.
 */
package com.rallarex.android.wedding.client.controller.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rallarex.android.common.BaseFragment;
import com.rallarex.android.common.cache.StringCache;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.manager.ActivityManager;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.MainActivity;
import com.rallarex.android.wedding.client.controller.cache.DataCleanManager;
import com.rallarex.android.wedding.client.controller.user.AboutActivity;
import com.rallarex.android.wedding.client.controller.user.AppointmentRecordActivity;
import com.rallarex.android.wedding.client.controller.user.CollectionActivity;
import com.rallarex.android.wedding.client.controller.user.FeedbackActivity;
import com.rallarex.android.wedding.client.controller.user.FollowActivity;
import com.rallarex.android.wedding.client.controller.user.MessageActivity;
import com.rallarex.android.wedding.client.controller.user.MyReplyActivity;
import com.rallarex.android.wedding.client.controller.user.UserActivity;
import com.rallarex.android.wedding.client.controller.user.WebViewActivity;
import com.rallarex.android.wedding.client.dialog.PromptDialog;

import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

public class MyFragment extends BaseFragment {

	public static String TAG = "MYFRAGNMENT";
	
	
	@FindViewById(id=R.id.to_user)
	private RelativeLayout userRl;
	@FindViewById(id=R.id.user_icon)
	private RoundedImageView userIconIv;
	@FindViewById(id=R.id.name)
	private TextView nameTv;
	@FindViewById(id=R.id.follow)
	private TextView followTv;
	@FindViewById(id=R.id.ollection)
	private TextView collectionTv;
	@FindViewById(id=R.id.appointment)
	private TextView appointmentTv;
	@FindViewById(id=R.id.message)
	private LinearLayout messageLayout;
	@FindViewById(id=R.id.about)
	private LinearLayout aboutLayout;
	@FindViewById(id=R.id.my_reply)
	private LinearLayout replyLayout;
	@FindViewById(id=R.id.feedback)
	private LinearLayout feedbackLayout;
	@FindViewById(id=R.id.help)
	private LinearLayout helpLayout;
	@FindViewById(id=R.id.mark)
	private LinearLayout markLayout;
	@FindViewById(id=R.id.login_out)
	private TextView loginOutTv;
	@FindViewById(id=R.id.clean)
	private LinearLayout cleanLayout;
	@FindViewById(id=R.id.message_num)
	private TextView messageNumTv;
	@FindViewById(id=R.id.cache)
	private TextView cacheTv;

	
	/**
	 * One listener serves every view registered in initListener and picks the action by view id;
	 * most cases only start the matching activity.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.clean://清理缓存
				showClearCacheDialog();
				break;
			case R.id.message://消息
				startActivity(new Intent(mActivity,MessageActivity.class));
				break;
			case R.id.to_user://个人
				startActivity(new Intent(mActivity,UserActivity.class));
				break;
			case R.id.follow://关注
				startActivity(new Intent(mActivity,FollowActivity.class));
				break;
			case R.id.ollection://收藏
				startActivity(new Intent(mActivity,CollectionActivity.class));
				break;
			case R.id.appointment://预约
				startActivity(new Intent(mActivity,AppointmentRecordActivity.class));
				break;
			case R.id.my_reply://我的评论
				startActivity(new Intent(mActivity,MyReplyActivity.class));
				break;
			case R.id.about://关于我们
				startActivity(new Intent(mActivity,AboutActivity.class));
				break;
			case R.id.feedback://意见反馈
				startActivity(new Intent(mActivity,FeedbackActivity.class));
				break;
			case R.id.help://帮助
				// Help is a web page shown in WebViewActivity, which receives the URL and the
				// title as extras.
				Intent intentHelp = new Intent(mActivity,WebViewActivity.class);
				intentHelp.putExtra("URL", "http://wedding-shop.example/introduce/help.htm");
				intentHelp.putExtra("TITLE", "帮助");
				startActivity(intentHelp);
				break;
			case R.id.mark://评分
				// The market URI opens this package's store listing. If no app can handle it,
				// startActivity throws and the toast asks the user to install a store.
				try{    
		        	Uri uri = Uri.parse("market://details?id="+mActivity.getPackageName());    
		        	Intent intent = new Intent(Intent.ACTION_VIEW,uri);    
		        	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		        	startActivity(intent); 
		        }catch (Exception e){ 
		        	PrintUtil.ToastMakeText("请安装APP应用市场再来评分吧~");
		        } 
				break;
			case R.id.login_out://退出登录
				// Every open activity is finished before MainActivity starts with the "EXIT"
				// extra, and the cached user and its ID are then cleared.
				ActivityManager.getInstance().finishAll();
				mActivity.startActivity(new Intent(mActivity,MainActivity.class).putExtra("EXIT", "EXIT"));
				UserCache.clean();
				StringCache.remove("ID");
				break;
			}
		}
	};
	private PromptDialog promptDialog;
	/**
	 * Confirm handler for promptDialog, set in onCreateView. After clearing, the size label shows
	 * "0K" directly and is not measured again.
	 */
	private View.OnClickListener dialogListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Object object = v.getTag();
			// The dialog's confirm is shared, so the tag set in showClearCacheDialog decides the
			// action; any other tag only closes the dialog.
			if("CLEAR_CACHE".equals(object)){
				DataCleanManager.clearAllCache(mActivity);
				cacheTv.setText("0K");
			}
			promptDialog.dismiss();
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view fields are used only after setContentView has inflated the layout, which is why
		// initListener and the cache label come next.
		View view = setContentView(inflater, R.layout.fragment_my, container);
		initListener();
		// Measuring the cache can throw; a failure is only printed, and the label keeps its layout
		// text.
		try {
			cacheTv.setText(DataCleanManager.getTotalCacheSize(mActivity));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The dialog is built once per view creation and reused by every later clean tap.
		promptDialog = new PromptDialog(mActivity);
		promptDialog.setConfirmOnClick(dialogListener);
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		userData();
	}
	private void initListener() {
		userRl.setOnClickListener(clickListener);
		followTv.setOnClickListener(clickListener);
		collectionTv.setOnClickListener(clickListener);
		appointmentTv.setOnClickListener(clickListener);
		messageLayout.setOnClickListener(clickListener);
		aboutLayout.setOnClickListener(clickListener);
		replyLayout.setOnClickListener(clickListener);
		feedbackLayout.setOnClickListener(clickListener);
		helpLayout.setOnClickListener(clickListener);
		markLayout.setOnClickListener(clickListener);
		loginOutTv.setOnClickListener(clickListener);
		cleanLayout.setOnClickListener(clickListener);
	}
	
	/**
	 * 弹出确认清理缓存的对话框
	 */
	private void showClearCacheDialog() {
		// The second argument tags the confirm action, and dialogListener clears the cache only
		// for this tag.
		promptDialog.setTitle("确认清理缓存", "CLEAR_CACHE");
		promptDialog.show();
	}

	/**
	 * Fetches the user's data; on success the JSON is read as a string map holding the avatar, the
	 * nickname and "tipNumber".
	 */
	private void userData(){
		UserBo.userData(new NewResultCallBack() {
			
			@Override
			public void onResultSuccess(Result result) {
				if(result.isSuccess()){
					Map<String, String> data = JSONUtil.getMapStr(result.getData());
					IMGUtil.getUtils().displayImage(data.get("avatarUrl"), userIconIv);
					nameTv.setText(data.get("nickname"));
					// A tipNumber above 0 shows the badge with that number, so "3" shows as 3; 0
					// or less hides the badge with GONE.
					if(Integer.valueOf(data.get("tipNumber")) > 0){
						messageNumTv.setText(data.get("tipNumber"));
						messageNumTv.setVisibility(View.VISIBLE);
					}else {
						messageNumTv.setVisibility(View.GONE);
					}
				}else {
					result.printError();
				}
			}
		});
	}
}
