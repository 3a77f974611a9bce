/*
 * Builds the header of the work detail screen: it inflates the work layout, fetches the work's
 * details and its hot comments, and turns the replies into views. The constructor taking an
 * activity and an id fires both requests at once, and each callback fills only its own views.
 * Clicks on the header go to clickListener, which handles like, favorite, share and the provider's
 * profile. Clicks on the hot-comment rows go to hotClickListener, which finds its data in
 * replyList by the row index stored as each view's tag. dele and like let outside code change a
 * row, and the like handlers also write changes into the host activity's dataList.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.easeui.ui.EaseShowBigImageActivity;
import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.cache.StringCache;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.common.utils.TimeUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.chat.FriendInfoActivity;
import com.rallarex.android.wedding.client.controller.home.HotCommentActivity;
import com.rallarex.android.wedding.client.controller.home.OccupationDetailActivity;
import com.rallarex.android.wedding.client.dialog.ShareDialog;
import com.rallarex.android.wedding.client.view.NineGrid.NineGridlayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only the constructor taking a BaseActivity and an id runs initView, so after the two framework
 * constructors every view, listener and list stays null.
 */
public class ReplyWorkDetails extends LinearLayout {

	public LayoutInflater mInflater;
	public BaseActivity mActivity;
	/**
	 * Every request parses this with Integer.valueOf, so it must be a decimal integer string or
	 * those calls throw NumberFormatException.
	 */
	public String id;// 作品ID
	private WorkDetailsActivity activity;
	private ShareDialog shareDialog;
	// 作品
	private NineGridlayout ngridLayout;
	private View hotLayout;
	// 评论
	public ViewGroup replyGroup;
	/**
	 * getHotReply replaces this with the full hot list, which can hold more entries than the at
	 * most five rows shown; entry i pairs with child i of replyGroup and with the tag i on that
	 * row's views.
	 */
	public List<Map<String, String>> replyList;
	/**
	 * Parsed from the work's "shareForm" JSON; its title, describetion, logoUrl and linkUrl keys
	 * feed the share dialog.
	 */
	private Map<String, String> shareData;
	// 点击事件
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.more:
				// shareData is only set once workDetails succeeds; before that there is nothing to
				// share.
				if (shareData == null) {
					break;
				}
				shareDialog.setShareData(shareData.get("title"), shareData.get("describetion"), shareData.get("logoUrl"), shareData.get("linkUrl"), id);
				shareDialog.show();
				break;

			case R.id.user_head:
				Intent userIntent = new Intent(mActivity, OccupationDetailActivity.class);
				// userId is the service provider's id from workDetails, so it stays null until
				// that request succeeds.
				userIntent.putExtra("ID", userId);
				mActivity.startActivity(userIntent);
				break;

			// 点赞
			case R.id.zambia:
				// The CheckBox has already toggled when onClick runs, so isChecked() is the new
				// state the user wants. On failure the box goes back while the count does not
				// change.
				if (zambiaTv.isChecked()) {
					UserBo.like(Integer.valueOf(id), "user", new NewResultCallBack() {
						@Override
						public void onResultSuccess(Result result) {
							if (result.isSuccess()) {
								PrintUtil.ToastMakeText("点赞成功");
								zambia++;
								zambiaTv.setText(String.valueOf(zambia));
							} else {
								zambiaTv.setChecked(false);
								result.printError();
							}
						}
					});
				} else {
					UserBo.deleteLike(Integer.valueOf(id), "user", new NewResultCallBack() {
						@Override
						public void onResultSuccess(Result result) {
							if (result.isSuccess()) {
								PrintUtil.ToastMakeText("取消点赞成功");
								zambia--;
								zambiaTv.setText(String.valueOf(zambia));
							} else {
								zambiaTv.setChecked(true);
								result.printError();
							}
						}
					});
				}
				break;

			// 收藏
			case R.id.collection:
				// Adding a favorite needs a logged-in user; the box is unchecked before the login
				// screen opens, so it does not show a favorite that was never sent.
				if (collectionTv.isChecked()) {
					if (UserCache.getUser() == null) {
						collectionTv.setChecked(false);
						PrintUtil.ToastMakeText("请先登录");
						Intent loginIntent = new Intent(mActivity, LogingActivity.class);
						mActivity.startActivity(loginIntent);
					} else {
						UserBo.addFavorites(Integer.valueOf(id), "user", new NewResultCallBack() {
							@Override
							public void onResultSuccess(Result result) {
								if (result.isSuccess()) {
									PrintUtil.ToastMakeText("收藏成功");
									collection++;
									collectionTv.setText(String.valueOf(collection));
								} else {
									result.printError();
								}
							}
						});
					}
				} else {
					// Removing a favorite has no login check, and on failure it only prints the
					// error, leaving the box as the click left it.
					UserBo.deleteFavorites(Integer.valueOf(id), "user", new NewResultCallBack() {
						@Override
						public void onResultSuccess(Result result) {
							if (result.isSuccess()) {
								PrintUtil.ToastMakeText("取消收藏成功");
								collection--;
								collectionTv.setText(String.valueOf(collection));
							} else {
								result.printError();
							}
						}
					});
				}
				break;

			// 阅读热点
			case R.id.read_hot:
				Intent intent = new Intent(mActivity, HotCommentActivity.class);
				intent.putExtra("ID", id);
				mActivity.startActivity(intent);
				break;
			}
		}
	};
	private CheckBox commentTv, collectionTv, zambiaTv;
	private TextView timeTv;
	/**
	 * Counts taken from workDetails and then changed by one locally after each successful like or
	 * favorite call; they are not fetched again.
	 */
	int collection, zambia;
	// 作品
	private TextView workNameTv;
	private ImageView workIv;
	// 内容head
	private TextView nameTv;
	private ImageView userHeadIv;
	private ImageView oneIv;
	// 作品详情
	private TextView seeTv;
	private TextView describeTv;

	private View readHotV;

	public ReplyWorkDetails(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReplyWorkDetails(Context context) {
		super(context);
	}

	/**
	 * id and mActivity must be assigned before initView, because initView casts mActivity and both
	 * requests read id.
	 */
	public ReplyWorkDetails(BaseActivity mActivity, String id) {
		super(mActivity);
		this.id = id;
		this.mActivity = mActivity;
		mInflater = mActivity.mInflater;
		initView(mActivity);
	}

	private void initView(Context context) {
		// With attachToRoot true the returned view is this layout itself, so the lookups in
		// initView(View) search the inflated children.
		View parent = LayoutInflater.from(context).inflate(R.layout.head_work_details, this, true);
		// This cast throws ClassCastException unless the host is a WorkDetailsActivity; the
		// hot-comment handlers use its dataList, adapter, dialogListener, promptDialog and
		// showReplyEdit.
		this.activity = (WorkDetailsActivity) mActivity;
		shareDialog = new ShareDialog(mActivity);
		// Starts empty so index-based code has a list to read before getHotReply's callback
		// replaces it.
		replyList = new ArrayList<Map<String, String>>();
		// Passing a View selects the overload that finds the child views and sets their listeners;
		// it must run before the requests so their callbacks find the views set.
		initView(parent);
		workDetails();
		getHotReply();
	}

	private void initView(View parent) {
		LinearLayout moreLayout = (LinearLayout) parent.findViewById(R.id.more);
		// 作品
		ngridLayout = (NineGridlayout) parent.findViewById(R.id.iv_ngrid_layout);
		hotLayout = parent.findViewById(R.id.hot_layout);// 热点评论根布局
		replyGroup = (ViewGroup) parent.findViewById(R.id.replyGroup);// 热点评论布局
		nameTv = (TextView) parent.findViewById(R.id.name);
		workIv = (ImageView) parent.findViewById(R.id.work);
		workNameTv = (TextView) parent.findViewById(R.id.work_name);
		userHeadIv = (ImageView) parent.findViewById(R.id.user_head);
		oneIv = (ImageView) parent.findViewById(R.id.iv_one);
		timeTv = (TextView) parent.findViewById(R.id.time);
		seeTv = (TextView) parent.findViewById(R.id.see);
		describeTv = (TextView) parent.findViewById(R.id.describe);

		zambiaTv = (CheckBox) parent.findViewById(R.id.zambia);
		commentTv = (CheckBox) parent.findViewById(R.id.comment);
		collectionTv = (CheckBox) parent.findViewById(R.id.collection);
		readHotV = parent.findViewById(R.id.read_hot);
		zambiaTv.setOnClickListener(clickListener);
		commentTv.setOnClickListener(clickListener);
		collectionTv.setOnClickListener(clickListener);
		readHotV.setOnClickListener(clickListener);
		moreLayout.setOnClickListener(clickListener);
		userHeadIv.setOnClickListener(clickListener);
	}

	/**
	 * Removes the hot comment at position from both the views and the list so indexes stay
	 * aligned. The rows after position take their new indexes as tags.
	 */
	public void dele(int position) {
		PrintUtil.log("del");
		replyGroup.removeViewAt(position);
		replyList.remove(position);
		// Example: rows 0 to 4, delete 1; the old rows 2, 3 and 4 become children 1, 2 and 3 and
		// get those tags, so hotClickListener reads the matching replyList entries.
		for (int i = position; i < replyGroup.getChildCount(); i++) {
			View v = replyGroup.getChildAt(i);
			v.setTag(i);
			v.findViewById(R.id.delete).setTag(i);
			v.findViewById(R.id.zambia).setTag(i);
			v.findViewById(R.id.user_head).setTag(i);
		}
		PrintUtil.log("del");
	}

	/**
	 * Sets the comment row's count text and checks the box only for a nonzero count, so count 0
	 * shows "0" unchecked.
	 */
	public void like(int position, int count) {
		PrintUtil.log("like");
		CheckBox zambiaCb = (CheckBox) replyGroup.getChildAt(position).findViewById(R.id.zambia);
		zambiaCb.setText(count + "");
		zambiaCb.setChecked(count != 0);
		PrintUtil.log(count);
	}

	// 获取热点评论
	public void getHotReply() {
		// Asks for the "hot" ordering starting at 0; the null argument is passed through to UserBo
		// unchanged.
		UserBo.workReplyList(Integer.valueOf(id), 0, "hot", null, new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					replyList = result.getListMap();
					PrintUtil.log("replyList" + replyList.size());
					if (replyList.size() > 0) {
						readHotV.setVisibility(View.VISIBLE);
						// Shows at most five rows: with 8 hot replies, rows 0 to 4 are built and
						// the read_hot link stays visible.
						int count = replyList.size() > 5 ? 5 : replyList.size();
						for (int i = 0; i < count; i++) {
							View v = mInflater.inflate(R.layout.item_comment, null);
							LinearLayout mainLl = (LinearLayout) v.findViewById(R.id.main);
							ImageView userHeadIv = (ImageView) v.findViewById(R.id.user_head);
							LinearLayout replyLayout = (LinearLayout) v.findViewById(R.id.reply_layout);
							TextView deleteTv = (TextView) v.findViewById(R.id.delete);
							// 一级评论
							TextView nameTv = (TextView) v.findViewById(R.id.name);
							TextView timeTv = (TextView) v.findViewById(R.id.time);
							// 评论
							TextView commentContentTv = (TextView) v.findViewById(R.id.comment_content);
							// 回复评论
							TextView replyNameTv = (TextView) v.findViewById(R.id.reply_name);
							TextView replyContentTv = (TextView) v.findViewById(R.id.reply_content);
							CheckBox zambiaCb = (CheckBox) v.findViewById(R.id.zambia);
							// 赋值
							Map<String, String> data = replyList.get(i);
							zambiaCb.setText(data.get("likeNum"));
							// Only the exact string "1" marks the comment as liked by the current
							// user; any other value or a missing key leaves it unchecked.
							zambiaCb.setChecked("1".equals(data.get("like")));
							IMGUtil.getUtils().displayImage(data.get("avatarUrl"), userHeadIv);
							nameTv.setText(data.get("nickname"));
							// createTime must be a numeric string; a missing or non-numeric value
							// throws and stops the loop.
							Long createTime = Long.valueOf(data.get("createTime"));
							String time = TimeUtil.getDateToStringOrder(createTime);
							timeTv.setText(time);

							// 设置点击监听，获取点击评论的信息，便于回复和点赞
							deleteTv.setTag(i);
							zambiaCb.setTag(i);
							userHeadIv.setTag(i);
							mainLl.setTag(i);
							// A non-null replyId marks an answer to another comment, shown as
							// "@name" plus content instead of plain content.
							if (data.get("replyId") != null) { // 回复评论
								commentContentTv.setVisibility(View.GONE);
								replyLayout.setVisibility(View.VISIBLE);
								replyNameTv.setText("@" + data.get("replyname"));
								replyContentTv.setText(data.get("content"));
							} else {// 评论
								replyLayout.setVisibility(View.GONE);
								commentContentTv.setVisibility(View.VISIBLE);
								commentContentTv.setText(data.get("content"));
							}

							// Delete shows only for the current user's own "user"-type comment;
							// INVISIBLE instead of GONE keeps the row layout the same either way.
							if (StringCache.get("ID").equals(data.get("userId")) && data.get("type").equals("user")) {
								deleteTv.setVisibility(View.VISIBLE);
							} else {
								deleteTv.setVisibility(View.INVISIBLE);
							}
							// 添加监听
							zambiaCb.setOnClickListener(hotClickListener);
							deleteTv.setOnClickListener(hotClickListener);
							mainLl.setOnClickListener(hotClickListener);
							userHeadIv.setOnClickListener(hotClickListener);

							replyGroup.addView(v);
						}
					} else {
						// With no hot replies, both the link and the whole hot section are hidden.
						readHotV.setVisibility(View.GONE);
						hotLayout.setVisibility(View.GONE);
					}
				} else {
					result.printError();
				}
			}
		});
	}

	// 热点评论点赞
	private void likeComment(final CompoundButton buttonView, final int id) {
		UserBo.likeComment(id, new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					// The new count comes from the button's current text, so "4" becomes 5; the
					// matching entry in the activity's dataList gets the same count and like "1",
					// and the loop stops at the first id match.
					int count = Integer.parseInt(buttonView.getText().toString()) + 1;
					buttonView.setText(String.valueOf(count));
					for (int i = 0; i < activity.dataList.size(); i++) {
						Map<String, String> map = activity.dataList.get(i);
						if (String.valueOf(id).equals(map.get("id"))) {
							activity.dataList.get(i).put("likeNum", String.valueOf(count));
							activity.dataList.get(i).put("like", "1");
							activity.adapter.notifyDataSetChanged();
							return;
						}
					}
				} else {
					// On failure the box goes back to unchecked because the click had already
					// checked it.
					buttonView.setChecked(false);
				}
			}
		});
	}

	// 热点评论取消点赞
	private void cancelLikeComment(final CompoundButton buttonView, final int id) {
		UserBo.cancelLikeComment(id, new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					// Same as likeComment in reverse: "4" becomes 3, the matching dataList entry
					// gets like "0", and a failure checks the box again.
					int count = Integer.parseInt(buttonView.getText().toString()) - 1;
					buttonView.setText(String.valueOf(count));
					for (int i = 0; i < activity.dataList.size(); i++) {
						Map<String, String> map = activity.dataList.get(i);
						if (String.valueOf(id).equals(map.get("id"))) {
							activity.dataList.get(i).put("likeNum", String.valueOf(count));
							activity.dataList.get(i).put("like", "0");
							activity.adapter.notifyDataSetChanged();
							return;
						}
					}
				} else {
					buttonView.setChecked(true);
				}
			}
		});
	}

	public String userId;
	// 热点评论的点击事件：点赞、删除、头像、回复
	private View.OnClickListener hotClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each clickable view in a row carries its row index as its tag, which selects the
			// comment's map.
			int position = Integer.valueOf(v.getTag().toString());
			Map<String, String> data = replyList.get(position);
			switch (v.getId()) {
			// 点赞
			case R.id.zambia:
				CheckBox cb = (CheckBox) v;
				if (cb.isChecked()) {
					likeComment(cb, Integer.parseInt(data.get("id")));
				} else {
					cancelLikeComment(cb, Integer.parseInt(data.get("id")));
				}
				break;
			// 删除
			case R.id.delete:
				// Stores the comment id, its current position and the hot flag on the activity's
				// dialog listener, then asks for confirmation; nothing is removed here.
				activity.dialogListener.setDeleteId(Integer.parseInt(data.get("id")));
				activity.dialogListener.setPosition(position);
				activity.dialogListener.setIsHot(true);
				activity.promptDialog.setTitle("确认删除评论？", "CLEAR_CACHE");
				activity.promptDialog.show();
				break;

			case R.id.user_head:
				String type = data.get("type");
				String userId = data.get("userId");
				// "service" comments open the provider detail screen; every other type opens the
				// friend info screen, both with the comment's userId.
				if ("service".equals(type)) {
					Intent i = new Intent(mActivity, OccupationDetailActivity.class);
					i.putExtra("ID", userId);
					mActivity.startActivity(i);
				} else {
					Intent i = new Intent(mActivity, FriendInfoActivity.class);
					i.putExtra("ID", userId);
					mActivity.startActivity(i);
				}
				break;
			// 回复
			case R.id.main:
				// Opens the activity's reply editor addressed to this comment's author and id.
				activity.showReplyEdit(data.get("nickname"), data.get("id"));
				break;
			}
		}
	};

	// 获取作品详情
	public void workDetails() {
		UserBo.workDetails(Integer.valueOf(id), new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					Map<String, String> data = result.getMap();
					// 当前作品类别
					if (data.get("type") != null && data.get("type").equals("emcee")) {
						workIv.setBackgroundResource(R.drawable.ic_emcee);
						workNameTv.setText("司仪");
					} else if (data.get("type") != null && data.get("type").equals("makeupartist")) {
						workIv.setBackgroundResource(R.drawable.ic_makeupartist);
						workNameTv.setText("化妆师 ");
					} else if (data.get("type") != null && data.get("type").equals("photographer")) {
						workIv.setBackgroundResource(R.drawable.ic_photographer);
						workNameTv.setText("摄影师");
					} else if (data.get("type") != null && data.get("type").equals("videographer")) {
						workIv.setBackgroundResource(R.drawable.ic_cameraman);
						workNameTv.setText("摄像师");
					}

					shareData = JSONUtil.getMapStr(data.get("shareForm"));
					seeTv.setText(data.get("pageView"));
					timeTv.setText(data.get("fewtime"));
					describeTv.setText(data.get("description"));
					// likeNum, like, favoriteNum and favorite must all be numeric strings or
					// Integer.valueOf throws; the checks are only ever set to true here, never
					// cleared.
					zambia = Integer.valueOf(data.get("likeNum"));
					zambiaTv.setText(data.get("likeNum"));
					if (Integer.valueOf(data.get("like")) > 0) {
						zambiaTv.setChecked(true);
					}
					commentTv.setText(data.get("commnetNum"));
					collection = Integer.valueOf(data.get("favoriteNum"));
					collectionTv.setText(data.get("favoriteNum"));
					if (Integer.valueOf(data.get("favorite")) > 0) {
						collectionTv.setChecked(true);
					}

					String providerJson = data.get("serviceProvider");
					// The provider is nested JSON; its id becomes userId, which the header avatar
					// click uses.
					Map<String, String> providerMap = JSONUtil.getMapStr(providerJson);
					IMGUtil.getUtils().displayImage(providerMap.get("avatarUrl"), userHeadIv);
					nameTv.setText(providerMap.get("nickname"));
					userId = providerMap.get("id");

					final List<String> picsList = JSONUtil.getListObj(data.get("pics"), String.class);
					// Zero pictures hides both image views, one shows a single image that opens
					// full size on tap, and two or more use the nine-grid layout.
					if (picsList.size() == 0) {
						ngridLayout.setVisibility(View.GONE);
						oneIv.setVisibility(View.GONE);
					} else if (picsList.size() == 1) {
						ngridLayout.setVisibility(View.GONE);
						oneIv.setVisibility(View.VISIBLE);
						oneIv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(mActivity, EaseShowBigImageActivity.class);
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
