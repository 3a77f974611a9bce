/*
 * Lists the user's saved works; each row opens its detail page and offers an unsave button. The
 * first page is requested with page 0 and replaces dataList. LoadMoreListener then asks for later
 * pages from pageNum and appends the rows. Unsaving removes the row locally once the server
 * confirms. The adapter reads dataList on every call, so swapping the list reference is enough for
 * it to see new data.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.dialog.WaitDialog;
import com.rallarex.android.wedding.client.listener.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 我的收藏
 */
public class CollectionActivity extends AppBaseActivity {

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
		setContentView(R.layout.acitvity_collection);
		dataList = new ArrayList<Map<String, String>>();
		adapter = new listAdapter();
		listviewLv.setAdapter(adapter);
		listviewLv.setOnScrollListener(new LoadMoreListener(listviewLv,
				mInflater, loadMoreCallBack));
		listviewLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(mActivity, WorkDetailsActivity.class);
				// Position indexes dataList directly; the work id goes to WorkDetailsActivity as
				// the "ID" extra.
				intent.putExtra("ID", dataList.get(position).get("id"));
				startActivity(intent);
			}
		});
		favorites();
	}

	/**
	 * 收藏列表(第一页, 替换整个列表)
	 */
	private void favorites() {
		waitDialog = WaitDialog.show(mActivity);
		UserBo.favorites(0, null, new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				// Dismissed before the result is checked, so the dialog closes on failure too.
				waitDialog.dismiss();
				if (result.isSuccess()) {
					// A new list from getListMap, which is never null, so an empty reply shows an
					// empty list.
					dataList = result.getListMap();
					adapter.notifyDataSetChanged();
				} else {
					result.printError();
				}
			}
		});
	}

	/**
	 * 取消收藏
	 */
	private void deleteFavorites(final Map<String, String> data) {
		// The id must be decimal integer text; Integer.valueOf throws on a missing or non-numeric
		// id.
		UserBo.deleteFavorites(Integer.valueOf(data.get("id")), "user", new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					// Removes the first map equal to the one bound to the tapped row.
					dataList.remove(data);
					adapter.notifyDataSetChanged();
					PrintUtil.ToastMakeText("已取消收藏");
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
				convertView = mInflater.inflate(R.layout.item_collection, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, String> data = dataList.get(position);
			// Rows are works as in the portfolio feed: the first picture is the cover.
			List<String> pics = JSONUtil.getListObj(data.get("pics"), String.class);
			IMGUtil.getUtils().displayImage(pics.isEmpty() ? null : pics.get(0),
					holder.coverIv, R.drawable.ic_default_photo);
			// getMapStr never returns null either, so a missing provider only leaves the name
			// blank.
			holder.nameTv.setText(JSONUtil.getMapStr(data.get("serviceProvider")).get("nickname"));
			holder.remarksTv.setText(data.get("description"));
			holder.timeTv.setText(data.get("fewtime"));
			// Rebound on every getView, so a recycled row's delete button always acts on the row
			// it currently shows.
			holder.deleteTv.setTag(data);
			return convertView;
		}

		class ViewHolder {
			ImageView coverIv;
			TextView nameTv, remarksTv, timeTv, deleteTv;

			public ViewHolder(View convertView) {
				coverIv = (ImageView) convertView.findViewById(R.id.cover);
				nameTv = (TextView) convertView.findViewById(R.id.name);
				remarksTv = (TextView) convertView.findViewById(R.id.remarks);
				timeTv = (TextView) convertView.findViewById(R.id.time);
				deleteTv = (TextView) convertView.findViewById(R.id.delete);
				deleteTv.setOnClickListener(new View.OnClickListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onClick(View v) {
						deleteFavorites((Map<String, String>) v.getTag());
					}
				});
			}
		}
	}

	// 加载更多
	private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {
		@Override
		public void loadMore(final View footerView) {
			UserBo.favorites(pageNum, null, new NewResultCallBack() {
				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						// The page moves on only when rows came back.
						if (result.getListMap().size() > 0) {
							dataList.addAll(result.getListMap());
							adapter.notifyDataSetChanged();
							pageNum++;
						} else {
							PrintUtil.ToastMakeText("已无更多数据");
						}
					} else {
						result.printError();
					}
					// The footer is hidden in every branch, including server errors.
					footerView.setVisibility(View.GONE);
				}
			});
		}
	};
}
