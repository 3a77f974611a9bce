/*
 * Shows the hot comments of one item whose ID arrives as an intent extra, and lets a logged-in
 * user post a comment or a reply, like or unlike rows, and delete their own rows. onCreate wires
 * the list adapter, the scroll listener that pages in more rows, and the send button, then
 * loadHotComments fetches page 0 into dataList. Every list change goes through the shared dataList
 * followed by notifyDataSetChanged. Each successful reply, delete, like or unlike sets
 * isDataChange, so finish returns RESULT_OK. Tapping a row switches the input to reply mode, which
 * reply uses and then clears after a successful send.
 */
package com.rallarex.android.wedding.client.controller.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.rallarex.android.wedding.client.controller.user.LogingActivity;
import com.rallarex.android.wedding.client.dialog.PromptDialog;
import com.rallarex.android.wedding.client.listener.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

public class HotCommentActivity extends AppBaseActivity{

	@FindViewById(id = R.id.listView)
	private ListView listviewLv;
	@FindViewById(id = R.id.message_edit)
	private EditText messageEt;
	@FindViewById(id = R.id.send)
	private TextView sendTv;
	/**
	 * Rows as string maps keyed by names such as "id", "nickname", "content", "replyId" and
	 * "likeNum". The first load replaces the list object; later changes append to it or edit it in
	 * place. The adapter reads this field on every call, so even a replaced list shows up after
	 * notifyDataSetChanged.
	 */
	private List<Map<String,String>> dataList;
	private BaseAdapter adapter;
	private DialogOnClickListener dialogListener;
	private PromptDialog promptDialog;
	/**
	 * Next page for loadMore. The first load asks for page 0, so paging starts at 1 and advances
	 * only when a page returns rows.
	 */
	private int pageNum = 1;
	/**
	 * Id of the tapped row that the next send answers; reply sets it to null unless isReply is
	 * set.
	 */
	private String replyId;
	/**
	 * Set by any successful reply, delete, like or unlike; finish turns it into RESULT_OK for the
	 * caller.
	 */
	private boolean isDataChange = false;
	/**
	 * Set by tapping a row and cleared after a send, so the next send is a plain comment unless a
	 * row is tapped again.
	 */
	private boolean isReply;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hot_comment);
		// One prompt dialog is reused for every delete. Its confirm button goes to dialogListener,
		// which holds the id and row set by the last delete tap.
		promptDialog = new PromptDialog(mActivity);
		dialogListener = new DialogOnClickListener();
		promptDialog.setConfirmOnClick(dialogListener);
		dataList = new ArrayList<Map<String,String>>();
		adapter = new listAdapter();
		listviewLv.setAdapter(adapter);
		// The load-more listener watches scrolling and calls loadMoreCallBack with a footer view,
		// which the callback hides once the request ends.
		LoadMoreListener loadMoreListener = new LoadMoreListener(listviewLv, mInflater, loadMoreCallBack);
		listviewLv.setOnScrollListener(loadMoreListener);
		listviewLv.setOnItemClickListener(itemClickListener);
		messageEt.setHint("评论:");
		sendTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sending needs a logged-in user; without one the user is sent to the login screen
				// and nothing is posted.
				if (UserCache.getUser() == null) {
					PrintUtil.ToastMakeText("请先登录");
					Intent intent = new Intent(mActivity, LogingActivity.class);
					startActivity(intent);
				}else {
					reply();
				}
			}
		});
		loadHotComments();
	}

	/**
	 * Fetches page 0 of the "hot" list and replaces dataList with it. When the "COMMENT" extra is
	 * 1, the list scrolls to row 1 and the keyboard opens on the input. Any other value, including
	 * the default 0, leaves the list at the top.
	 */
	private void loadHotComments(){
		Intent intent = getIntent();
		int id = Integer.valueOf(mActivity.getIntent().getStringExtra("ID"));
		UserBo.workReplyList(id, 0,"hot",null,new NewResultCallBack() {

			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					dataList = result.getListMap();
					adapter.notifyDataSetChanged();
					int selection = intent.getIntExtra("COMMENT", 0);
					PrintUtil.log(selection);
					if (selection == 1) {
						listviewLv.setSelection(selection);
						showKeyboard(messageEt);
					}
				}else {
					result.printError();
				}
			}
		});
	}

	/**
	 * Requests page pageNum and appends its rows. An empty page shows a no-more toast and keeps
	 * pageNum, so the next scroll asks for the same page again. The footer is hidden after each
	 * response handled here, whether it succeeded or failed.
	 */
	private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {

		@Override
		public void loadMore(	final View footerView) {
			Intent intent = getIntent();
			// Reads the same "ID" extra as loadHotComments, but as a serializable cast to String.
			int id = Integer.valueOf((String) intent.getSerializableExtra("ID"));
			UserBo.workReplyList(id, pageNum,"hot",null, new NewResultCallBack() {

				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						if (result.getListMap().size() > 0) {
							dataList.addAll(result.getListMap());
							adapter.notifyDataSetChanged();
							// The same "COMMENT" check as the first load also runs after each
							// appended page.
							int selection = intent.getIntExtra("COMMENT", 0);
							if (selection == 1) {
								listviewLv.setSelection(selection);
								showKeyboard(messageEt);
							}
							pageNum += 1;
						} else {
							PrintUtil.ToastMakeText("已无更多评论");
						}
					}else {
						result.printError();
					}
					if (footerView != null) {
						footerView.setVisibility(View.GONE);
					}
				}

			});
		}
	};
	/**
	 * Puts the input into reply mode for the tapped row: the hint names the row's author and
	 * replyId takes the row's "id".
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(	AdapterView<?> parent, View view, int position, long id) {
			if (position >= dataList.size()) {// 底部加载行
				return;
			}
			showKeyboard(messageEt);
			isReply = true;
			Map<String, String> data = dataList.get(position);
			String nickName = data.get("nickname");
			messageEt.setHint("回复:"+ nickName);
			replyId = data.get("id");
		}
	};

	/**
	 * Posts the input text as a comment on the item from the "ID" extra, or as a reply when a row
	 * was tapped. Empty text only shows a toast. On success the returned row goes to the top of
	 * the list, the input and hint reset, and reply mode ends. On failure the text and mode stay,
	 * so the user can send again.
	 */
	private void reply(){
		if (!isReply) {
			replyId = null;
		}
		String content = messageEt.getText().toString();
		if (TextUtils.isEmpty(content)) {
			PrintUtil.ToastMakeText("请填写回复内容");
		}else {
			int id = Integer.valueOf(mActivity.getIntent().getStringExtra("ID"));
			UserBo.workReply(id, content, replyId,new NewResultCallBack() {

				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						isDataChange = true;
						Map<String,String> map = result.getMap();
						dataList.add(0, map);
						adapter.notifyDataSetChanged();
						hideKeyboard();
						messageEt.setText("");
						messageEt.setHint("评论:");
						isReply = false;
					} else {
						result.printError();
					}
				}
			});
		}
	}
	/**
	 * RESULT_OK is set only when the list changed; otherwise the caller gets the default result.
	 */
	@Override
	public void finish() {
		if (isDataChange) {
			setResult(Activity.RESULT_OK);
		}
		super.finish();
	}
	/**
	 * Confirm handler for the delete dialog. A row's delete button sets deleteId and position
	 * before the dialog is shown; until then both are null and confirm does nothing. On success
	 * the row at position is removed and the dialog closes; on failure the dialog stays open.
	 */
	private class DialogOnClickListener implements View.OnClickListener{
		private Integer deleteId;
		private Integer position;
		@Override
		public void onClick(View v) {
			if (null == deleteId || null == position) {
				return;
			}
			UserBo.delete(deleteId, new NewResultCallBack() {

				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						PrintUtil.ToastMakeText("评论删除成功");
						isDataChange = true;
						PrintUtil.log("--------a------"+position);
						// intValue makes remove take an index; passing the Integer itself would
						// call remove(Object) and look for an equal element instead.
						dataList.remove(position.intValue());
						adapter.notifyDataSetChanged();
						promptDialog.dismiss();
					}else {
						result.printError();
					}
				}
			});
		}
		public void setDeleteId(Integer deleteId) {
			this.deleteId = deleteId;
		}
		public void setPosition(Integer position) {
			this.position = position;
		}
	}
	/**
	 * Binds one item_comment row per dataList entry and reuses recycled views through ViewHolder.
	 */
	private class listAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the row map; rows are read from dataList directly.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.item_comment, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final Map<String, String> data = dataList.get(position);
			IMGUtil.getUtils().displayImage(data.get("avatarUrl"), viewHolder.userHeadIv);
			viewHolder.nameTv.setText(data.get("nickname"));
			// createTime is parsed as a long and formatted by TimeUtil for the time label.
			Long createTime = Long.valueOf(data.get("createTime"));
			String time = TimeUtil.getDateToStringOrder(createTime);
			viewHolder.timeTv.setText(time);
			// An empty or missing likeNum shows as 0, and the checkbox is checked only when "like"
			// is exactly "1".
			viewHolder.zambiaCb.setText(TextUtils.isEmpty(data.get("likeNum"))?"0":data.get("likeNum"));
			viewHolder.zambiaCb.setChecked("1".equals(data.get("like")));
			// The delete view's tag carries the current row, and the holder's click handler reads
			// it for all three buttons. A recycled view therefore always acts on the row it now
			// shows.
			viewHolder.deleteTv.setTag(position);
			// Rows with a replyId show the reply layout, with "@" before the replied-to name;
			// other rows show plain content. Both branches set both visibilities, because a
			// recycled view may still carry the other layout.
			if(null != data.get("replyId")){
				viewHolder.commentContentTv.setVisibility(View.GONE);
				viewHolder.replyLayout.setVisibility(View.VISIBLE);
				viewHolder.replyNameTv.setText("@" + data.get("replyname"));
				viewHolder.replyContentTv.setText(data.get("content"));
			}else {
				viewHolder.replyLayout.setVisibility(View.GONE);
				viewHolder.commentContentTv.setVisibility(View.VISIBLE);
				viewHolder.commentContentTv.setText(data.get("content"));
			}
			// The delete button shows only on rows whose userId matches the cached "ID" and whose
			// type is "user". INVISIBLE keeps the button's space, so rows still line up.
			if (StringCache.get("ID").equals(data.get("userId")) && data.get("type").equals("user")) {
				viewHolder.deleteTv.setVisibility(View.VISIBLE);
			}else {
				viewHolder.deleteTv.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}


		class ViewHolder{
			ImageView userHeadIv;
			LinearLayout replyLayout;
			TextView nameTv;
			TextView timeTv;
			TextView commentContentTv;
			TextView replyNameTv;
			TextView replyContentTv;
			CheckBox zambiaCb;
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
				deleteTv.setOnClickListener(onClickListener);
				zambiaCb.setOnClickListener(onClickListener);
				userHeadIv.setOnClickListener(onClickListener);
			}

			/**
			 * One handler per holder serves the avatar, the like box and the delete button, told
			 * apart by view id. The avatar opens OccupationDetailActivity for "service" rows and
			 * FriendInfoActivity otherwise. The like box sends a like or an unlike according to
			 * its new checked state, and delete arms the dialog with the row's id and position.
			 */
			private View.OnClickListener onClickListener = new View.OnClickListener() {


				@Override
				public void onClick(View v) {
					int position = Integer.valueOf(deleteTv.getTag().toString());
					Map<String, String> data = dataList.get(position);
					switch(v.getId()){
					case R.id.user_head:
						String type = data.get("type");
						String userId = data.get("userId");
						if("service".equals(type)){
							Intent intentUser = new Intent(mActivity, OccupationDetailActivity.class);
							intentUser.putExtra("ID",userId);
							mActivity.startActivity(intentUser);
						}else {
							Intent intentUser = new Intent(mActivity, FriendInfoActivity.class);
							intentUser.putExtra("ID",userId);
							mActivity.startActivity(intentUser);
						}
						break;
					case R.id.zambia:
						// The box has already toggled when the click arrives, so checked means the
						// user has just liked the row.
						if(zambiaCb.isChecked()) {
							likeComment(zambiaCb,Integer.parseInt(data.get("id")),position);//点赞
						} else {
							cancelLikeComment(zambiaCb,Integer.parseInt(data.get("id")),position);//取消点赞
						}
						break;
					case R.id.delete:

						dialogListener.setDeleteId(Integer.parseInt(data.get("id")));
						dialogListener.setPosition(position);
						promptDialog.setTitle("确认删除评论？");
						promptDialog.show();
						break;
					}
				}
			};
		}
	}
	/**
	 * Hides the soft keyboard of the focused view unless the window's soft input mode is
	 * STATE_HIDDEN. With no focused view there is no window token, so nothing is done.
	 */
	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
			if (mActivity.getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	/**
	 * The input is made focusable and given focus first, because showSoftInput acts only on the
	 * focused view.
	 */
	private void showKeyboard(EditText editText){
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService( Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, 0);
	}

	/**
	 * On failure the box is unchecked to undo the tap; on success the row map is updated and the
	 * list is redrawn from it.
	 */
	private void likeComment(final CompoundButton buttonView, int id,final int index){
		UserBo.likeComment(id, new NewResultCallBack() {

			@Override
			public void onResultSuccess(Result result) {
				if(result.isSuccess()){
					isDataChange = true;
					// The new count is taken from the row's stored count (empty counts as 0), for
					// example "4" becomes 5, as the checkbox may by now show another row.
					String likeNum = dataList.get(index).get("likeNum");
					int count = (TextUtils.isEmpty(likeNum) ? 0 : Integer.parseInt(likeNum))+1;
					dataList.get(index).put("likeNum", String.valueOf(count));
					dataList.get(index).put("like", "1");
					adapter.notifyDataSetChanged();
				}else{
					buttonView.setChecked(false);
				}
			}
		});
	}

	/**
	 * Mirrors likeComment: a success lowers the stored count by one, so "4" becomes 3, and sets
	 * "like" to "0"; a failure checks the box again.
	 */
	private void cancelLikeComment(final CompoundButton buttonView, int id,final int index){
		UserBo.cancelLikeComment(id, new NewResultCallBack() {

			@Override
			public void onResultSuccess(Result result) {
				if(result.isSuccess()){
					isDataChange = true;
					String likeNum = dataList.get(index).get("likeNum");
					int count = (TextUtils.isEmpty(likeNum) ? 0 : Integer.parseInt(likeNum))-1;
					dataList.get(index).put("likeNum", String.valueOf(count));
					dataList.get(index).put("like", "0");
					adapter.notifyDataSetChanged();
				}else{
					buttonView.setChecked(true);
				}
			}
		});
	}
}
