/*
 * Runs a search screen for four provider types. Tags read from the asset tag.json fill three grids
 * (style, skill, other) for the type picked in the radio group. Typed text or a tapped tag calls
 * WorkBo.getMainList, and the rows it returns fill a scrolling result list. Typing, pressing Enter
 * and tapping a tag all go through search, which stores the tag filter in tags, asks for page 0
 * and resets pageNum; the load-more callback then reuses tags and the current text to append later
 * pages. onCreate must load the tags and build the adapters before it checks the first radio
 * button.
 */
package com.rallarex.android.wedding.client.controller.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.WorkBo;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.listener.LoadMoreListener;
import com.rallarex.android.wedding.client.utils.LevelUtil;
import com.rallarex.android.wedding.client.utils.LocationUtil;
import com.rallarex.android.wedding.client.view.GridViewForScrollView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

public class SearchActivity extends AppBaseActivity {

	@FindViewById(id = R.id.search)
	private EditText searchEt;
	@FindViewById(id = R.id.skill_gridView)
	private GridViewForScrollView skillGv;
	@FindViewById(id = R.id.style_gridView)
	private GridViewForScrollView styleGv;
	@FindViewById(id = R.id.other_gridView)
	private GridViewForScrollView otherGv;
	@FindViewById(id = R.id.skill_layout)
	private LinearLayout skillLayout;
	@FindViewById(id = R.id.search_group)
	private RadioGroup searchGroup;
	@FindViewById(id = R.id.listView_content)
	private ListView listViewContent;
	@FindViewById(id = R.id.cancel)
	private TextView cancelTv;
	@FindViewById(id = R.id.tag_layout)
	private LinearLayout tagLayout;
	/**
	 * Current result rows. search replaces this reference and loadMore appends to it; listAdapter
	 * reads the field on every call, so it always shows the latest list.
	 */
	private List<Map<String, String>> dataList;
	private List<Map<String, String>> allTagsList;
	private BaseAdapter otherAdapter, styleAdapter, skillAdapter, listAdapter;
	/**
	 * Provider type picked in the radio group. setList keeps only tags whose "type" equals it.
	 */
	private String type = "emcee";
	private List<Map<String, String>> skillList, otherList, styleList,
			tagList;
	private String[] styleIds, skillIds, attachIds;
	/**
	 * Page that the next loadMore asks for. search requests page 0 and sets this to 1, so
	 * load-more then asks for 1, 2, 3 and so on.
	 */
	private int pageNum = 1;
	/**
	 * Tag id of the last search, or null. loadMore passes it again so appended pages keep the same
	 * filter.
	 */
	String tags = null;
	/**
	 * id holds a tapped tag's id only while that tag's click handler sets the search text;
	 * otherwise it is null.
	 */
	private String cityId, id;
	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
				List<Map<String, String>> typeTagList = new ArrayList<Map<String, String>>();
				// Each child index of the radio group stands for one type: 0 emcee, 1
				// makeupartist, 2 photographer, 3 videographer. A checkedId that matches none of
				// them leaves type unchanged and passes an empty list.
				if (searchGroup.getChildAt(0).getId() == checkedId) {
					type = "emcee";
					for (int i = 0; i < tagList.size(); i++) {
						if (type.equals(tagList.get(i).get("type"))) {
							typeTagList.add(tagList.get(i));
						}
					}
				} else if (searchGroup.getChildAt(1).getId() == checkedId) {
					type = "makeupartist";
					for (int i = 0; i < tagList.size(); i++) {
						if (type.equals(tagList.get(i).get("type"))) {
							typeTagList.add(tagList.get(i));
						}
					}
				} else if (searchGroup.getChildAt(2).getId() == checkedId) {
					type = "photographer";
					for (int i = 0; i < tagList.size(); i++) {
						if (type.equals(tagList.get(i).get("type"))) {
							typeTagList.add(tagList.get(i));
						}
					}
				} else if (searchGroup.getChildAt(3).getId() == checkedId) {
					type = "videographer";
					for (int i = 0; i < tagList.size(); i++) {
						if (type.equals(tagList.get(i).get("type"))) {
							typeTagList.add(tagList.get(i));
						}
					}
				}
				// Rebuilds the three grids. setList clears them first, so tags from the previous
				// type never stay on screen.
				setList(typeTagList);
		}
	};
	private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {
		@Override
		public void loadMore(final View footerView) {
			// The location comes from the extras of the Intent that started this activity, under
			// the keys LONGITUDE and LATUTUDE as spelled. Either one may be null.
			String longitude = mActivity.getIntent().getStringExtra("LONGITUDE");
			String latitude = mActivity.getIntent().getStringExtra("LATUTUDE");
			String nickname = searchEt.getText().toString();
			// Reads the search text again at scroll time, so a changed text with the old tags
			// filter both apply to the appended page.
			WorkBo.getMainList(pageNum, longitude, latitude,
					null, null, null, null, tags, nickname, cityId,
					new NewResultCallBack() {

						@Override
						public void onResultSuccess(Result result) {
							if (result.isSuccess()) {
								dataList.addAll(result.getListMap());
								listAdapter.notifyDataSetChanged();
								// pageNum only advances on success, so a failed page is requested
								// again on the next load-more.
								pageNum++;
							} else {
								result.printError();
							}
							// The footer is hidden whether the request succeeded or failed.
							if (footerView != null) {
								footerView.setVisibility(View.GONE);
							}
						}
					});
		}
	};
	/** 查询点击监听 */
	private AdapterView.OnItemClickListener resultItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
			// A position at or past the end of dataList is the load-more footer row, which has no
			// item to open.
			if (position >= dataList.size()) {// 底部加载行
				return;
			}
			String serverId = dataList.get(position).get("id");
			Intent intent = new Intent(mActivity, OccupationDetailActivity.class);
			// The detail screen receives the row's server id under the extra key "ID".
			intent.putExtra("ID", serverId);
			startActivity(intent);
		}
	};
	/** 点击监听 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
				finish();
		}
	};
	private View.OnKeyListener onKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Acts only on the key-down of Enter. Returning true consumes it; every other key, and
			// Enter's key-up, returns false so normal handling goes on.
			if ((keyCode == KeyEvent.KEYCODE_ENTER)
					&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
				// 先隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				if (imm.isActive()) {
					imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),
							0);
				}

				String text = searchEt.getText().toString();
				// Enter searches by text alone, which clears any tag filter stored in tags.
				search(text, null);
				return true;
			}
			return false;
		}
	};

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs on every edit, including one that empties the field. An empty field still sends
			// a search, with an empty nickname.
			int length = s.length();
			String keyWord = s.toString();
			// id is non-null only while a tag click is setting the text, so ordinary typing
			// searches without a tag.
			search(keyWord, id);

			// Non-empty text swaps the tag grids for the result list; empty text swaps them back.
			if (length > 0) {
				tagLayout.setVisibility(View.GONE);
				listViewContent.setVisibility(View.VISIBLE);
				allTagsList.clear();
			} else {
				tagLayout.setVisibility(View.VISIBLE);
				listViewContent.setVisibility(View.GONE);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		// Every list must exist before getAllLabel and the adapters use them. The grid adapters
		// keep references to these exact list objects.
		dataList = new ArrayList<Map<String, String>>();
		allTagsList = new ArrayList<Map<String, String>>();
		styleList = new ArrayList<Map<String, String>>();
		skillList = new ArrayList<Map<String, String>>();
		otherList = new ArrayList<Map<String, String>>();
		tagList = new ArrayList<>();
		// If reading the asset fails, tagList stays the empty list created just above, and the
		// grids show nothing.
		getAllLabel();
		otherAdapter = new gridAdapter(otherList);
		styleAdapter = new gridAdapter(styleList);
		skillAdapter = new gridAdapter(skillList);
		styleGv.setAdapter(styleAdapter);
		skillGv.setAdapter(skillAdapter);
		otherGv.setAdapter(otherAdapter);
		listAdapter = new listAdapter();
		listViewContent.setAdapter(listAdapter);
		LoadMoreListener loadMoreListener = new LoadMoreListener(
				listViewContent, mInflater, loadMoreCallBack);
		listViewContent.setOnScrollListener(loadMoreListener);
		listViewContent.setOnItemClickListener(resultItemClickListener);
		searchEt.addTextChangedListener(watcher);
		searchEt.setOnKeyListener(onKeyListener);
		cancelTv.setOnClickListener(clickListener);
		// The listener is attached before the first button is checked, so that setChecked call
		// fires onCheckedChanged. This fills the grids with emcee tags at start. It needs tagList
		// loaded and the grid adapters set, which is why these steps come after them.
		searchGroup.setOnCheckedChangeListener(checkedChangeListener);
		((RadioButton)(searchGroup.getChildAt(0))).setChecked(true);
	}

	private void getAllLabel() {
		// try-with-resources closes both readers, even when reading throws.
		try (InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("tag.json") );
				BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line = "";
			String result = "";
			// Lines are joined with no separator, which is harmless for JSON whose line breaks
			// fall between tokens.
			while((line = bufReader.readLine()) != null)
				result += line;
			tagList = JSONUtil.getListMapStr(result);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * The parameter shadows the dataList field; only the passed tag list is sorted here. Tags
	 * whose category is "style" or "skill" go to those grids, and any other category goes to the
	 * other grid.
	 */
	private void setList(List<Map<String, String>> dataList) {
		styleList.clear();
		skillList.clear();
		otherList.clear();
		for (int i = 0; i < dataList.size(); i++) {
			Map<String, String> data = dataList.get(i);
			if (type.equals(data.get("type"))) {
				String category = data.get("category");
				if (category.equals("style")) {
					styleList.add(data);
				} else if (category.equals("skill")) {
					// Makes the skill section visible as soon as one skill tag exists;
					// gridAdapter.getView hides it again when skillList is empty.
					skillLayout.setVisibility(View.VISIBLE);
					skillList.add(data);
				} else {
					otherList.add(data);
				}
			}
		}
		styleAdapter.notifyDataSetChanged();
		otherAdapter.notifyDataSetChanged();
		skillAdapter.notifyDataSetChanged();
	}

	/**
	 * Stores tags first so that any later loadMore uses the same filter. On success the rows
	 * replace dataList and pageNum goes back to 1. On failure the old rows stay.
	 */
	private void search(String nickname, String tags) {
		this.tags = tags;
		String longitude = mActivity.getIntent().getStringExtra("LONGITUDE");
		String latitude = mActivity.getIntent().getStringExtra("LATUTUDE");
		WorkBo.getMainList(0, longitude, latitude, null, null,
				null, null, tags, nickname, cityId, new NewResultCallBack() {

					@Override
					public void onResultSuccess(Result result) {
						if (result.isSuccess()) {
							dataList = result.getListMap();
							listAdapter.notifyDataSetChanged();
							pageNum = 1;
						} else {
							result.printError();
						}
					}
				});
	}

	/**
	 * Serves one of the three tag lists. The list object it holds is compared by identity with
	 * styleList and skillList to tell which grid it serves.
	 */
	private class gridAdapter extends BaseAdapter {

		private List<Map<String, String>> dataList;

		public gridAdapter(List<Map<String, String>> dataList) {
			super();
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the tag map. Callers must read the list itself to get the
			// data.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHandler handler = null;
			if (convertView == null) {
				// Inflates one label cell and caches its TextView in a ViewHandler tag, so
				// recycled cells skip findViewById.
				convertView = mInflater.inflate(R.layout.item_label, null);
				handler = new ViewHandler(convertView);
				convertView.setTag(handler);
			} else {
				handler = (ViewHandler) convertView.getTag();
			}
			Map<String, String> data = dataList.get(position);
			String text = null;
			String id = data.get("id");
			// Runs on each bind of any grid, keeping the skill section visible only while
			// skillList has entries.
			if (skillList.size() > 0) {
				skillLayout.setVisibility(View.VISIBLE);
			} else {
				skillLayout.setVisibility(View.GONE);
			}
			if (dataList == styleList) {
				if (styleIds != null && styleIds.length != 0) {
					for (int i = 0; i < styleIds.length; i++) {
						if (id.equals(styleIds[i])) {
							for (int j = 0; j < styleList.size(); j++) {
								handler.labelTv.setText(styleList.get(j).get(
										"value"));
								text = styleList.get(j).get("value");
								id = styleList.get(j).get("id");
							}
						}
					}
				}
			} else if (dataList == skillList) {
				if (skillIds != null && skillIds.length != 0) {
					for (int i = 0; i < skillIds.length; i++) {
						if (id.equals(skillIds[i])) {
							for (int j = 0; j < skillList.size(); j++) {
								handler.labelTv.setText(skillList.get(j).get(
										"value"));
								text = skillList.get(j).get("value");
								id = skillList.get(j).get("id");

							}
						}
					}
				}
			} else {
				if (attachIds != null && attachIds.length != 0) {
					for (int i = 0; i < attachIds.length; i++) {
						if (id.equals(attachIds[i])) {
							for (int j = 0; j < otherList.size(); j++) {
								handler.labelTv.setText(otherList.get(j).get(
										"value"));
								text = otherList.get(j).get("value");
								id = otherList.get(j).get("id");
							}
						}
					}
				}
			}
			// The cell's own tag drives both the label and the click, whatever the loops above
			// set.
			final String searchid = data.get("id");
			final String tagValue = data.get("value");
			handler.labelTv.setText(tagValue);
			handler.labelTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// setText triggers the watcher, which searches with the field id, so the field
					// holds this tag's id meanwhile.
					SearchActivity.this.id = searchid;
					searchEt.setText(tagValue);
					// Cleared right after setText, so later typing does not reuse this tag's id.
					SearchActivity.this.id = null;
					// Puts the cursor after the inserted tag text.
					searchEt.setSelection(tagValue.length());
					// This call searches again with this tag's id.
					search(tagValue, searchid);
				}
			});
			return convertView;
		}

		/**
		 * Holds the label view of one grid cell.
		 */
		private class ViewHandler {
			TextView labelTv;

			public ViewHandler(View convertView) {
				labelTv = (TextView) convertView.findViewById(R.id.text);
			}

		}

	}

	/**
	 * Binds one result row from a map of server fields such as nickname, price, level, style,
	 * skill, attach and latitude and longitude.
	 */
	private class listAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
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
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_home, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, String> data = dataList.get(position);
			// style and skill may hold comma-separated ids, and only the first is shown. For
			// example "3,7" becomes "3", while "5" stays "5". attach is compared as a whole.
			String styleIds = data.get("style");
			String skillIds = data.get("skill");
			String attachId = data.get("attach");
			String styles = null;
			String skills = null;
			if (!TextUtils.isEmpty(styleIds)) {
				if (styleIds.contains(",")) {
					styles = styleIds.substring(0, styleIds.indexOf(","));
				} else {
					styles = styleIds;
				}
			}
			if (!TextUtils.isEmpty(skillIds)) {
				if (skillIds.contains(",")) {
					skills = skillIds.substring(0, skillIds.indexOf(","));
				} else {
					skills = skillIds;
				}
			}
			// Each tag fills at most one slot, checked in order style, then skill, then attach. An
			// id equal to both styles and skills only sets tag1Tv. A slot with no matching tag stays
			// hidden.
			holder.tag1Tv.setVisibility(View.GONE);
			holder.tag2Tv.setVisibility(View.GONE);
			holder.tag3Tv.setVisibility(View.GONE);
			// Scans tags of every type, not just the selected one, to turn the row's ids into
			// display text.
			for (int i = 0; i < tagList.size(); i++) {
				Map<String, String> tag = tagList.get(i);
				String id = tag.get("id");
				String value = tag.get("value");
				if (id.equals(styles)) {
					holder.tag1Tv.setText(value);
					holder.tag1Tv.setVisibility(View.VISIBLE);
				} else if (id.equals(skills)) {
					holder.tag2Tv.setText(value);
					holder.tag2Tv.setVisibility(View.VISIBLE);
				} else if (id.equals(attachId)) {
					holder.tag3Tv.setText(value);
					holder.tag3Tv.setVisibility(View.VISIBLE);
				}
			}
			String type = data.get("type");
			// Picks the occupation icon from the row's type, using the same four type strings as
			// the radio group.
			if ("photographer".equals(type)) {
				holder.occupationIv
						.setBackgroundResource(R.drawable.ic_photographer);

			} else if ("videographer".equals(type)) {
				holder.occupationIv.setBackgroundResource(R.drawable.ic_cameraman);
			} else if ("emcee".equals(type)) {
				holder.occupationIv.setBackgroundResource(R.drawable.ic_emcee);
			} else if ("makeupartist".equals(type)) {
				holder.occupationIv.setBackgroundResource(R.drawable.ic_makeupartist);
			}
			holder.nameTv.setText(data.get("nickname"));
			String aboutCount = data.get("aboutCount");
			// A missing count is shown as 0 orders.
			if (TextUtils.isEmpty(aboutCount)) {
				aboutCount = "0";
			}
			holder.aboutCountTv.setText("已约:" + aboutCount + "单");
			String price = data.get("price");
			// An empty price shows a "no price set" text instead of a figure with the yuan sign.
			if (TextUtils.isEmpty(price)) {
				holder.priceTv.setText("未设置价格");
			} else {
				holder.priceTv.setText("¥ " + data.get("price"));
			}
			String compareTime = data.get("compareTime");
			if (!TextUtils.isEmpty(compareTime)) {
				holder.timeTv.setText(compareTime);
			} else {
				holder.timeTv.setText("");
			}
			IMGUtil.getUtils().displayImage(data.get("avatarUrl"), holder.headIv);
			// Only the third row (position 2) shows the shape view.
			if (position == 2) {
				holder.shapeV.setVisibility(View.VISIBLE);
			} else {
				holder.shapeV.setVisibility(View.GONE);
			}
			String level = data.get("level");
			// Each row must carry a numeric level; a missing or non-numeric value makes
			// Integer.parseInt throw NumberFormatException.
			holder.lvTv.setBackgroundResource(LevelUtil.getLevelIMG(Integer.parseInt(level)));

			// 设置距离
			String lat1 = data.get("latitude");
			String lon1 = data.get("longitude");
			String lon2 = mActivity.getIntent().getStringExtra("LONGITUDE");
			String lat2 = mActivity.getIntent().getStringExtra("LATUTUDE");
			// With no latitude on the item or no located point, fixed text is shown instead of a
			// computed distance.
			if (TextUtils.isEmpty(lat1) || TextUtils.isEmpty(lat2)) {
				holder.distanceTv.setText("1Km以外");
			} else {
				// countDistance's result is divided by 1000 before it is shown with a km suffix.
				String distance = String.valueOf(LocationUtil.countDistance(lon1, lat1, lon2, lat2) / 1000);
				// Keeps at most two digits after the point. For example "1.23456" has its point at
				// index 1, so it is cut at 4 to "1.23". "1.5" has length 3, below 4, so it stays
				// whole.
				distance = distance.substring(0, Math.min(distance.length(), distance.indexOf(".") + 3));
				holder.distanceTv.setText(distance + "km");
			}
			return convertView;
		}
		/**
		 * Caches the row's child views once per inflated row so that getView can rebind them
		 * directly.
		 */
		class ViewHolder {
			View shapeV;
			TextView nameTv;
			TextView timeTv;
			TextView priceTv;
			TextView aboutCountTv;
			TextView tag1Tv;
			TextView tag2Tv;
			TextView tag3Tv;
			TextView distanceTv;
			ImageView occupationIv;
			ImageView headIv;
			TextView lvTv;

			public ViewHolder(View convertView) {
				shapeV = convertView.findViewById(R.id.shape);
				nameTv = (TextView) convertView.findViewById(R.id.name);
				timeTv = (TextView) convertView.findViewById(R.id.time);
				priceTv = (TextView) convertView.findViewById(R.id.price);
				aboutCountTv = (TextView) convertView.findViewById(R.id.aboutCount);
				tag1Tv = (TextView) convertView.findViewById(R.id.tag1);
				tag2Tv = (TextView) convertView.findViewById(R.id.tag2);
				tag3Tv = (TextView) convertView.findViewById(R.id.tag3);
				distanceTv = (TextView) convertView.findViewById(R.id.distance);
				occupationIv = (ImageView) convertView.findViewById(R.id.occupation);
				headIv = (ImageView) convertView.findViewById(R.id.head);
				lvTv = (TextView) convertView.findViewById(R.id.lv);
			}
		}
	}
}
