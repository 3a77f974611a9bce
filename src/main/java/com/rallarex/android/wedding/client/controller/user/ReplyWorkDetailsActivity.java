/*
 * Shows one work's reply list under a header view and lets the user comment, reply to a comment,
 * like or unlike a comment and delete their own. The first page comes from loadReplyList with page
 * 0; later pages come through the LoadMoreListener callback, which requests pageNum, starting at
 * 1, and appends to the list. Every callback writes into the shared dataList and calls
 * notifyDataSetChanged on adapter, which reads dataList on each bind. replyId, set by
 * showReplyEdit, decides whether the next send is a plain comment or a reply. A delete goes
 * through promptDialog, whose confirm listener is first given the row's id and position.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarex.android.common.cache.StringCache;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.common.utils.TimeUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.controller.chat.FriendInfoActivity;
import com.rallarex.android.wedding.client.controller.home.OccupationDetailActivity;
import com.rallarex.android.wedding.client.dialog.PromptDialog;
import com.rallarex.android.wedding.client.listener.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 作品回复详情
 */

public class ReplyWorkDetailsActivity extends AppBaseActivity {

	/** 主体 */
	@FindViewById(id = R.id.main)
	private LinearLayout mainRl;

	/** 输入框 */
	@FindViewById(id = R.id.message_edit)
	public EditText messageEt;

	/** 发送按钮 */
	@FindViewById(id = R.id.send)
	private TextView sendTv;

	/** 数据源 */
	public List<Map<String, String>> dataList;

	/** 适配器 */
	public BaseAdapter adapter;

	/** 回复ID */
	private String replyId;

	/** 列表 */
	@FindViewById(id = R.id.listView)
	private ListView listviewLv;

	/** 页码 */
	private int pageNum = 1;

	/** 头部 */
	private HeadReplyWorkDetails headWork;

	/** 是否回复评论 */
	private boolean isReply;

	/** 提示框 */
	public PromptDialog promptDialog;

	/** 监听器 */
	public DialogOnClickListener dialogListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_work_details);
		// The header is built before loadReplyList() runs and before the adapter is set, so list
		// positions are offset by one header row.
		headWork = new HeadReplyWorkDetails(mActivity, mActivity.getIntent().getStringExtra("ID"));
		// ListView on older platform versions accepts a header only before setAdapter, so this
		// call must stay ahead of setAdapter below.
		listviewLv.addHeaderView(headWork);
		loadReplyList();
		promptDialog = new PromptDialog(mActivity);
		dialogListener = new DialogOnClickListener();
		promptDialog.setConfirmOnClick(dialogListener);
		dataList = new ArrayList<Map<String, String>>();
		adapter = new listAdapter();
		listviewLv.setAdapter(adapter);

		// Scrolling to the end calls loadMoreCallBack with the footer view; that field is set when
		// the activity is constructed, so it is ready here.
		LoadMoreListener loadMoreListener = new LoadMoreListener(listviewLv, mInflater, loadMoreCallBack);
		listviewLv.setOnScrollListener(loadMoreListener);
		listviewLv.setOnItemClickListener(itemClickListener);

		final String replyIdStr = getIntent().getStringExtra("REPLYID");
		// A non-empty "REPLYID" extra opens the screen already in reply mode, addressed to the
		// "NAME" extra; otherwise sends are plain comments.
		if (!TextUtils.isEmpty(replyIdStr)) {
			showReplyEdit(getIntent().getStringExtra("NAME"), replyIdStr);
		} else {
			messageEt.setHint("评论:");
		}
		sendTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sending needs a logged-in user; without one the login screen opens and nothing
				// is sent.
				if (UserCache.getUser() == null) {
					PrintUtil.ToastMakeText("请先登录");
					Intent intent = new Intent(mActivity, LogingActivity.class);
					startActivity(intent);
				} else {
					reply();
				}
			}
		});
		mainRl.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				// The gap between the root view and this layout grows while the soft keyboard is
				// up. At 100 pixels or less isReply is cleared and replyId is left as it is; for
				// example 1920 - 1850 = 70 clears it, while 1920 - 1200 = 720 does not.
				int heightDifference = (mainRl.getRootView().getHeight() - mainRl.getHeight());
				if (heightDifference <= 100) {
					isReply = false;
				}
			}
		});
	}

	private void loadReplyList() {
		final Intent intent = getIntent();
		// Integer.valueOf throws if the "ID" extra is missing or not a number; the same holds in
		// reply() and loadMore.
		int id = Integer.valueOf(intent.getStringExtra("ID"));
		String uid = intent.getStringExtra("UID");
		// Page 0 is the first page, which is why pageNum starts at 1 for load-more; "self" and the
		// "UID" extra are passed as they are.
		UserBo.workReplyList(id, 0, "self", uid, new NewResultCallBack() {

			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					// The list reference is replaced rather than filled, which works because the
					// adapter reads the dataList field on every call.
					dataList = result.getListMap();
					adapter.notifyDataSetChanged();
					final int selection = intent.getIntExtra("COMMENT", 0);
					PrintUtil.log(selection);
					// Only a "COMMENT" extra of exactly 1 scrolls to position 1, the first row
					// after the header, and opens the keyboard, once: the flag is cleared, so
					// later pages keep their place.
					if (selection == 1) {
						listviewLv.setSelection(selection);
						showKeyboard(messageEt);
						intent.removeExtra("COMMENT");
					}
				} else {
					result.printError();
				}
			}
		});
	}

	/**
	 * 评论
	 */
	private void reply() {
		String content = messageEt.getText().toString();
		// Only an empty string is refused; text made of spaces is sent as it is.
		if (TextUtils.isEmpty(content)) {
			PrintUtil.ToastMakeText("请填写回复内容");
		} else {
			int id = Integer.valueOf(mActivity.getIntent().getStringExtra("ID"));
			// A null replyId sends a plain comment; a value set by showReplyEdit sends a reply to
			// that comment.
			UserBo.workReply(id, content, replyId, new NewResultCallBack() {

				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						Map<String, String> map = result.getMap();
						// The entry returned by the server goes to index 0, so the new comment
						// shows at the top without a reload.
						dataList.add(0, map);
						adapter.notifyDataSetChanged();
						hideKeyboard();
						messageEt.setText("");
						messageEt.setHint("评论:");
						// Back to plain comment mode for the next send, as the hint says.
						replyId = null;
					} else {
						result.printError();
					}
				}
			});
		}
	}

	/**
	 * 隐藏键盘
	 */
	private void hideKeyboard() {
		InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Nothing is hidden when the window's soft input mode is SOFT_INPUT_STATE_HIDDEN, or when
		// no view has focus, since the focused view's window token is needed.
		if (mActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (mActivity.getCurrentFocus() != null)
				inputManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示键盘
	 * 
	 * @param editText
	 */
	public void showKeyboard(EditText editText) {
		// showSoftInput acts on the focused view, so the field is made focusable and takes focus
		// first.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);

	}

	/**
	 * 显示回复评论
	 */
	public void showReplyEdit(String nickName, String id) {
		// Switches the hint to "回复:" plus nickName and stores id, so the next send from reply()
		// goes out as a reply to that comment.
		showKeyboard(messageEt);
		isReply = true;
		messageEt.setHint("回复:" + nickName);
		replyId = id;
	}

	/**
	 * 加载更多回调
	 */
	private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {

		@Override
		public void loadMore(final View footerView) {
			final Intent intent = getIntent();
			int id = Integer.valueOf(intent.getStringExtra("ID"));
			String uid = intent.getStringExtra("UID");
			// pageNum only grows after a non-empty page, so an empty or failed page is asked for
			// again on the next scroll; for example after pages 1 and 2 load, pageNum is 3 and
			// stays 3 while page 3 returns nothing.
			UserBo.workReplyList(id, pageNum, "self", uid, new NewResultCallBack() {

				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						if (result.getListMap().size() > 0) {
							dataList.addAll(result.getListMap());
							adapter.notifyDataSetChanged();
							// The "COMMENT" extra is removed once the first page has scrolled to
							// it, so this only acts while it is still present, such as after a
							// failed first load.
							final int selection = intent.getIntExtra("COMMENT", 0);
							if (selection == 1) {
								listviewLv.setSelection(selection);
								showKeyboard(messageEt);
							}
							pageNum++;
						} else {
							PrintUtil.ToastMakeText("已无更多评论");
						}
					} else {
						result.printError();
					}
					if (footerView != null)
						footerView.setVisibility(View.GONE);
				}
			});
		}
	};

	/**
	 * 列表项点击监听
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 头部和底部视图不对应评论
			if (position < 1 || position > dataList.size()) {
				return;
			}
			// 减去列表头部
			Map<String, String> map = dataList.get(position - 1);
			String nickName = map.get("nickname");
			// Tapping a comment row puts the input into reply mode for that row's "id" and
			// "nickname".
			showReplyEdit(nickName, map.get("id"));
		}
	};

	private class listAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count is dataList's size alone; the header row is handled by the ListView, not
			// by this adapter.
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
			ViewHolder viewHolder;
			if (convertView == null) {
				// Rows are inflated once and recycled; the ViewHolder is kept in the view's tag so
				// later binds skip findViewById.
				convertView = mInflater.inflate(R.layout.item_comment, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			Map<String, String> map = dataList.get(position);

			IMGUtil.getUtils().displayImage(map.get("avatarUrl"), viewHolder.userHeadIv);
			viewHolder.nameTv.setText(map.get("nickname"));

			// Long.valueOf throws if a row has no "createTime" or a non-numeric one.
			Long createTime = Long.valueOf(map.get("createTime"));
			String time = TimeUtil.getDateToStringOrder(createTime);
			viewHolder.timeTv.setText(time);
			// An empty or missing "likeNum" shows as "0"; likeComment and cancelLikeComment later
			// parse this text to get the new count.
			viewHolder.zambiaCb.setText(TextUtils.isEmpty(map.get("likeNum")) ? "0" : map.get("likeNum"));
			viewHolder.zambiaCb.setChecked("1".equals(map.get("like")));
			// The row position is written into deleteTv's tag on every bind, since recycled views
			// change rows; the holder's click listener reads it back to find its map.
			viewHolder.deleteTv.setTag(position);
			// Entries with a "replyId" show the "@replyname" layout with their content; the rest
			// show the plain content view.
			if (map.get("replyId") != null) {
				viewHolder.commentContentTv.setVisibility(View.GONE);
				viewHolder.replyLayout.setVisibility(View.VISIBLE);
				viewHolder.replyNameTv.setText("@" + map.get("replyname"));
				viewHolder.replyContentTv.setText(map.get("content"));
			} else {
				viewHolder.replyLayout.setVisibility(View.GONE);
				viewHolder.commentContentTv.setVisibility(View.VISIBLE);
				viewHolder.commentContentTv.setText(map.get("content"));
			}
			// The delete button shows only for a row whose "userId" matches the cached "ID" and
			// whose "type" is "user"; INVISIBLE keeps its space so rows line up.
			if (StringCache.get("ID").equals(map.get("userId")) && map.get("type").equals("user")) {
				viewHolder.deleteTv.setVisibility(View.VISIBLE);
			} else {
				viewHolder.deleteTv.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		class ViewHolder {

			/** 时间 */
			TextView timeTv;

			/** 名称 */
			TextView nameTv;

			/** 评论内容 */
			TextView commentContentTv;

			/** 点赞 */
			CheckBox zambiaCb;

			/** 用户头像 */
			ImageView userHeadIv;

			/** 回复名称 */
			TextView replyNameTv;

			/** 回复布局 */
			LinearLayout replyLayout;

			/** 回复内容 */
			TextView replyContentTv;

			/** 删除 */
			TextView deleteTv;

			public ViewHolder(View convertView) {
				userHeadIv = (ImageView) convertView.findViewById(R.id.user_head);
				replyLayout = (LinearLayout) convertView.findViewById(R.id.reply_layout);
				deleteTv = (TextView) convertView.findViewById(R.id.delete);
				nameTv = (TextView) convertView.findViewById(R.id.name);
				timeTv = (TextView) convertView.findViewById(R.id.time);
				commentContentTv = (TextView) convertView.findViewById(R.id.comment_content);
				replyNameTv = (TextView) convertView.findViewById(R.id.reply_name);
				replyContentTv = (TextView) convertView.findViewById(R.id.reply_content);
				zambiaCb = (CheckBox) convertView.findViewById(R.id.zambia);
				// One listener serves the row's three clickable views and tells them apart by view
				// id.
				deleteTv.setOnClickListener(onClickListener);
				zambiaCb.setOnClickListener(onClickListener);
				userHeadIv.setOnClickListener(onClickListener);
			}

			/**
			 * 监听
			 */
			private View.OnClickListener onClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The position comes from deleteTv's tag even when the avatar or like box is
					// clicked, because only deleteTv carries it.
					int position = Integer.valueOf(deleteTv.getTag().toString());
					Map<String, String> map = dataList.get(position);
					switch (v.getId()) {
					case R.id.user_head:
						String type = map.get("type");
						String userId = map.get("userId");
						// "service" rows open OccupationDetailActivity and any other type opens
						// FriendInfoActivity, both with the row's "userId".
						if ("service".equals(type)) {
							Intent intentUser = new Intent(mActivity, OccupationDetailActivity.class);
							intentUser.putExtra("ID", userId);
							startActivity(intentUser);
						} else {
							Intent intentUser = new Intent(mActivity, FriendInfoActivity.class);
							intentUser.putExtra("ID", userId);
							startActivity(intentUser);
						}
						break;
					case R.id.zambia:// 点赞
						// A CheckBox toggles before its click listener runs, so isChecked is
						// already the new state: checked means like, unchecked means cancel.
						if (zambiaCb.isChecked()) {
							likeComment(zambiaCb, Integer.parseInt(map.get("id")), position);
						} else {
							cancelLikeComment(zambiaCb, Integer.parseInt(map.get("id")), position);
						}
						break;
					case R.id.delete:// 删除
						// The comment id and row are stored on the shared dialog listener before
						// the dialog opens; its confirm button then runs the delete.
						dialogListener.setDeleteId(Integer.parseInt(map.get("id")));
						dialogListener.setPosition(position);
						promptDialog.setTitle("确认删除评论？", "CLEAR_CACHE");
						promptDialog.show();
						break;

					}
				}
			};
		}
	}

	/**
	 * 点赞评论
	 */
	private void likeComment(final CompoundButton buttonView, int id, final int index) {
		UserBo.likeComment(id, new NewResultCallBack() {

			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					// The new count is the box's shown number plus one, e.g. "3" becomes 4; the
					// map is updated so later binds keep the count and the checked state.
					int count = Integer.parseInt(buttonView.getText().toString()) + 1;
					dataList.get(index).put("likeNum", String.valueOf(count));
					dataList.get(index).put("like", "1");
					adapter.notifyDataSetChanged();
				} else {
					// On failure the box is unchecked again.
					buttonView.setChecked(false);
				}
			}
		});
	}

	/**
	 * 取消点赞
	 */
	private void cancelLikeComment(final CompoundButton buttonView, int id, final int index) {
		UserBo.cancelLikeComment(id, new NewResultCallBack() {

			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					// Mirror of likeComment: "4" becomes 3, and a failed call ticks the box again.
					int count = Integer.parseInt(buttonView.getText().toString()) - 1;
					dataList.get(index).put("likeNum", String.valueOf(count));
					dataList.get(index).put("like", "0");
					adapter.notifyDataSetChanged();
				} else {
					buttonView.setChecked(true);
				}
			}
		});
	}

	/**
	 * 监听
	 */
	public class DialogOnClickListener implements View.OnClickListener {

		/** 删除ID */
		private Integer deleteId;

		/** 位置 */
		private Integer position;

		@Override
		public void onClick(View v) {
			// Confirm does nothing until both the id and the position have been set through the
			// setters.
			if (deleteId != null && position != null) {// 删除
				UserBo.delete(deleteId, new NewResultCallBack() {

					@Override
					public void onResultSuccess(Result result) {
						if (result.isSuccess()) {
							PrintUtil.ToastMakeText("评论删除成功");
							// intValue() picks List.remove(int), removing by index; passing the
							// Integer itself would call remove(Object) and look for an equal
							// element instead.
							dataList.remove(position.intValue());
							adapter.notifyDataSetChanged();
							// The dialog closes only on success; after a failure it stays open and
							// can be confirmed again.
							promptDialog.dismiss();
						} else {
							result.printError();
						}
					}
				});
			}
		}

		public void setDeleteId(Integer deleteId) {
			this.deleteId = deleteId;
		}

		public void setPosition(Integer position) {
			this.position = position;
		}
	}
}
