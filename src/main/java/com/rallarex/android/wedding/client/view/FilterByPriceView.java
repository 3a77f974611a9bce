/*
 * Builds a drop-down price filter: a grid of labelled rows, where each row is a map holding "text"
 * and "checkState", and the checked row is drawn in red with a filled icon. A click first passes
 * the position to PriceChangeCallback. It then moves the check mark from mLastItem to the clicked
 * row through ChangeRadioImg, which edits the shared dataList and refreshes the adapter.
 * setDataList swaps in new labels and resets the selection to the last row. showV toggles the
 * panel and a companion overlay view with slide and fade animations, while closeV only hides them
 * and unchecks the given CheckBox.
 */
package com.rallarex.android.wedding.client.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallarex.android.wedding.client.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: FilterByPriceView
 * @Description: 价格筛选 
 *
 */
public class FilterByPriceView extends LinearLayout{
	/**
	 * Kept so the adapter can inflate row layouts after construction.
	 */
	private Context context;
	private GridView gridView;
	private String[] prices = { "1000以下", "4000~5000", "1000~2000", "5000~7000", "2000~3000", "7000~10000",
			"3000~4000", "10000", "全部" };
	private List<Map<String, String>> dataList;
	private BaseAdapter adapter;
	/**
	 * Index of the checked row; getView reads checkState instead, so the two must always be
	 * changed together, as ChangeRadioImg and fillDataList do.
	 */
	private int mLastItem = 0;
	
	private PriceChangeCallback callback;
	
	public FilterByPriceView(Context context) {
		super(context);
		initView(context);
	}

	public FilterByPriceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public FilterByPriceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_filter_price, this, true);
		
		dataList = new ArrayList<Map<String,String>>();
		// Builds one row per label and marks only the last row checked, so with the default labels
		// "全部" starts selected and mLastItem becomes 8.
		fillDataList(prices);
		adapter = new gridAdapter();
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(adapter);
		gridView.requestFocus();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				/**
				 * 价格改变回调接口set到外面的Listener
				 */
				callback.priceChange(position);
				
				// Clicking the row that is already checked still fires the callback but leaves the
				// check marks unchanged.
				if (mLastItem != position) {
					// mLastItem is -1 only after an empty label array, when there is no previous
					// row to uncheck.
					if (mLastItem >= 0) {
						ChangeRadioImg(adapter, mLastItem, false);
					}
					mLastItem = position;
					ChangeRadioImg(adapter, mLastItem, true);
				}
			}
		});
	}

	/**
	 * Replaces the listener set in initView, so after this call clicks no longer reach
	 * PriceChangeCallback or move the check mark.
	 */
	public void setOnFilterByPriceChangeListener(AdapterView.OnItemClickListener itemClickListener) {
		gridView.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 * Must be set before the first grid click, because the click listener calls it without a null
	 * check.
	 */
	public void setPriceChangeCallback(PriceChangeCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * For example, a three-label array leaves row 2 checked and mLastItem at 2; an empty array
	 * leaves no rows and mLastItem at -1.
	 */
	public void setDataList(String[] radioNameArray) {
		fillDataList(radioNameArray);
		adapter.notifyDataSetChanged();
	}

	private class gridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the boxed position, not the row map, so callers of getItem never see the
			// label.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHandler handler;
			// Recycled rows keep their ViewHandler in the tag to skip repeated findViewById calls;
			// every bind sets both colour and icon, so a reused view never shows the previous
			// row's state.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_price_radio, null);
				handler = new ViewHandler(convertView);
				convertView.setTag(handler);
			} else {
				handler = (ViewHandler) convertView.getTag();
			}

			Map<String, String> data = dataList.get(position);
			handler.textTv.setText(data.get("text"));
			// checkState is "1" for the selected row and "-1" otherwise; every row built in
			// fillDataList carries both keys.
			if (data.get("checkState").equals("1")) {
				handler.textTv.setTextColor(Color.parseColor("#f75555"));
				handler.ImageIv.setBackgroundResource(R.drawable.ic_checked_on);
			} else {
				handler.textTv.setTextColor(Color.parseColor("#535364"));
				handler.ImageIv.setBackgroundResource(R.drawable.ic_checked);
			}
			return convertView;
		}

		private class ViewHandler {
			TextView textTv;
			ImageView ImageIv;

			public ViewHandler(View convertView) {
				textTv = (TextView) convertView.findViewById(R.id.text);
				ImageIv = (ImageView) convertView.findViewById(R.id.photo);
			}
		}
	}

	/**
	 * Rebuilds rows in place because the adapter reads dataList directly; mLastItem is always the
	 * index of the last row.
	 */
	private void fillDataList(String[] radioNameArray) {
		dataList.clear();
		for (int i = 0; i < radioNameArray.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			if (i == radioNameArray.length - 1) {
				map.put("checkState", "1");
			} else {
				map.put("checkState", "-1");
			}
			map.put("text", radioNameArray[i]);
			dataList.add(map);
		}
		mLastItem = dataList.size() - 1;
	}

	/**
	 * selectedItem must be a valid index into dataList; notifyDataSetChanged redraws every visible
	 * row, not only the changed one.
	 */
	private void ChangeRadioImg(BaseAdapter adapter, int selectedItem, boolean on) {
		Map<String, String> map = dataList.get(selectedItem); // 根据你的需求获得你想改变状态的Item
		if (on) {
			map.put("checkState", "1");
		} else {
			map.put("checkState", "-1");
		}
		adapter.notifyDataSetChanged();
	}

	public void showV(Context context, View shapeV) {
		// isShown is false whenever any ancestor is hidden, so in that case this takes the show
		// branch even if this view itself is visible.
		if (this.isShown()) {
			this.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
			this.setVisibility(View.GONE);

			shapeV.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha));
			shapeV.setVisibility(View.GONE);
			shapeV.setClickable(false);
		} else {
			this.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_in));
			this.setVisibility(View.VISIBLE);

			shapeV.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_on));
			shapeV.setVisibility(View.VISIBLE);
			// The overlay is clickable only while it is shown, so it can catch taps outside the
			// panel.
			shapeV.setClickable(true);
		}
	}

	public void closeV(Context context, View shapeV, CheckBox cb) {
		// Does nothing when the panel is already hidden, leaving the CheckBox untouched.
		if (this.isShown()) {
			cb.setChecked(false);

			this.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
			this.setVisibility(View.GONE);

			shapeV.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha));
			shapeV.setVisibility(View.GONE);
			shapeV.setClickable(false);
		}
	}
	
	/**
	 * @ClassName: PriceChangeCallback
	 * @Description: 点击价格的回调 
	 */
	public interface PriceChangeCallback {
		public void priceChange(int position);
	}
}
