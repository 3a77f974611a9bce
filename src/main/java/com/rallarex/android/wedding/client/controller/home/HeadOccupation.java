/*
 * Builds the header of a service provider's detail screen as a custom LinearLayout: it inflates a
 * layout, keeps references to its child views and fills them from a string map given to setData.
 * setData does all the filling: it builds a pager with a photo page and an optional video page
 * plus a matching row of dot radio buttons, writes the profile text, level icon, rating and latest
 * review, maps the type to an occupation label and icon, turns tag ids into labels for the grid
 * and shows either the follow or the unfollow button. The follow and unfollow buttons call WorkBo
 * and swap which of the two is visible on success. serviceId stays null until setData runs, so the
 * click handlers depend on setData having been called first.
 */
package com.rallarex.android.wedding.client.controller.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.easeui.ui.EaseShowBigImageActivity;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.manager.ActivityManager;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.common.utils.TimeUtil;
import com.rallarex.android.common.utils.Window;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.WorkBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.controller.user.LogingActivity;
import com.rallarex.android.wedding.client.entity.Key;
import com.rallarex.android.wedding.client.utils.LevelUtil;
import com.rallarex.android.wedding.client.utils.TagsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeadOccupation extends LinearLayout {
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initView attaches it. The favorite branch checks UserCache first: with no user it shows a
	 * toast and opens LogingActivity instead of calling addSns.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.unfavorite:
					cancelSns();
					break;
				case R.id.favorite:
					if (UserCache.getUser() == null) {
						PrintUtil.ToastMakeText("请先登录");
						Intent intent = new Intent(mActivity, LogingActivity.class);
						mActivity.startActivity(intent);
					} else {
						addSns();
					}
					break;
				case R.id.all:
					// Passes the serviceId stored by setData as the "ID" extra.
					mActivity.startActivity(new Intent(mActivity, AllEvaluateActivity.class).putExtra("ID", serviceId));
					break;
				default:
					break;
			}
		}
	};

	private GridView gridView;
	private ImageView lvIv;
	private ImageView headIv;
	private ImageView evaluateHeadIv;
	private TextView nickNameTv;
	private TextView occupationTv;
	private TextView priceTv;
	private TextView addressTv;
	private TextView commentCountTv;
	private TextView introTv;
	private TextView appointmentRecordCountTv;
	private TextView evaluateNameTv;
	private TextView evaluateTimeTv;
	private TextView evaluateContentTv;
	private RatingBar ratingBar;
	private RatingBar evaluateScoreBar;
	private RadioGroup stateRg;
	private LinearLayout commentLl;
	private BaseAdapter adapter;
	private List<Map<String, String>> tagList;
	private TextView allTv;
	private AppBaseActivity mActivity;
	private String serviceId;
	private String videoPicUrl;
	private TextView favoriteTv;
	private TextView unfavoriteTv;

	/**
	 * Each of the three constructors ends in initView, so the view is built the same way whether
	 * it is inflated from XML or created in code.
	 */
	public HeadOccupation(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public HeadOccupation(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HeadOccupation(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.head_occupation_detail, this, true);
		// Assumes the activity returned by ActivityManager is an AppBaseActivity; any other type
		// makes this cast throw ClassCastException. The instance is reused for intents, inflation
		// and image views.
		mActivity = (AppBaseActivity) ActivityManager.getInstance().getActivity();
		tagList = new ArrayList<Map<String, String>>();
		unfavoriteTv = (TextView) findViewById(R.id.unfavorite);
		favoriteTv = (TextView) findViewById(R.id.favorite);
		allTv = (TextView) findViewById(R.id.all);
		stateRg = (RadioGroup) findViewById(R.id.state_layout);
		lvIv = (ImageView) findViewById(R.id.lv);
		headIv = (ImageView) findViewById(R.id.head);
		nickNameTv = (TextView) findViewById(R.id.nickName);
		occupationTv = (TextView) findViewById(R.id.occupation);
		priceTv = (TextView) findViewById(R.id.price);
		addressTv = (TextView) findViewById(R.id.address);
		gridView = (GridView) findViewById(R.id.gridView);
		introTv = (TextView) findViewById(R.id.intro);
		appointmentRecordCountTv = (TextView) findViewById(R.id.appointmentRecordCount);
		ratingBar = (RatingBar) findViewById(R.id.ratingBar);

		commentLl = (LinearLayout) findViewById(R.id.commentLl);
		commentCountTv = (TextView) findViewById(R.id.commentCount);
		evaluateHeadIv = (ImageView) findViewById(R.id.evaluateHead);
		evaluateNameTv = (TextView) findViewById(R.id.evaluateName);
		evaluateTimeTv = (TextView) findViewById(R.id.evaluateTime);
		evaluateContentTv = (TextView) findViewById(R.id.evaluateContent);
		evaluateScoreBar = (RatingBar) findViewById(R.id.evaluateScore);

		// gridAdapter reads tagList directly, so setData only has to fill that list and call
		// notifyDataSetChanged.
		adapter = new gridAdapter();
		gridView.setAdapter(adapter);
		allTv.setOnClickListener(clickListener);
		favoriteTv.setOnClickListener(clickListener);
		unfavoriteTv.setOnClickListener(clickListener);
	}

	/**
	 * Runs asynchronously through WorkBo. Only a successful result hides favorite and shows
	 * unfavorite; a failed result is printed and both buttons stay as they were.
	 */
	private void addSns() {
		WorkBo.addSns(serviceId, new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					favoriteTv.setVisibility(GONE);
					unfavoriteTv.setVisibility(VISIBLE);
					PrintUtil.ToastMakeText("关注成功");
				} else {
					result.printError();
				}
			}
		});
	}

	/**
	 * Mirror of addSns: on success unfavorite is hidden and favorite shown again.
	 */
	private void cancelSns() {
		WorkBo.cancelSns(serviceId, new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					unfavoriteTv.setVisibility(GONE);
					favoriteTv.setVisibility(VISIBLE);
					PrintUtil.ToastMakeText("取消关注成功");
				} else {
					result.printError();
				}
			}
		});
	}


	public void setData(Map<String, String> data) {
		// videoPicUrl has to be set before initPage, because initPage reads it as the thumbnail
		// for the video page.
		videoPicUrl = data.get("videoThumb");
		String photoUrl = data.get("photo");
		String videoUrl = data.get("vedio");
		initPage(new String[]{photoUrl, videoUrl});

		serviceId = data.get("id");
		nickNameTv.setText(data.get("nickname"));

		String level = data.get("currentLevel");
		// currentLevel must be an integer string; parseInt throws NumberFormatException for null
		// or non-numeric text.
		lvIv.setBackgroundResource(LevelUtil.getLevelIMG(Integer.parseInt(level)));

		IMGUtil.getUtils().displayImage(data.get("avatarUrl"), headIv);
		// Joins province and city with a comma, e.g. provice "A" and city "B" give "A,B".
		String address = new StringBuilder().append(data.get("provice")).append(",").append(data.get("city")).toString();
		addressTv.setText(address);
		priceTv.setText(new StringBuilder().append("¥ ").append(data.get("price")).toString());
		introTv.setText(data.get("intro"));
		appointmentRecordCountTv.setText(new StringBuilder().append("热度:已约 ").append(data.get("appointmentRecordCount")).append("人").toString());

		String evaluateScore = data.get("evaluateScore");
		// The rating is only set when a score is present, so an empty score leaves the bar at
		// whatever value it already had.
		if (!TextUtils.isEmpty(evaluateScore)) {
			ratingBar.setRating(Float.parseFloat(evaluateScore));
		}

		String commentCount = data.get("evaluateCount");
		// An evaluateCount of "0" hides the whole review block. Any other value requires
		// evaluateForm to be a JSON object whose createTime is a long and whose score parses as a
		// float.
		if (commentCount.equals("0")) {
			commentLl.setVisibility(GONE);
		} else {
			Map<String, String> evaluateForm = JSONUtil.getMapStr(data.get("evaluateForm"));
			// createTime is parsed as a long and formatted by TimeUtil with the pattern
			// yyyy.MM.dd.
			long createTimeLong = Long.parseLong(evaluateForm.get("createTime"));
			String createTime = TimeUtil.getDateToString(createTimeLong, "yyyy.MM.dd");
			String nickname = evaluateForm.get("nickname");
			String avatarUrl = evaluateForm.get("avatarUrl");
			String score = evaluateForm.get("score");
			String content = evaluateForm.get("content");

			commentCountTv.setText(new StringBuilder().append("(").append(commentCount).append(")").toString());
			evaluateTimeTv.setText(createTime);
			evaluateScoreBar.setRating(Float.parseFloat(score));
			evaluateNameTv.setText(nickname);
			evaluateContentTv.setText(content);

			IMGUtil.getUtils().displayImage(avatarUrl, evaluateHeadIv);
		}

		String type = data.get("type");
		if (!TextUtils.isEmpty(type)) {
			Drawable left = null;
			// The index of the matching entry in Key.types chooses the label and icon: 0
			// photographer, 1 cameraman, 2 emcee, 3 makeup artist. A type that matches no entry
			// leaves occupationTv unchanged.
			for (int i = 0; i < Key.types.length; i++) {
				if (type.equals(Key.types[i])) {
					switch (i) {
						case 0:
							occupationTv.setText("摄影师");
							left = getDrawable(left, R.drawable.ic_photographer);
							occupationTv.setCompoundDrawables(left, null, null, null);
							break;
						case 1:
							occupationTv.setText("摄像师");
							left = getDrawable(left, R.drawable.ic_cameraman);
							occupationTv.setCompoundDrawables(left, null, null, null);
							break;
						case 2:
							left = getDrawable(left, R.drawable.ic_emcee);
							occupationTv.setCompoundDrawables(left, null, null, null);
							occupationTv.setText("司仪");
							break;
						case 3:
							occupationTv.setText("跟妆师");
							left = getDrawable(left, R.drawable.ic_makeupartist);
							occupationTv.setCompoundDrawables(left, null, null, null);
							break;
					}
				}
			}
		}

		String styleId = data.get("style");
		String skillId = data.get("skill");
		String attachId = data.get("attach");
		String userTag = null;
		// Builds one comma-separated id list from style, skill and attach. For example, style "3",
		// skill "5,7" and an empty attach give "3,5,7".
		if (!TextUtils.isEmpty(styleId)) {
			userTag = styleId;
		}
		if (!TextUtils.isEmpty(skillId)) {
			userTag += "," + skillId;
		}
		if (!TextUtils.isEmpty(attachId)) {
			userTag += "," + attachId;
		}

		if (!TextUtils.isEmpty(userTag)) {
			String[] userTags = userTag.split(",");
			List<Map<String, String>> allTagList = TagsUtil.getTags(mActivity);
			// The outer loop runs over the full tag catalogue, so labels appear in catalogue
			// order, not in the order of the user's ids. A repeated user id adds the same label
			// twice.
			for (int i = 0; i < allTagList.size(); i++) {
				Map<String, String> tag = allTagList.get(i);
				String id = tag.get("id");
				String value = tag.get("value");
				for (int j = 0; j < userTags.length; j++) {
					String userTagId = userTags[j];
					if (userTagId.equals(id)) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("value", value);
						// tagList is never cleared, so each call to setData appends to the labels
						// already there.
						tagList.add(map);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}

		// Only one of the two buttons is made visible here, chosen by whether sns is empty. The
		// other keeps the visibility it got from the layout.
		if (TextUtils.isEmpty(data.get("sns"))) {
			favoriteTv.setVisibility(VISIBLE);
		} else {
			unfavoriteTv.setVisibility(VISIBLE);
		}

	}

	/**
	 * Sets the bounds to the drawable's minimum size, which setCompoundDrawables needs in order to
	 * draw it. The draw argument is not read.
	 */
	private Drawable getDrawable(Drawable draw, int id) {
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		return drawable;
	}

	// First entry is the photo page, second the video page (added only when a video exists)
	private void initPage(final String[] mediaUrls) {
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		List<View> views = new ArrayList<View>();
		int size = mediaUrls.length;
		// setData always passes two entries, so index 0 is the photo page and every other index is
		// the video page.
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				final String photoUrl = mediaUrls[0];
				ImageView photo = new ImageView(mActivity);
				photo.setTag(i);
				// With no photo URL the page shows a centered default icon on a light grey
				// background, and its click handler does nothing.
				if (!TextUtils.isEmpty(photoUrl)) {
					photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
					IMGUtil.getUtils().displayImage(photoUrl, photo);
				} else {
					photo.setImageResource(R.drawable.ic_default_photo);
					photo.setScaleType(ImageView.ScaleType.CENTER);
					photo.setBackgroundColor(Color.parseColor("#f2f2f2"));
				}
				photo.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!TextUtils.isEmpty(photoUrl)) {
							Intent intent = new Intent(mActivity, EaseShowBigImageActivity.class);
							intent.putExtra("imgUrl", photoUrl);
							mActivity.startActivity(intent);
						}
					}
				});
				views.add(photo);
				// One dot is added for each page that is added, in the same order, so dot index
				// and pager position stay aligned.
				addStateRb();
			} else {
				final String videoUrl = mediaUrls[1];
				// The video page is skipped entirely when the URL is empty, which leaves the pager
				// with a single page and a single dot.
				if (!TextUtils.isEmpty(videoUrl)) {
					final Uri uri = Uri.parse(videoUrl);
					RelativeLayout rl = new RelativeLayout(mActivity);
					ImageView video = new ImageView(mActivity);
					video.setScaleType(ImageView.ScaleType.CENTER_CROP);
					IMGUtil.getUtils().displayImage(videoPicUrl, video);
					video.setTag(i);
					rl.addView(video, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					ImageView playIv = new ImageView(mActivity);
					playIv.setScaleType(ImageView.ScaleType.CENTER);
					playIv.setImageResource(R.drawable.ic_video_play);
					// The play icon is added second, so it is drawn over the thumbnail, and at
					// full size with CENTER scaling it stays in the middle of the page.
					rl.addView(playIv, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
					views.add(rl);
					addStateRb();
					// The listener is on the thumbnail, not on the play icon. The click sends an
					// ACTION_VIEW intent typed video/mp4, and the system picks the app that plays
					// it.
					video.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setDataAndType(uri, "video/mp4");
							mActivity.startActivity(intent);
						}
					});
				}
			}

		}
		viewPager.setAdapter(new MyAdapter(views));
		// pageChangeListener is a field initialized before the constructor body runs, so it is not
		// null here even though it is declared below this method.
		viewPager.setOnPageChangeListener(pageChangeListener);
		// Checks the first dot so the indicator matches page 0 before any swipe has happened.
		if (stateRg.getChildCount() > 0) {
			RadioButton radioButton = (RadioButton) stateRg.getChildAt(0);
			radioButton.setChecked(true);
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			// Relies on the dots matching the pages one to one. The cast assumes every child of
			// stateRg is a RadioButton added by addStateRb.
			RadioButton radioButton = (RadioButton) stateRg.getChildAt(position);
			radioButton.setChecked(true);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	private void addStateRb() {
		RadioButton radioBtn = (RadioButton) LayoutInflater.from(mActivity).inflate(R.layout.head_detail_state, null);
		// The dot is 6 by 6 with a right margin of 10, all converted to pixels by Window.toPx.
		RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(Window.toPx(6), Window.toPx(6));
		layoutParams.rightMargin = Window.toPx(10);
		radioBtn.setLayoutParams(layoutParams);
		stateRg.addView(radioBtn);
	}

	/**
	 * Holds no data of its own: the count and each label are read live from tagList. getItem
	 * returns the position rather than the map.
	 */
	private class gridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tagList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView and keeps a ViewHandler in its tag, so findViewById runs only
			// once for each inflated item.
			ViewHandler handler;
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_tag, null);
				handler = new ViewHandler(convertView);
				convertView.setTag(handler);
			} else {
				handler = (ViewHandler) convertView.getTag();
			}
			Map<String, String> data = tagList.get(position);
			handler.textTv.setText(data.get("value"));
			return convertView;
		}

		private class ViewHandler {
			TextView textTv;

			public ViewHandler(View convertView) {
				textTv = (TextView) convertView.findViewById(R.id.text);
			}
		}
	}

	private class MyAdapter extends PagerAdapter {
		private List<View> views;

		public MyAdapter(List<View> views) {
			this.views = views;
		}


		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * Adds the page at index 0 of the container and returns that same view as the key, which
		 * lets isViewFromObject compare by identity.
		 */
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return views.get(position);
		}


		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		/**
		 * Removes the view stored for this position. The views are held in the list, so they are
		 * reused when the page is instantiated again.
		 */
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}
	}

}
