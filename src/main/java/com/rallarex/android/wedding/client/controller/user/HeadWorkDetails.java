/*
 * Shows the header of a work detail screen: the provider, the type of work, counts, pictures and
 * up to five hot replies, with like, favorite, share and reply actions. The BaseActivity
 * constructor inflates the layout, binds the views and then starts two requests: workDetails fills
 * the header and share data, and getHotReply builds the reply rows. Either request may finish
 * first. Header clicks go to clickListener, which toggles likes and favorites and rolls the
 * checkbox back when a request fails. Reply rows carry their index as a tag, which
 * hotClickListener uses to read replyList, and dele and like change rows by that same index.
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

public class HeadWorkDetails extends LinearLayout {
	private WorkDetailsActivity activity;
	private ImageView userHeadIv, workIv, oneIv;
	private TextView nameTv, workNameTv, timeTv, seeTv, describeTv;
	private CheckBox zambiaTv, commentTv, collectionTv;
	private View readHotV;
	public BaseActivity mActivity;
	public LayoutInflater mInflater;
	private View hotLayout;
	private NineGridlayout ngridLayout;
	public ViewGroup replyGroup;
	public String id, userId;
	public List<Map<String, String>> replyList;
	/**
	 * Like and favorite counts parsed in workDetails, then raised or lowered by one on each
	 * successful toggle so the text can be redrawn without a reload.
	 */
	int zambia, collection;
	private Map<String, String> shareData;// 分享内容
	private ShareDialog shareDialog;// 分享

	/**
	 * Neither of the first two constructors calls initView, so the views, replyList and the
	 * requests stay unset; only the BaseActivity constructor builds a working header.
	 */
	public HeadWorkDetails(Context context) {
		super(context);
	}

	public HeadWorkDetails(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * mActivity must be a WorkDetailsActivity, because initView casts it, and id must be an
	 * integer string, because every request passes Integer.valueOf(id).
	 */
	public HeadWorkDetails(BaseActivity mActivity, String id) {
		super(mActivity);
		this.id = id;
		this.mActivity = mActivity;
		mInflater = mActivity.mInflater;
		initView(mActivity);

	}

	/**
	 * The order matters: the layout is inflated and the views found before the two requests start,
	 * because their callbacks write straight into those views. replyList is created first so it is
	 * never null before the hot replies arrive.
	 */
	private void initView(Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.head_work_details, this, true);
		activity = (WorkDetailsActivity) mActivity;
		shareDialog = new ShareDialog(mActivity);
		replyList = new ArrayList<Map<String, String>>();
		initView(view);
		workDetails();
		getHotReply();
	}

	/**
	 * One shared clickListener serves all six header views and picks the action by view id.
	 */
	private void initView(View view) {
		LinearLayout moreLayout = (LinearLayout) view.findViewById(R.id.more);
		ngridLayout = (NineGridlayout) view.findViewById(R.id.iv_ngrid_layout);
		hotLayout = view.findViewById(R.id.hot_layout);
		replyGroup = (ViewGroup) view.findViewById(R.id.replyGroup);
		nameTv = (TextView) view.findViewById(R.id.name);
		workIv = (ImageView) view.findViewById(R.id.work);
		workNameTv = (TextView) view.findViewById(R.id.work_name);
		userHeadIv = (ImageView) view.findViewById(R.id.user_head);
		oneIv = (ImageView) view.findViewById(R.id.iv_one);
		timeTv = (TextView) view.findViewById(R.id.date);
		seeTv = (TextView) view.findViewById(R.id.see);
		describeTv = (TextView) view.findViewById(R.id.describe);
		zambiaTv = (CheckBox) view.findViewById(R.id.zambia);
		commentTv = (CheckBox) view.findViewById(R.id.comment);
		collectionTv = (CheckBox) view.findViewById(R.id.collection);
		readHotV = view.findViewById(R.id.read_hot);
		zambiaTv.setOnClickListener(clickListener);
		commentTv.setOnClickListener(clickListener);
		collectionTv.setOnClickListener(clickListener);
		readHotV.setOnClickListener(clickListener);
		moreLayout.setOnClickListener(clickListener);
		userHeadIv.setOnClickListener(clickListener);
	}

	/**
	 * The index must match a child of replyGroup and the same position in replyList. Both are
	 * removed together so the two stay aligned, and the rows below take their new positions as
	 * tags.
	 */
	public void dele(int index) {
		PrintUtil.log("del");
		replyGroup.removeViewAt(index);
		replyList.remove(index);
		// Only rows at or after the removed index need new tags. For example, removing row 1 of 4
		// moves the rows tagged 2 and 3 to tags 1 and 2.
		for (int i = index; i < replyGroup.getChildCount(); i++) {
			View v = replyGroup.getChildAt(i);
			v.setTag(i);
			v.findViewById(R.id.delete).setTag(i);
			v.findViewById(R.id.zambia).setTag(i);
			v.findViewById(R.id.user_head).setTag(i);
		}
		PrintUtil.log("del");
	}

	/**
	 * The count is shown as the text, and the box is checked when the user likes the reply. For
	 * example, like(2, 0, false) unchecks the third hot reply and shows "0".
	 */
	public void like(int index, int count, boolean liked) {
		PrintUtil.log("like");
		// index must be the position of an existing child of replyGroup.
		CheckBox zambiaCb = (CheckBox) replyGroup.getChildAt(index)
				.findViewById(R.id.zambia);
		zambiaCb.setText(count + "");
		if (liked) {
			zambiaCb.setChecked(true);
		} else {
			zambiaCb.setChecked(false);
		}
		PrintUtil.log(count);
	}

	/**
	 * Requests the "hot" list from offset 0 and rebuilds replyGroup from scratch, so calling it
	 * again does not duplicate rows. replyList keeps every returned item even though at most five
	 * are drawn.
	 */
	public void getHotReply() {
		UserBo.workReplyList(Integer.valueOf(id), 0, "hot", null,
				new NewResultCallBack() {
					@Override
					public void onResultSuccess(Result result) {
						if (result.isSuccess()) {
							replyList = result.getListMap();
							replyGroup.removeAllViews();
							PrintUtil.log("replyList" + replyList.size());
							if (replyList.size() > 0) {
								readHotV.setVisibility(View.VISIBLE);
								View v;
								LinearLayout mainLl;
								ImageView userHeadIv;
								LinearLayout replyLayout;
								TextView deleteTv, nameTv, timeTv,
										commentContentTv, replyNameTv,
										replyContentTv;
								CheckBox zambiaCb;
								int count;
								// Caps the rows at five. For example, 8 replies give rows tagged 0
								// to 4, while replyList still holds 8 entries.
								if (replyList.size() > 5) {
									count = 5;
								} else {
									count = replyList.size();
								}
								for (int i = 0; i < count; i++) {
									v = mInflater.inflate(
											R.layout.item_comment, null);
									mainLl = (LinearLayout) v
											.findViewById(R.id.main);
									userHeadIv = (ImageView) v
											.findViewById(R.id.user_head);
									replyLayout = (LinearLayout) v
											.findViewById(R.id.reply_layout);
									deleteTv = (TextView) v
											.findViewById(R.id.delete);
									nameTv = (TextView) v
											.findViewById(R.id.name);
									timeTv = (TextView) v.findViewById(R.id.time);
									commentContentTv = (TextView) v
											.findViewById(R.id.comment_content);
									replyNameTv = (TextView) v
											.findViewById(R.id.reply_name);
									replyContentTv = (TextView) v
											.findViewById(R.id.reply_content);
									zambiaCb = (CheckBox) v
											.findViewById(R.id.zambia);

									Map<String, String> data = replyList.get(i);
									zambiaCb.setText(data.get("likeNum"));
									// Only the string "1" counts as liked; anything else,
									// including a missing value, leaves the box unchecked.
									zambiaCb.setChecked("1".equals(data
											.get("like")));
									IMGUtil.getUtils().displayImage(
											data.get("avatarUrl"), userHeadIv);
									nameTv.setText(data.get("nickname"));
									// createTime must be a numeric string of epoch time, or
									// Long.valueOf throws.
									Long createTime = Long.valueOf(data
											.get("createTime"));
									String time = TimeUtil
											.getDateToStringOrder(createTime);
									timeTv.setText(time);

									// Every clickable part of the row gets the same index, so
									// hotClickListener finds the same replyList entry whichever
									// part is tapped.
									deleteTv.setTag(i);
									zambiaCb.setTag(i);
									userHeadIv.setTag(i);
									mainLl.setTag(i);

									// A reply that carries a replyId is shown in the reply layout
									// as "@name" plus its content; otherwise the plain comment
									// text is shown.
									if (data.get("replyId") != null) {
										commentContentTv.setVisibility(View.GONE);
										replyLayout.setVisibility(View.VISIBLE);
										replyNameTv.setText("@"
												+ data.get("replyname"));
										replyContentTv
												.setText(data.get("content"));
									} else {
										replyLayout.setVisibility(View.GONE);
										commentContentTv
												.setVisibility(View.VISIBLE);
										commentContentTv.setText(data
												.get("content"));
									}

									// The delete control is shown only when the id cached under
									// "ID" equals the reply's userId and the reply's type is
									// "user". INVISIBLE keeps its space so the rows line up.
									if (StringCache.get("ID").equals(
											data.get("userId"))
											&& data.get("type").equals("user")) {
										deleteTv.setVisibility(View.VISIBLE);
									} else {
										deleteTv.setVisibility(View.INVISIBLE);
									}
									zambiaCb.setOnClickListener(hotClickListener);// 点赞
									deleteTv.setOnClickListener(hotClickListener);// 删除
									userHeadIv.setOnClickListener(hotClickListener);// 详情页
									mainLl.setOnClickListener(hotClickListener);
									replyGroup.addView(v);
								}
							} else {
								// With no hot replies, both the link to the full list and the
								// whole hot section are hidden.
								readHotV.setVisibility(View.GONE);
								hotLayout.setVisibility(View.GONE);
							}

						} else {
							// On failure the previous rows and replyList stay as they were.
							result.printError();
						}
					}

				});
	}

	/**
	 * On success the number shown on the box is raised by one, for example "3" to "4". The first
	 * activity.dataList entry with the same id gets the new likeNum and like "1", and the adapter
	 * is refreshed. On failure the box is unchecked to undo the click.
	 */
	private void likeComment(final CompoundButton buttonView, final int id) {
		UserBo.likeComment(id, new NewResultCallBack() {

			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {// 点赞成功后，ui自增1
					// The box text must be an integer string, which getHotReply sets from likeNum.
					int count = Integer.parseInt(buttonView.getText()
							.toString()) + 1;
					buttonView.setText(String.valueOf(count));

					for (int i = 0; i < activity.dataList.size(); i++) {
						Map<String, String> data = activity.dataList.get(i);
						if (String.valueOf(id).equals(data.get("id"))) {
							activity.dataList.get(i).put("likeNum",
									String.valueOf(count));
							activity.dataList.get(i).put("like", "1");
							activity.adapter.notifyDataSetChanged();
							break;
						}
					}
				} else {
					buttonView.setChecked(false);
				}
			}

		});
	}

	/**
	 * Mirrors likeComment: lowers the shown count by one, sets like to "0" in the matching
	 * activity.dataList entry, and re-checks the box if the request fails.
	 */
	private void cancelLikeComment(final CompoundButton buttonView, final int id) {
		UserBo.cancelLikeComment(id, new NewResultCallBack() {

			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {// 取消点赞成功后，ui自减1
					int count = Integer.parseInt(buttonView.getText()
							.toString()) - 1;
					buttonView.setText(String.valueOf(count));

					for (int i = 0; i < activity.dataList.size(); i++) {
						Map<String, String> data = activity.dataList.get(i);
						if (String.valueOf(id).equals(data.get("id"))) {
							activity.dataList.get(i).put("likeNum",
									String.valueOf(count));
							activity.dataList.get(i).put("like", "0");
							activity.adapter.notifyDataSetChanged();
							break;
						}
					}
				} else {
					buttonView.setChecked(true);
				}

			}

		});

	}

	/**
	 * Fills the header from one detail response. It also sets shareData, which the share action
	 * needs, and userId, which the avatar click needs.
	 */
	public void workDetails() {
		UserBo.workDetails(Integer.valueOf(id), new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					Map<String, String> data = result.getMap();
					String serviceProvider = data.get("serviceProvider");
					Map<String, String> mapData = JSONUtil
							.getMapStr(serviceProvider);
					String type = mapData.get("type");
					// The provider type picks an icon and a label. An unknown or missing type sets
					// only a fallback label and leaves the icon unchanged.
					if ("emcee".equals(type)) {
						workIv.setBackgroundResource(R.drawable.ic_emcee);
						workNameTv.setText("司仪");
					} else if ("makeupartist".equals(type)) {
						workIv.setBackgroundResource(R.drawable.ic_makeupartist);
						workNameTv.setText("化妆师 ");
					} else if ("photographer".equals(type)) {
						workIv.setBackgroundResource(R.drawable.ic_photographer);
						workNameTv.setText("摄影师");
					} else if ("videographer".equals(type)) {
						workIv.setBackgroundResource(R.drawable.ic_cameraman);
						workNameTv.setText("摄像师");
					} else {
						workNameTv.setText("未设置");
					}
					shareData = JSONUtil.getMapStr(data.get("shareForm"));
					seeTv.setText(data.get("pageView"));
					Long createTime = Long.valueOf(data.get("createTime"));
					String time = TimeUtil.getDateTohour(createTime);
					timeTv.setText(time);
					describeTv.setText(data.get("description"));
					// Stores the starting count that later like clicks change by one.
					zambia = Integer.valueOf(data.get("likeNum"));
					zambiaTv.setText(data.get("likeNum"));
					// Any value above zero checks the box; the code here never unchecks it.
					if (Integer.valueOf(data.get("like")) > 0) {
						zambiaTv.setChecked(true);
					}
					commentTv.setText(data.get("commnetNum"));

					// Same pattern as likes: a stored count plus a check when favorite is above
					// zero.
					collection = Integer.valueOf(data.get("favoriteNum"));
					collectionTv.setText(data.get("favoriteNum"));
					if (Integer.valueOf(data.get("favorite")) > 0) {
						collectionTv.setChecked(true);
					}

					String providerJson = data.get("serviceProvider");

					Map<String, String> providerMap = JSONUtil.getMapStr(providerJson);
					IMGUtil.getUtils().displayImage(providerMap.get("avatarUrl"),
							userHeadIv);
					nameTv.setText(providerMap.get("nickname"));
					userId = providerMap.get("id");

					final List<String> picsList = JSONUtil.getListObj(
							data.get("pics"), String.class);
					// The number of pictures picks the layout: none hides both views, one shows a
					// single image that opens full size when tapped, and more use the nine-grid.
					if (picsList.size() == 0) {
						ngridLayout.setVisibility(View.GONE);
						oneIv.setVisibility(View.GONE);
					} else if (picsList.size() == 1) {
						ngridLayout.setVisibility(View.GONE);
						oneIv.setVisibility(View.VISIBLE);
						oneIv.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mActivity,
										EaseShowBigImageActivity.class);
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

	/**
	 * A CheckBox flips its checked state before onClick runs, so isChecked already holds the state
	 * the user asked for.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.user_head:
				Intent intent = new Intent(mActivity,
						OccupationDetailActivity.class);
				intent.putExtra("ID", userId);
				mActivity.startActivity(intent);
				break;
			case R.id.zambia:
				// If checked, a like is sent, and on success zambia goes from, say, 10 to 11. If
				// unchecked, the like is deleted. Each failure restores the previous check.
				if (zambiaTv.isChecked()) {
					UserBo.like(Integer.valueOf(id), "user",
							new NewResultCallBack() {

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
					UserBo.deleteLike(Integer.valueOf(id), "user",
							new NewResultCallBack() {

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
			case R.id.collection:
				// A logged-out user's click has already toggled the box, so the toggle is undone
				// before the login screen opens.
				if (UserCache.getUser() == null) {
					// 未登录：恢复勾选状态并跳转登录
					collectionTv.setChecked(!collectionTv.isChecked());
					Intent intentLogin = new Intent(mActivity,
							LogingActivity.class);
					mActivity.startActivity(intentLogin);

				} else {
					// Works like the like branch, but for favorites, with collection as the count.
					if (collectionTv.isChecked()) {
						UserBo.addFavorites(Integer.valueOf(id), "user",
								new NewResultCallBack() {

									@Override
									public void onResultSuccess(Result result) {
										if (result.isSuccess()) {
											PrintUtil.ToastMakeText("收藏成功");
											collection++;
											collectionTv.setText(String
													.valueOf(collection));
										} else {
											collectionTv.setChecked(false);
											result.printError();
										}
									}
								});
					} else {
						UserBo.deleteFavorites(Integer.valueOf(id), "user",
								new NewResultCallBack() {

									@Override
									public void onResultSuccess(Result result) {
										if (result.isSuccess()) {
											PrintUtil.ToastMakeText("取消收藏成功");
											collection--;
											collectionTv.setText(String
													.valueOf(collection));
										} else {
											collectionTv.setChecked(true);
											result.printError();
										}
									}
								});
					}
				}
				break;
			case R.id.more:// 分享
				// shareData comes from workDetails. Until that request succeeds it is null, and
				// there is nothing to share.
				if (shareData == null) {
					break;
				}
				shareDialog.setShareData(shareData.get("title"),
						shareData.get("describetion"),
						shareData.get("logoUrl"), shareData.get("linkUrl"), id);
				shareDialog.show();
				break;
			case R.id.read_hot:// 精彩评论
				// Opens the full hot comment list for this work with request code 2.
				Intent intentHot = new Intent(mActivity,
						HotCommentActivity.class);
				intentHot.putExtra("ID", id);
				mActivity.startActivityForResult(intentHot, 2);
				break;
			default:
				break;
			}
		}
	};

	private OnClickListener hotClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The position comes from the tag set while the hot replies were built, or moved up by
			// dele. It indexes replyList, which was filled in the same pass.
			int position = Integer.valueOf((v.getTag()).toString());
			// The position must be below replyList.size().
			Map<String, String> data = replyList.get(position);
			switch (v.getId()) {
			case R.id.main: {// 回复
				// Passes the reply's nickname and id to the activity so the reply editor targets
				// this comment.
				activity.showReplyEdit(data.get("nickname"), data.get("id"));
				break;
			}
			case R.id.zambia:// 点赞
				CheckBox cb = (CheckBox) v;
				// As with the header, the box has already toggled, so checked means a like should
				// be sent.
				if (cb.isChecked()) {
					likeComment(cb,
							Integer.parseInt(data.get("id")));
				} else {
					cancelLikeComment(cb, Integer.parseInt(data.get("id")));
				}
				break;
			case R.id.delete:// 删除
				// Nothing is removed here. The dialog listener is given the reply id, its position
				// and the hot flag before the confirmation prompt is shown.
				activity.dialogListener
						.setDeleteId(Integer.parseInt(data.get("id")));
				activity.dialogListener.setPosition(position);
				activity.dialogListener.setIsHot(true);
				activity.promptDialog.setTitle("确认删除评论？", "CLEAR_CACHE");
				activity.promptDialog.show();

				break;
			case R.id.user_head:// 详情页
				String type = data.get("type");
				String userId = data.get("userId");
				// Replies of type "service" open the provider detail screen; every other type
				// opens the friend info screen. Both get the reply's userId.
				if ("service".equals(type)) {
					Intent intentUser = new Intent(mActivity,
							OccupationDetailActivity.class);
					intentUser.putExtra("ID", userId);
					mActivity.startActivity(intentUser);

				} else {// 跳转第三者详情
					Intent intentUser = new Intent(mActivity,
							FriendInfoActivity.class);
					intentUser.putExtra("ID", userId);
					mActivity.startActivity(intentUser);
				}
				break;
			default:
				break;
			}
		}
	};

}
