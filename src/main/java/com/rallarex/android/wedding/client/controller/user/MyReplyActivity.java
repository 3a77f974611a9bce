/*
 * Lists reply records fetched through UserBo.reply in a paged ListView and opens detail screens
 * from them. onCreate loads page 0, which replaces dataList; LoadMoreListener then calls
 * loadMoreCallBack, which requests pageNum and appends the result. The adapter reads dataList
 * directly, so every change to it is followed by notifyDataSetChanged. Tapping a row opens
 * ReplyWorkDetailsActivity, and tapping a row's avatar opens a service page or a user profile,
 * depending on the row's type.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.controller.chat.FriendInfoActivity;
import com.rallarex.android.wedding.client.controller.home.OccupationDetailActivity;
import com.rallarex.android.wedding.client.listener.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 我的回复
 */
public class MyReplyActivity extends AppBaseActivity {
	@FindViewById(id = R.id.listview)
	private ListView listviewLv;
	@FindViewById(id = R.id.message_layout)
	private RelativeLayout messageLayout;
	@FindViewById(id = R.id.message_edit)
	private EditText messageEt;
	@FindViewById(id = R.id.send)
	private TextView sendTv;
	private BaseAdapter adapter;
	private List<Map<String, String>> dataList;
	/**
	 * Next page for load-more; it is set to 1 after page 0 loads and rises only on success, so a
	 * failed page is requested again: 0 at start, then 1, 2 and so on.
	 */
	private int pageNum = 1;
	/**
	 * Overwritten in getView with the productionId of whichever row was bound last.
	 */
	private String id;
	private String replyId;
	private boolean isReply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply);
		dataList = new ArrayList<Map<String, String>>();
		adapter = new listAdapter();
		listviewLv.setAdapter(adapter);
		// Scrolling drives paging: the listener, built with the inflater and loadMoreCallBack,
		// triggers loadMore and passes it a footer view.
		LoadMoreListener loadMoreListener = new LoadMoreListener(listviewLv,
				mInflater, loadMoreCallBack);
		listviewLv.setOnScrollListener(loadMoreListener);
		listviewLv.setOnItemClickListener(itemClickListener);
		myReply();
	}

	/**
	 * 回复列表加载
	 */
	public void myReply() {
		// This replaces the whole list, so load-more starts again from page 1.
		UserBo.reply(0, new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					// The field now points at a new list; the adapter sees it because it reads
					// dataList on every call.
					dataList = result.getListMap();
					adapter.notifyDataSetChanged();
					pageNum = 1;
				} else {
					result.printError();
				}
			}
		});
	}

	/**
	 * 回复列表点击item(跳转到工作详情)
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// The clicked position is used directly as the index into dataList.
			Intent intent = new Intent(mActivity, ReplyWorkDetailsActivity.class);
			// Each item's productionId, id and nickname are passed on to the detail screen; the
			// row's own id is the comment answered.
			intent.putExtra("ID", dataList.get(position).get("productionId"));
			intent.putExtra("UID", dataList.get(position).get("id"));
			intent.putExtra("NAME", dataList.get(position).get("nickname"));
			intent.putExtra("REPLYID", dataList.get(position).get("id"));
			startActivity(intent);
		}
	};

	/**
	 * 回复列表列表的数据填充
	 */
	private class listAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row's map; callers read rows from dataList.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// Inflates a row and its ViewHolder only when no recycled view is given; otherwise
			// reuses the holder stored in the view's tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_reply, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Map<String, String> data = dataList.get(position);
			IMGUtil.getUtils().displayImage(data.get("avatarUrl"),
					viewHolder.userHeadIv);
			// The avatar's listener is created once per holder while views are recycled, so the
			// tag records the current row; e.g. a view reused from row 3 for row 12 gets tag 12,
			// and a tap reads dataList.get(12).
			viewHolder.userHeadIv.setTag(position);
			viewHolder.nameTv.setText(data.get("nickname"));
			viewHolder.timeTv.setText(data.get("compareTime"));
			id = data.get("productionId");
			// Both branches set both visibilities, because a recycled view still shows the
			// previous row's choice.
			if (data.get("replyId") != null) { //判断是否回复别人
				viewHolder.commentContentTv.setVisibility(View.GONE);
				viewHolder.replyLayout.setVisibility(View.VISIBLE);
				viewHolder.replyContentTv.setText(data.get("content"));
			} else {
				viewHolder.replyLayout.setVisibility(View.GONE);
				viewHolder.commentContentTv.setVisibility(View.VISIBLE);
				viewHolder.commentContentTv.setText(data.get("content"));
			}
			return convertView;
		}

		class ViewHolder {
			ImageView userHeadIv;
			TextView nameTv, timeTv, commentContentTv, replyContentTv;
			LinearLayout replyLayout;

			public ViewHolder(View convertView) {
				userHeadIv = (ImageView) convertView
						.findViewById(R.id.user_head);
				replyLayout = (LinearLayout) convertView
						.findViewById(R.id.reply_layout);
				nameTv = (TextView) convertView.findViewById(R.id.name);
				timeTv = (TextView) convertView.findViewById(R.id.time);
				commentContentTv = (TextView) convertView
						.findViewById(R.id.comment_content);
				replyContentTv = (TextView) convertView
						.findViewById(R.id.reply_content);

				// 用户信息点击事件(私信|工作)
				userHeadIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tag holds an Integer position; it is parsed back from its string
						// form to find the row.
						Map<String, String> data = dataList.get(Integer
								.parseInt(userHeadIv.getTag().toString()));
						// A type of "service" sends userId to OccupationDetailActivity; any other
						// type, including null, sends it to FriendInfoActivity.
						String type = data.get("type");
						String userId = data.get("userId");
						// 跳到工作详情
						if ("service".equals(type)) {
							Intent intentUser = new Intent(mActivity,OccupationDetailActivity.class);
							intentUser.putExtra("ID", userId);
							mActivity.startActivity(intentUser);
						} else {
							// 私信用户信息
							Intent intentUser = new Intent(mActivity,FriendInfoActivity.class);
							intentUser.putExtra("ID", userId);
							mActivity.startActivity(intentUser);
						}
					}
				});
			}
		}
	}

	// 加载更多
	private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {
		@Override
		public void loadMore(final View footerView) {
			// Asks for the page after the last one loaded, for example page 1 right after the
			// initial load of page 0.
			UserBo.reply(pageNum, new NewResultCallBack() {
				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						dataList.addAll(result.getListMap());
						adapter.notifyDataSetChanged();
						// Advances only after rows were appended, so the next scroll asks for the
						// following page.
						pageNum++;
					} else {
						result.printError();
					}
					// The footer is hidden after every response, whether or not the page loaded.
					if (footerView != null) {
						footerView.setVisibility(View.GONE);
					}
				}
			});
		}
	};

}
