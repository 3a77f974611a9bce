/*
 * Lets the user pick a city from the bundled area.json asset and returns it to the caller.
 * initCity reads the whole asset into areaList, keeps the entries whose parentId is "1" in
 * dataList, and sorts them by initial with "#" last. The adapter draws a letter header above the
 * first row of each initial and serves SideBar through SectionIndexer. Typing in the search box
 * replaces dataList with matching areas, and clearing it reloads the full list. Tapping a row
 * returns CITY_NAME and PLOTID in the result intent.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.view.SideBar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 城市选择
 */
public class CityActivity extends AppBaseActivity {

	@FindViewById(id = R.id.city_list)
	private ListView listView;
	@FindViewById(id = R.id.search_content)
	private EditText searchEt;
	@FindViewById(id = R.id.activity_main)
	private LinearLayout activityLayout;
	@FindViewById(id = R.id.side_bar)
	private SideBar indexBar;
	
	CityHead cityHead;
	/**
	 * 1 means the sorted full list with letter headers; -1 means search results without headers.
	 */
	private int listMode = 1;
	private listAdapter adapter;
	private List<Map<String, String>> dataList;
	/**
	 * Holds every parsed entry, including those that are not top-level, so search covers all of
	 * them.
	 */
	List<Map<String, String>> areaList;// 全部地区 (CityHead也按此查找定位城市)
	private String cityId;
	private String villageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);
		areaList = new ArrayList<Map<String, String>>();
		dataList = new ArrayList<Map<String, String>>();
		adapter = new listAdapter();
		listView.setAdapter(adapter);
		cityHead = new CityHead(mActivity);
		listView.addHeaderView(cityHead);
		indexBar.setListView(listView);
		listView.setOnItemClickListener(itemClickListener);
		searchEt.addTextChangedListener(textWatcher);
		initCity();
		// Tapping the background hides the soft keyboard.
		activityLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);    
				imm.hideSoftInputFromWindow(v.getWindowToken(),0);
			}
		});
	}

	/**
	 * 加载城市
	 */
	private void initCity() {
		// If reading or parsing fails, areaList keeps its previous contents (empty on first load)
		// and the list is rebuilt from that.
		try {
			String result = "";
			InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open("area.json"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			while ((line = bufReader.readLine()) != null)
				result += line;
			bufReader.close();
			areaList = JSONUtil.getListMapStr(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dataList.clear();
		for (Map<String, String> hashMap : areaList) {
			String parentId = hashMap.get("parentId");
			// Only entries whose parentId is the string "1" are listed here; the rest remain
			// searchable.
			if ("1".equals(parentId)) {
				dataList.add(hashMap);
			}
		}

		// Collections.sort is stable, so cities with the same initial keep their order from the
		// file.
		Collections.sort(dataList, new PinyinComparator());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onStop() {
		cityHead.closeLocation();
		super.onStop();
	}

	/**
	 * 绘制视图
	 */
	private class listAdapter extends BaseAdapter implements SectionIndexer {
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
			ViewHandler handler = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_city, null);
				handler = new ViewHandler(convertView);
				convertView.setTag(handler);
			} else {
				handler = (ViewHandler) convertView.getTag();
			}
			Map<String, String> data = dataList.get(position);
			handler.nameTv.setText(data.get("areaName"));
			handler.sortTv.setVisibility(View.GONE);
			// Letter headers appear only in the full list; search results (listMode -1) show none.
			if (1 == listMode) {
				// A header shows when this row is the first one with its initial. With initials A,
				// A, B, row 2 has section 'B' (66), and getPositionForSection(66) returns 2, so
				// "B" is drawn above it.
				int section = getSectionForPosition(position);
				if (position == getPositionForSection(section)) {
					handler.sortTv.setVisibility(View.VISIBLE);
					handler.sortTv.setText(data.get("initial"));
				}

			}

			return convertView;
		}

		@Override
		public Object[] getSections() {
			// No section labels are supplied; sections are character codes.
			return null;
		}

		@Override
		public int getPositionForSection(int sectionIndex) {
			for (int i = 0; i < dataList.size(); i++) {
				String sortKey = dataList.get(i).get("initial");
				// The initial is upper-cased before being compared with the section's character
				// code.
				char firstChar = sortKey.toUpperCase().charAt(0);
				if (firstChar == sectionIndex) {
					return i;
				}
			}
			// Section 35 ('#') with no '#' rows is treated as the top of the list, returning
			// position 0.
			return sectionIndex == 35 ? 0 : -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			if (1 == listMode) {
				// Returns the character code of the row's initial, for example 66 for "B". In
				// search mode it returns the position itself.
				return dataList.get(position).get("initial").charAt(0);
			}
			return position;
		}

		private class ViewHandler {
			TextView sortTv;
			TextView nameTv;

			public ViewHandler(View convertView) {
				this.sortTv = (TextView) convertView.findViewById(R.id.catalog);
				this.nameTv = (TextView) convertView.findViewById(R.id.city);
			}
		}

	}

	/**
	 * 排序
	 * 
	 */
	public class PinyinComparator implements Comparator<Map<String, String>> {

		@Override
		public int compare(Map<String, String> map,
				Map<String, String> outputMap) {
			// Equal initials compare as 0, "#" sorts after every other initial, and the rest use
			// String order. For "#" against "A", the third test returns 1, so "#" goes after "A".
			return map.get("initial").equals(outputMap.get("initial")) ? 0
					: outputMap.get("initial").equals("#") ? -1 : map
					.get("initial").equals("#") ? 1 : map.get("initial")
					.compareTo(outputMap.get("initial"));
		}
	}

	/**
	 * 监听搜索框内容变化
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Runs on every edit; the list is rebuilt from scratch each time.
			String key = s.toString();
			dataList.clear();
			if (TextUtils.isEmpty(key)) {
				listMode = 1;
				// initCity re-reads the asset and clears and re-sorts dataList itself.
				initCity();
			} else {
				// Matching is a case-sensitive substring test over all areas. listMode changes
				// only when something matches, but with no match the list is empty anyway.
				for (Map<String, String> hashMap : areaList) {
					String areaName = hashMap.get("areaName");
					// 判断城市名称是否包含用户所输入的字符
					if (areaName.contains(key)) {
						listMode = -1;
						dataList.add(hashMap);
						PrintUtil.log(hashMap);
					}
				}
			}
			adapter.notifyDataSetChanged();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 条目监听事件
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long mId) {
			// position counts the header row, so 1 is subtracted to index dataList; the header row
			// itself (position 0, e.g. pressed from the keyboard) is no city.
			if (position == 0) {
				return;
			}
			// The launching intent is reused as the result, so any extras it arrived with are
			// returned too.
			Intent data = getIntent();
			data.putExtra("CITY_NAME", dataList.get(position - 1).get("areaName"));
			data.putExtra("PLOTID", dataList.get(position - 1).get("areaId"));
			setResult(RESULT_OK, data);
			mActivity.finish();
		}
	};
}
