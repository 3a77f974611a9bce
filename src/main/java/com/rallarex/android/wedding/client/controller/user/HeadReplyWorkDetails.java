/*
 * A header view for a service provider's work page that loads the work by id and lets the user
 * like it, favorite it, share it or open the provider's profile. Only the constructor taking an
 * activity and an id inflates the layout, binds the child views and starts workDetails; the two
 * standard constructors do neither. The server response fills the views and sets shared state (the
 * like and favorite counts, shareData and userId), which the click listener later reads. Like and
 * favorite taps send the new checkbox state to the server and change the shown count only on
 * success, restoring the checkbox on failure.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.easeui.ui.EaseShowBigImageActivity;
import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.home.HotCommentActivity;
import com.rallarex.android.wedding.client.controller.home.OccupationDetailActivity;
import com.rallarex.android.wedding.client.dialog.ShareDialog;
import com.rallarex.android.wedding.client.view.NineGrid.NineGridlayout;

import java.util.List;
import java.util.Map;

public class HeadReplyWorkDetails extends LinearLayout {

	public LayoutInflater mInflater;
	private ShareDialog shareDialog;
	// 作品详情
	private ImageView userHeadIv;
	private TextView nameTv;
	private TextView workNameTv;
	private ImageView workIv;
	private TextView timeTv;
	private TextView seeTv;
	// 描述
	private TextView describeTv;
	private ImageView oneIv;
	private NineGridlayout ngridLayout;
	
	private CheckBox zambiaTv;
	private CheckBox commentTv;
	private CheckBox collectionTv;
	
	public String userId;
	public String id;
	public BaseActivity mActivity;
	int zambia;//点赞数量
	int collection;//收藏数量
	private Map<String,String> shareData;

	public HeadReplyWorkDetails(Context context) {
		super(context);
	}

	public HeadReplyWorkDetails(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * id must be a decimal integer string, because every request passes it through
	 * Integer.valueOf, which throws NumberFormatException otherwise. mActivity must be set before
	 * initView, which builds the share dialog from it.
	 */
	public HeadReplyWorkDetails(BaseActivity mActivity, String id) {
		super(mActivity);
		this.id = id;
		this.mActivity = mActivity;
		this.mInflater = mActivity.mInflater;
		initView(mActivity);
	}

	private void initView(Context context) {
		// Inflating with attachToRoot true adds the layout's views as children of this
		// LinearLayout, and the returned view is this layout itself, which the overload below
		// searches.
		View view = LayoutInflater.from(context).inflate(
				R.layout.head_reply_work_details, this, true);
		shareDialog = new ShareDialog(mActivity);
		// 设置控件
		initView(view);
		// 获取数据
		workDetails();
	}

	private void initView(View view) {
		LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.more);
		ngridLayout = (NineGridlayout) view.findViewById(R.id.iv_ngrid_layout);
		nameTv = (TextView) view.findViewById(R.id.name);
		workIv = (ImageView) view.findViewById(R.id.work);
		workNameTv = (TextView) view.findViewById(R.id.work_name);
		userHeadIv = (ImageView) view.findViewById(R.id.user_head);
		oneIv = (ImageView) view.findViewById(R.id.iv_one);
		timeTv = (TextView) view.findViewById(R.id.time);
		seeTv = (TextView) view.findViewById(R.id.see);
		describeTv = (TextView) view.findViewById(R.id.describe);
		zambiaTv = (CheckBox) view.findViewById(R.id.zambia);
		commentTv = (CheckBox) view.findViewById(R.id.comment);
		collectionTv = (CheckBox) view.findViewById(R.id.collection);
		
		// Only these five views get the shared listener, whose switch dispatches on view id.
		zambiaTv.setOnClickListener(clickListener);
		commentTv.setOnClickListener(clickListener);
		collectionTv.setOnClickListener(clickListener);
		moreLayout.setOnClickListener(clickListener);
		userHeadIv.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.zambia:
				// 点赞
				if(zambiaTv.isChecked()){
					UserBo.like(Integer.valueOf(id), "user", new NewResultCallBack() {
						@Override
						public void onResultSuccess(Result result) {
							if(result.isSuccess()){
								PrintUtil.ToastMakeText("点赞成功");
								// The local count changes only after the server confirms; on error
								// the checkbox goes back to its old state and the number stays the
								// same.
								zambia++;
								zambiaTv.setText(String.valueOf(zambia));
							}else{
								zambiaTv.setChecked(false);
								result.printError();
							}
						}
					});
				}else {
					// Mirror of the like branch: on success the count drops by one; on error the
					// box is checked again.
					UserBo.deleteLike(Integer.valueOf(id), "user", new NewResultCallBack() {
						@Override
						public void onResultSuccess(Result result) {
							if(result.isSuccess()){
								PrintUtil.ToastMakeText("取消点赞成功");
								zambia--;
								zambiaTv.setText(String.valueOf(zambia));
							}else{
								zambiaTv.setChecked(true);
								result.printError();
							}
						}
					});
				}
				break;
			case R.id.collection:
				if(collectionTv.isChecked()){
					// Only adding a favorite needs a login; the box is unchecked again, the user is
					// sent to the login screen and no request is made.
					if(UserCache.getUser()==null){
						collectionTv.setChecked(false);
						PrintUtil.ToastMakeText("请先登录");
						Intent intentLogin=new Intent(mActivity,LogingActivity.class);
						mActivity.startActivity(intentLogin);
						return;
					}
					// Same pattern as likes: with favoriteNum 4, a successful add shows 5, while a
					// failed one unchecks the box and leaves 4.
					UserBo.addFavorites(Integer.valueOf(id), "user", new NewResultCallBack() {				
						@Override
						public void onResultSuccess(Result result) {
							if(result.isSuccess()){
								PrintUtil.ToastMakeText("收藏成功");								
								collection++;
								collectionTv.setText(String.valueOf(collection));
							}else{
								collectionTv.setChecked(false);
								result.printError();
							}
						}
					});
				}else {
					// Removing a favorite makes no login check and sends the request directly.
					UserBo.deleteFavorites(Integer.valueOf(id), "user", new NewResultCallBack() {
						@Override
						public void onResultSuccess(Result result) {
							if(result.isSuccess()){
								PrintUtil.ToastMakeText("取消收藏成功");
								collection--;
								collectionTv.setText(String.valueOf(collection));
							}else{
								collectionTv.setChecked(true);
								result.printError();
							}
						}
					});
				}
				break;
			case R.id.more:
				// 分享
				// shareData stays null until workDetails succeeds; until then there is nothing to share.
				if (shareData == null) {
					break;
				}
				// The keys read here come from the shareForm JSON parsed in workDetails; a missing
				// key yields null for that argument.
				shareDialog.setShareData(shareData.get("title"), shareData.get("describetion"), shareData.get("logoUrl"), shareData.get("linkUrl"), id);
				shareDialog.show();
				break;
			case R.id.read_hot:
				// 热门点评
				Intent intentHot = new Intent(mActivity,
						HotCommentActivity.class);
				intentHot.putExtra("ID", id);
				mActivity.startActivity(intentHot);
				break;
			case R.id.user_head:
				Intent intent = new Intent(mActivity,
						OccupationDetailActivity.class);
				// userId is set only by a successful workDetails, so a tap before then puts a null
				// extra.
				intent.putExtra("ID", userId);
				mActivity.startActivity(intent);
				break;
			}
		}
	};

	/**
	 * 作品详情数据获取
	 */
	public void workDetails() {
		// Fills every view from one response; on failure only the error is printed and the views
		// keep their layout defaults.
		UserBo.workDetails(Integer.valueOf(id), new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					Map<String, String> data = result.getMap();
					// The type picks the role icon and label; a missing or unrecognised type
					// leaves both unchanged.
					if (data.get("type") != null
							&& data.get("type").equals("emcee")) {
						workIv.setBackgroundResource(R.drawable.ic_emcee);
						workNameTv.setText("司仪");
					} else if (data.get("type") != null
							&& data.get("type").equals("makeupartist")) {
						workIv.setBackgroundResource(R.drawable.ic_makeupartist);
						workNameTv.setText("化妆师 ");
					} else if (data.get("type") != null
							&& data.get("type").equals("photographer")) {
						workIv.setBackgroundResource(R.drawable.ic_photographer);
						workNameTv.setText("摄影师");
					}else if (data.get("type") != null
							&& data.get("type").equals("videographer")) {
						workIv.setBackgroundResource(R.drawable.ic_cameraman);
						workNameTv.setText("摄像师");
					}
					// Parsed here and read only when the share area is tapped.
					shareData = JSONUtil.getMapStr(data.get("shareForm"));
					
					seeTv.setText(data.get("pageView"));
					timeTv.setText(data.get("fewtime"));
					describeTv.setText(data.get("description"));
					
					// The counts seed zambia and collection, which the toggle handlers then step
					// by one; likeNum, like, favoriteNum and favorite must be integer strings or
					// Integer.valueOf throws.
					zambia=Integer.valueOf(data.get("likeNum"));
					zambiaTv.setText(data.get("likeNum"));
					// A positive value checks the box; zero leaves it as it is rather than
					// unchecking it.
					if(Integer.valueOf(data.get("like"))>0){
						zambiaTv.setChecked(true);
					}
					commentTv.setText(data.get("commnetNum"));
					
					collection=Integer.valueOf(data.get("favoriteNum"));
					collectionTv.setText(data.get("favoriteNum"));
					if(Integer.valueOf(data.get("favorite"))>0){
						collectionTv.setChecked(true);
					}
					// 服务提供者信息
					String providerJson = data.get("serviceProvider");
					Map<String, String> providerMap = JSONUtil.getMapStr(providerJson);
					// The provider's id is stored in userId for the head-image click.
					IMGUtil.getUtils().displayImage(providerMap.get("avatarUrl"),
							userHeadIv);
					nameTv.setText(providerMap.get("nickname"));
					userId = providerMap.get("id");
					// picsList is final so that the single-image listener can capture it.
					final List<String> picsList = JSONUtil.getListObj(
							data.get("pics"), String.class);
					// The picture count picks the layout: none hides both views, one shows the
					// single image with a tap that opens it full size, and two or more go to the
					// nine-grid with the single image hidden.
					if (picsList.size() == 0) {
						ngridLayout.setVisibility(View.GONE);
						oneIv.setVisibility(View.GONE);
					} else if (picsList.size() == 1) {
						ngridLayout.setVisibility(View.GONE);
						oneIv.setVisibility(View.VISIBLE);
						oneIv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=new Intent(mActivity,EaseShowBigImageActivity.class);
								intent.putExtra("imgUrl", picsList.get(0));
								mActivity.startActivity(intent);
							}
						});
						IMGUtil.getUtils().displayImage(picsList.get(0), oneIv);
					} else {
						ngridLayout.setVisibility(View.VISIBLE);
						oneIv.setVisibility(View.GONE);
						ngridLayout.setImagesData(picsList, true);
					}
				} else {
					result.printError();
				}
			}
		});
	}
}
