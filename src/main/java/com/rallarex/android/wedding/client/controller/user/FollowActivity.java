/*
 * Lists the service providers the user follows, with avatar, name, level badge and price; each row
 * opens that provider's detail page and offers an unfollow button. Page 0 fills the list on open
 * and replaces dataList, and scrolling to the end fetches page pageNum and appends it. Unfollowing
 * calls WorkBo.cancelSns and drops the row only after a successful reply. Because the adapter
 * always goes through the dataList field, replacing the list needs only notifyDataSetChanged.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.bo.WorkBo;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.controller.home.OccupationDetailActivity;
import com.rallarex.android.wedding.client.dialog.WaitDialog;
import com.rallarex.android.wedding.client.listener.LoadMoreListener;
import com.rallarex.android.wedding.client.utils.LevelUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 我的关注
 */
public class FollowActivity extends AppBaseActivity {

	@FindViewById(id = R.id.listview)
	private ListView listviewLv;
	private BaseAdapter adapter;
	private List<Map<String, String>> dataList;
	private WaitDialog waitDialog;
	/** Page 0 is the first load; the scroll loader begins at 1. */
	private int pageNum = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_follow);
		dataList = new ArrayList<Map<String, String>>();
		adapter = new listAdapter();
		listviewLv.setAdapter(adapter);
		listviewLv.setOnScrollListener(new LoadMoreListener(listviewLv,
				mInflater, loadMoreCallBack));
		listviewLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mActivity, OccupationDetailActivity.class);
				// The provider id is read from the map at the tapped position and passed as the
				// "ID" extra.
				intent.putExtra("ID", dataList.get(position).get("id"));
				startActivity(intent);
			}
		});
		follow();
	}

	/**
	 * 关注列表(第一页, 替换整个列表)
	 */
	private void follow() {
		waitDialog = WaitDialog.show(mActivity);
		UserBo.follow(0, null, new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				// Closed first so the wait dialog goes away whether or not the request succeeded.
				waitDialog.dismiss();
				if (result.isSuccess()) {
					// getListMap never returns null, so an empty or unparsable reply leaves an
					// empty list that getCount can still read.
					dataList = result.getListMap();
					adapter.notifyDataSetChanged();
				} else {
					result.printError();
				}
			}
		});
	}

	/**
	 * 取消关注
	 */
	private void cancelSns(final Map<String, String> data) {
		WorkBo.cancelSns(data.get("id"), new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					// Removes the first map equal to the one bound to the tapped row.
					dataList.remove(data);
					adapter.notifyDataSetChanged();
					PrintUtil.ToastMakeText("已取消关注");
				} else {
					result.printError();
				}
			}
		});
	}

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
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_follow, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are providers as in the home list.
			Map<String, String> data = dataList.get(position);
			IMGUtil.getUtils().displayImage(data.get("avatarUrl"), holder.headIv);
			holder.nameTv.setText(data.get("nickname"));
			// level must be integer text; Integer.parseInt throws on null or non-numeric values.
			holder.lvTv.setBackgroundResource(LevelUtil.getLevelIMG(Integer.parseInt(data.get("level"))));
			String price = data.get("price");
			// Both null and empty price take the placeholder text; otherwise e.g. "99" shows as "¥
			// 99".
			if (TextUtils.isEmpty(price)) {
				holder.priceTv.setText("未设置价格");
			} else {
				holder.priceTv.setText(new StringBuilder("¥ ").append(price).toString());
			}
			// Set on each bind so a recycled row's follow button carries its current map.
			holder.followTv.setTag(data);
			return convertView;
		}

		class ViewHolder {
			ImageView headIv;
			TextView nameTv, lvTv, priceTv, followTv;

			public ViewHolder(View convertView) {
				headIv = (ImageView) convertView.findViewById(R.id.head);
				nameTv = (TextView) convertView.findViewById(R.id.name);
				lvTv = (TextView) convertView.findViewById(R.id.lv);
				priceTv = (TextView) convertView.findViewById(R.id.price);
				followTv = (TextView) convertView.findViewById(R.id.follow);
				followTv.setOnClickListener(new View.OnClickListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onClick(View v) {
						cancelSns((Map<String, String>) v.getTag());
					}
				});
			}
		}
	}

	// 加载更多
	private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {
		@Override
		public void loadMore(final View footerView) {
			UserBo.follow(pageNum, null, new NewResultCallBack() {
				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						// The page moves on only when rows came back.
						if (result.getListMap().size() > 0) {
							dataList.addAll(result.getListMap());
							adapter.notifyDataSetChanged();
							// Only advanced after a non-empty page; an empty page leaves it, and
							// the next load asks for the same page.
							pageNum++;
						} else {
							PrintUtil.ToastMakeText("已无更多数据");
						}
					} else {
						result.printError();
					}
					// Hidden after every reply, success or not.
					footerView.setVisibility(View.GONE);
				}
			});
		}
	};
}
