/*
 * Binds a list of post records, each a map of strings, to rows of the item_portfolio layout,
 * showing the provider header, counters, like and favorite checkboxes, a comment preview and a
 * picture area. Callers pass data through refresh, which replaces the list and redraws, and
 * getView then reads each map, parsing the nested JSON held in serviceProvider, shareForm and
 * pics. Each inflated row gets a ViewHolder whose single click listener reads tags and fields set
 * during binding to open activities, show the shared dialog or send like and favorite requests.
 * Request callbacks edit the matching map in datalist and call notifyDataSetChanged, so the new
 * counts and check states come back through getView.
 */
package com.rallarex.android.wedding.client.view.NineGrid;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.rallarex.android.common.BaseActivity;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.chat.FriendInfoActivity;
import com.rallarex.android.wedding.client.controller.home.OccupationDetailActivity;
import com.rallarex.android.wedding.client.controller.user.LogingActivity;
import com.rallarex.android.wedding.client.controller.user.WorkDetailsActivity;
import com.rallarex.android.wedding.client.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NineGridAdapter extends BaseAdapter {

	/**
	 * One map per post, with string values; nested objects arrive as JSON text. refresh replaces
	 * the list and the like and favorite callbacks edit its maps in place.
	 */
	private List<Map<String, String>> datalist;
	private BaseActivity mActivity;
	/**
	 * Created once and shared by all rows; each tap on a row's share area loads that row's data
	 * into it before showing it.
	 */
	private ShareDialog shareDialog;

	public NineGridAdapter(BaseActivity mActivity) {
		this.mActivity = mActivity;
		// Starts empty, so getCount returns 0 until refresh is called.
		datalist = new ArrayList<Map<String, String>>();
		shareDialog = new ShareDialog(mActivity);
	}

	public int getCount() {
		return datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return datalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A holder is built and stored in the view's tag only when a new view is inflated;
		// recycled views reuse it, so each branch below resets its view state because the view may
		// still show another post.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mActivity.mInflater.inflate(
					R.layout.item_portfolio, null);

			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Map<String, String> data = datalist.get(position);
		// userId, type and name are plain holder fields that the listener reads at click time, so
		// they follow whichever post the row currently shows.
		viewHolder.userId = data.get("userId");
		String providerJson = data.get("serviceProvider");

		Map<String, String> providerMap = JSONUtil.getMapStr(providerJson);
		IMGUtil.getUtils().displayImage(providerMap.get("avatarUrl"),
				viewHolder.userHeadIv);

		viewHolder.nameTv.setText(providerMap.get("nickname"));
		// The provider id kept here is what the user_head click passes as the ID extra.
		viewHolder.userHeadIv.setTag(providerMap.get("id"));
		// The provider type picks the icon and label; a missing or unknown type clears the
		// background with resource 0 and shows the unset label, so a recycled row drops the old
		// icon.
		if ("emcee".equals(providerMap.get("type"))) {
			// 司仪
			viewHolder.workIv.setBackgroundResource(R.drawable.ic_emcee);

			viewHolder.workNameTv.setText("司仪");

		} else if ("makeupartist".equals(providerMap
				.get("type"))) {
			// 化妆师

			viewHolder.workIv.setBackgroundResource(R.drawable.ic_makeupartist);

			viewHolder.workNameTv.setText("化妆师 ");

		} else if ("photographer".equals(providerMap
				.get("type"))) {
			// 摄影师

			viewHolder.workIv.setBackgroundResource(R.drawable.ic_photographer);
			viewHolder.workNameTv.setText("摄影师");

		} else if ("videographer".equals(providerMap
				.get("type"))) {
			// 摄像师

			viewHolder.workIv.setBackgroundResource(R.drawable.ic_cameraman);
			viewHolder.workNameTv.setText("摄像师");

		} else {
			viewHolder.workIv.setBackgroundResource(0);
			viewHolder.workNameTv.setText("未设置");
		}
		viewHolder.type = data.get("commentType");
		String shareMap = data.get("shareForm");

		// Kept as the raw JSON string; it is parsed only when the share area is tapped.
		viewHolder.moreLayout.setTag(shareMap);

		viewHolder.timeTv.setText(data.get("fewtime"));

		viewHolder.seeTv.setText(data.get("pageView"));

		// Position tags let the request callbacks find this post's map in datalist after the reply
		// arrives.
		viewHolder.zambiaTv.setTag(position);
		viewHolder.zambiaTv.setText(data.get("likeNum"));
		// Only the exact string "1" counts as liked; any other value, null included, unchecks the
		// box.
		if ("1".equals(data.get("like"))) {
			viewHolder.zambiaTv.setChecked(true);
		} else {
			viewHolder.zambiaTv.setChecked(false);
		}

		viewHolder.commentTv.setText(data.get("commnetNum"));

		viewHolder.collectionTv.setTag(position);
		viewHolder.collectionTv.setText(data.get("favoriteNum"));

		// favorite must be a decimal integer string, or Integer.valueOf throws and the row is not
		// drawn; any value above 0 checks the box.
		if (Integer.valueOf(data.get("favorite")) > 0) {

			viewHolder.collectionTv.setChecked(true);
		} else {

			viewHolder.collectionTv.setChecked(false);
		}

		viewHolder.userNameTv.setText(data.get("userName") + ":");

		viewHolder.contentTv.setText(data.get("comment"));

		// The post id stored here is the id sent with like and favorite requests and the ID extra
		// for the comment and share actions.
		viewHolder.contentTv.setTag(data.get("id"));

		// The comment preview is hidden when there are zero comments.
		if (Integer.valueOf(data.get("commnetNum")) == 0) {

			viewHolder.portfolioLayout.setVisibility(View.GONE);
		} else {

			viewHolder.portfolioLayout.setVisibility(View.VISIBLE);
			viewHolder.name = data.get("commentManName");
		}

		viewHolder.descriptionTv.setText(data.get("description"));

		// pics is a JSON array of URL strings, and its size picks the layout: 0 hides both image
		// views, 1 shows the single cropped image, and 2 or more fill the grid, so 3 URLs all go
		// to ivMore while ivOne is hidden.
		List<String> pics = JSONUtil.getListObj(data.get("pics"), String.class);

		if (pics.size() == 0) {

			viewHolder.ivMore.setVisibility(View.GONE);
			viewHolder.ivOne.setVisibility(View.GONE);
		} else if (pics.size() == 1) {
			viewHolder.ivMore.setVisibility(View.GONE);
			viewHolder.ivOne.setVisibility(View.VISIBLE);

			handleOneImage(viewHolder, pics.get(0));
		} else {
			viewHolder.ivMore.setVisibility(View.VISIBLE);
			viewHolder.ivOne.setVisibility(View.GONE);
			viewHolder.ivMore.setImagesData(pics, false);
		}
		return convertView;
	}

	/**
	 * 只有一张图片时 居中裁剪显示
	 * 
	 * @param viewHolder
	 */
	private void handleOneImage(ViewHolder viewHolder, String url) {

		viewHolder.ivOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
		IMGUtil.getUtils().displayImage(url, viewHolder.ivOne);
	}

	public void refresh(List<Map<String, String>> datalist) {
		// The caller's list itself is kept, not a copy, so the callbacks' put calls also change
		// the caller's maps.
		this.datalist = datalist;
		notifyDataSetChanged();
	}

	/**
	 * An inner, non-static class, so its listener can reach the adapter's datalist, mActivity and
	 * shareDialog.
	 */
	class ViewHolder {

		RoundedImageView userHeadIv;
		ImageView coverIv;
		TextView nameTv;
		TextView userNameTv;
		TextView workNameTv;
		TextView contentTv;
		TextView descriptionTv;
		TextView seeTv;
		TextView timeTv;
		ImageView workIv;
		NineGridlayout ivMore;
		ImageView ivOne;
		TextView seeAllPortfolioTv;
		CheckBox zambiaTv;
		CheckBox commentTv;
		CheckBox collectionTv;
		LinearLayout moreLayout;
		LinearLayout portfolioLayout;

		String name;
		String type;
		String userId;

		/**
		 * Looks up every child view once per inflated row and registers the same listener on eight
		 * of them.
		 */
		public ViewHolder(View convertView) {

			userHeadIv = (RoundedImageView) convertView
					.findViewById(R.id.user_head);

			nameTv = (TextView) convertView.findViewById(R.id.name);
			userNameTv = (TextView) convertView.findViewById(R.id.user_name);
			workNameTv = (TextView) convertView.findViewById(R.id.work_nameA);
			contentTv = (TextView) convertView.findViewById(R.id.content);
			seeTv = (TextView) convertView.findViewById(R.id.see);
			timeTv = (TextView) convertView.findViewById(R.id.time);
			workIv = (ImageView) convertView.findViewById(R.id.work);

			seeAllPortfolioTv = (TextView) convertView
					.findViewById(R.id.see_all_portfolio);

			zambiaTv = (CheckBox) convertView.findViewById(R.id.zambia);
			commentTv = (CheckBox) convertView.findViewById(R.id.comment);
			collectionTv = (CheckBox) convertView.findViewById(R.id.collection);

			moreLayout = (LinearLayout) convertView.findViewById(R.id.more);

			portfolioLayout = (LinearLayout) convertView
					.findViewById(R.id.portfolio_layout);

			ivMore = (NineGridlayout) convertView.findViewById(R.id.iv_ngrid_layout);
			ivOne = (ImageView) convertView.findViewById(R.id.iv_oneimage);

			descriptionTv = (TextView) convertView
					.findViewById(R.id.description);
			zambiaTv.setOnClickListener(clickListener);
			contentTv.setOnClickListener(clickListener);
			commentTv.setOnClickListener(clickListener);
			collectionTv.setOnClickListener(clickListener);
			moreLayout.setOnClickListener(clickListener);
			portfolioLayout.setOnClickListener(clickListener);
			userHeadIv.setOnClickListener(clickListener);
			userNameTv.setOnClickListener(clickListener);
		}

		/**
		 * One listener per row, dispatching on the clicked view's id.
		 */
		private View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intentComment;
				switch (v.getId()) {

				case R.id.user_head: {

					Intent userIntent = new Intent(mActivity,
							OccupationDetailActivity.class);
					String userId = (String) userHeadIv.getTag();
					userIntent.putExtra("ID", userId);
					mActivity.startActivity(userIntent);
				}
					break;

				case R.id.zambia: {
					// The row's position when the box is tapped; the callbacks update that entry
					// even if the row is rebound to another post before the reply.
					final int i = (Integer) zambiaTv.getTag();
					// A CheckBox toggles before its click listener runs, so checked here means the
					// user has just liked the post and a like request is sent; unchecked sends the
					// removal.
					if (zambiaTv.isChecked()) {

						UserBo.like(Integer.valueOf(contentTv.getTag()
								.toString()), "user", new NewResultCallBack() {

							@Override
							public void onResultSuccess(Result result) {

								if (result.isSuccess()) {

									PrintUtil.ToastMakeText("点赞成功");

									// The count is updated locally instead of being fetched again:
									// likeNum "12" becomes "13" and like becomes "1", and the
									// redraw shows both.
									int zambia = Integer
											.parseInt(datalist.get(i).get(
													"likeNum"));

									datalist.get(i).put("likeNum",
											String.valueOf((zambia + 1)));
									PrintUtil.log(zambia);
									PrintUtil.log(datalist);
									datalist.get(i).put("like", "1");
									notifyDataSetChanged();

								} else {
									result.printError();
								}
							}
						});

					} else {
						UserBo.deleteLike(Integer.valueOf(contentTv.getTag()
								.toString()), "user", new NewResultCallBack() {

							@Override
							public void onResultSuccess(Result result) {

								if (result.isSuccess()) {

									PrintUtil.ToastMakeText("取消点赞成功");

									// likeNum "13" becomes "12" and like becomes "0", so the
									// redrawn box is unchecked.
									int zambia = Integer
											.parseInt(datalist.get(i).get(
													"likeNum"));

									datalist.get(i).put("likeNum",
											String.valueOf((zambia - 1)));
									datalist.get(i).put("like", "0");
									PrintUtil.log(zambia);
									PrintUtil.log(datalist);
									notifyDataSetChanged();

								} else {
									result.printError();
								}
							}
						});
					}

				}
					break;

				case R.id.comment: {

					intentComment = new Intent(mActivity,
							WorkDetailsActivity.class);
					// Opens the post details with the COMMENT flag set to 1 and the post id from
					// contentTv.
					intentComment.putExtra("COMMENT", 1);
					intentComment.putExtra("ID", contentTv.getTag().toString());
					mActivity.startActivity(intentComment);

				}
					break;

				case R.id.collection:
					// The favorite action checks for a signed-in user; the like branch above has
					// no such check.
					if (UserCache.getUser() == null) {

						// 未登录：恢复勾选状态并跳转登录
						collectionTv.setChecked(!collectionTv.isChecked());
						Intent intent = new Intent(mActivity,
								LogingActivity.class);
						mActivity.startActivity(intent);
						// Leaves the switch without sending any favorite request.
						break;
					} else {

						// The row's position when the box is tapped, as for the like above.
						final int i = (Integer) collectionTv.getTag();
						if (collectionTv.isChecked()) {

							UserBo.addFavorites(Integer.valueOf(contentTv
									.getTag().toString()), "user",
									new NewResultCallBack() {

										@Override
										public void onResultSuccess(
												Result result) {

											if (result.isSuccess()) {

												PrintUtil.ToastMakeText("收藏成功");

												// favoriteNum "4" becomes "5" and favorite becomes
												// "1", which getView reads as above 0 and checks the
												// box.
												int collection = Integer
														.parseInt(datalist.get(
																i).get(
																"favoriteNum"));

												datalist.get(i)
														.put("favoriteNum",
																String.valueOf((collection + 1)));
												datalist.get(i).put(
														"favorite", "1");
												notifyDataSetChanged();
											} else {
												result.printError();
											}

										}

									});
						} else {

							UserBo.deleteFavorites(Integer.valueOf(contentTv
									.getTag().toString()), "user",
									new NewResultCallBack() {

										@Override
										public void onResultSuccess(
												Result result) {

											if (result.isSuccess()) {

												PrintUtil.ToastMakeText("取消收藏成功");

												// favoriteNum "5" becomes "4" and favorite becomes
												// "0", so the redrawn box is unchecked.
												int collection = Integer
														.parseInt(datalist.get(
																i).get(
																"favoriteNum"));

												datalist.get(i)
														.put("favoriteNum",
																String.valueOf((collection - 1)));
												datalist.get(i).put(
														"favorite", "0");
												notifyDataSetChanged();

											} else {
												result.printError();
											}
										}
									});

						}

					}
					break;
				case R.id.more:

					// Parses the shareForm JSON stored on this view during binding; the title,
					// describetion, logoUrl and linkUrl keys are read from it below.
					Map<String, String> shareData = JSONUtil.getMapStr(moreLayout.getTag().toString());

					PrintUtil.log("----------------shareData--------" + JSONUtil.toString(shareData));
					// The post id is passed along with the share data.
					shareDialog.setShareData(shareData.get("title"),
							shareData.get("describetion"),
							shareData.get("logoUrl"), shareData.get("linkUrl"), contentTv.getTag().toString());
					shareDialog.show();
					break;
				case R.id.user_name: {

					Intent userIntent;
					// type is the row's commentType: "service" opens the provider detail screen,
					// and any other value, null included, opens the friend info screen; both pass
					// userId as ID.
					if ("service".equals(type)) {
						// 服务
						userIntent = new Intent(mActivity,
								OccupationDetailActivity.class);
						userIntent.putExtra("ID", userId);
						mActivity.startActivity(userIntent);
					} else {
						userIntent = new Intent(mActivity,
								FriendInfoActivity.class);
						userIntent.putExtra("ID", userId);
						mActivity.startActivity(userIntent);
					}
				}
					break;
				}

			}
		};
	}

}
