/*
 * Shows one work's details with its comments beneath, using a HeadWorkDetails header as list row 0
 * and the comments as the rows after it. Comments come from UserBo.workReplyList: page 0 on open
 * or after a returned result, then further pages as the user scrolls. The bottom input posts a new
 * comment or, after a row is tapped, a reply to that comment. Rows can be liked or unliked,
 * deleted by their author through a confirm dialog, or opened to the commenter's profile. dataList
 * is shared by the adapter and every callback, and the header's hot replies are kept in step with
 * it by comment id after likes and deletes.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.app.Activity;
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
 * 作品详情
 */
public class WorkDetailsActivity extends AppBaseActivity {

    /**
     * Header view built from the work's "ID" extra; its replyGroup and replyList are read by the
     * like and delete callbacks to mirror changes in the hot replies.
     */
    private HeadWorkDetails headWork;

    @FindViewById(id = R.id.listView)
    private ListView listviewLv;
    /**
     * Comment rows as string maps (keys such as "id", "nickname", "content", "userId", "type",
     * "likeNum", "like"). Index i here is list row i + 1 because of the header.
     */
    public List<Map<String, String>> dataList;
    public BaseAdapter adapter;
    /**
     * One listener shared by every row's delete button; each click sets its id, position and hot
     * flag before the dialog is shown.
     */
    public DialogOnClickListener dialogListener;
    public PromptDialog promptDialog;
    /**
     * Set true when a comment is tapped for reply, and set false when the keyboard is judged
     * closed.
     */
    private boolean isReply;
    @FindViewById(id = R.id.edit_layout)
    private View editLayout;

    @FindViewById(id = R.id.message_edit)
    public EditText messageEt;
    @FindViewById(id = R.id.send)
    private TextView sendTv;
    @FindViewById(id = R.id.main)
    private LinearLayout mainRl;
    /**
     * Comment id being replied to; null means the next send is a plain comment.
     */
    private String replyId;
    /**
     * Next page that loadMore will request; it is reset to 1 by every full reload.
     */
    private int pageNum = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitvity_work_details);

        headWork = new HeadWorkDetails(mActivity, mActivity.getIntent().getStringExtra("ID"));
        // As a header, this view takes position 0, so every comment row sits one position after
        // its dataList index.
        listviewLv.addHeaderView(headWork);

        loadReplyList(); // 获取评论列表

        promptDialog = new PromptDialog(mActivity);
        dialogListener = new DialogOnClickListener();
        promptDialog.setConfirmOnClick(dialogListener);
        dataList = new ArrayList<Map<String, String>>();
        // The adapter reads the dataList field on each call, so when loadReplyList swaps in a new
        // list object, a notify is enough and the adapter does not need to be set again.
        adapter = new listAdapter();
        listviewLv.setAdapter(adapter);
        // Scrolling to the end calls loadMoreCallBack with the footer view that the listener
        // shows.
        LoadMoreListener loadMoreListener = new LoadMoreListener(listviewLv, mInflater, loadMoreCallBack);
        listviewLv.setOnScrollListener(loadMoreListener);
        listviewLv.setOnItemClickListener(itemClickListener);
        messageEt.setHint("评论:");
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a logged-in user; without one the login screen opens and nothing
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

        /**
         * 软键盘监听
         */
        mainRl.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // Height the main layout has lost compared to the root view. For example,
                        // a root of 1920 and a main layout of 1900 give 20, which is at most 100,
                        // so the keyboard is taken as closed and the reply flag drops.
                        int heightDiff = mainRl.getRootView().getHeight() - mainRl.getHeight();
                        if (heightDiff <= 100) {
                            isReply = false;
                        }
                    }
                });

        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the input strip focuses the field and opens the keyboard.
                showKeyboard(messageEt);
            }
        });
    }

    private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {

        @Override
        public void loadMore(final View footerView) {

            final Intent intent = getIntent();
            // The "ID" extra is stored as a String holding the work's numeric id.
            int id = Integer.valueOf((String) intent.getSerializableExtra("ID"));

            UserBo.workReplyList(id, pageNum, null, null, new NewResultCallBack() {
                @Override
                public void onResultSuccess(Result result) {
                    if (result.isSuccess()) {

                        // An empty page leaves pageNum unchanged, so the next scroll to the end
                        // asks for the same page again.
                        if (result.getListMap().size() > 0) {
                            dataList.addAll(result.getListMap());
                            adapter.notifyDataSetChanged();

                            // Same jump-to-comments handling as in loadReplyList, which clears the
                            // flag once it has jumped, so later pages keep their place.
                            int selection = intent.getIntExtra("COMMENT", 0);

                            if (selection == 1) {
                                listviewLv.setSelection(selection);
                                showKeyboard(messageEt);
                            }

                            // Advanced only after a non-empty page. For example, after the first
                            // load pageNum is 1, page 1 is appended, and the next scroll asks for
                            // page 2.
                            pageNum++;
                        } else {
                            PrintUtil.ToastMakeText("已无更多评论");
                        }
                    } else {
                        result.printError();
                    }

                    // The footer is hidden whatever the outcome, including a failed request.
                    if (footerView != null) {
                        footerView.setVisibility(View.GONE);
                    }

                }
            });
        }
    };

    /**
     * 评论列表
     */
    private void loadReplyList() {
        final Intent intent = getIntent();

        int id = Integer.valueOf((String) intent.getSerializableExtra("ID"));
        // The first load asks for page 0 and replaces the whole list. Later pages come from
        // loadMore, whose counter starts again at 1 here.
        UserBo.workReplyList(id, 0, null, null, new NewResultCallBack() {
            @Override
            public void onResultSuccess(Result result) {
                if (result.isSuccess()) {
                    // The result replaces the list instead of being appended, so a reload after
                    // onActivityResult drops rows from pages loaded earlier.
                    dataList = result.getListMap();
                    adapter.notifyDataSetChanged();
                    pageNum = 1;

                    int selection = intent.getIntExtra("COMMENT", 0);
                    PrintUtil.log(selection);
                    // COMMENT == 1 means the screen was opened to comment. Row 1 is the first
                    // comment, because row 0 is the header, so the list scrolls there and the
                    // keyboard opens, once.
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
     * 回复
     */
    private void reply() {
        // The text is sent as typed; only a fully empty field is refused.
        String content = messageEt.getText().toString();
        if (TextUtils.isEmpty(content)) {
            PrintUtil.ToastMakeText("请填写回复内容");
        } else {
            int id = Integer.valueOf(mActivity.getIntent().getStringExtra("ID"));
            // replyId is null unless showReplyEdit picked a comment, so the same call handles both
            // new comments and replies.
            UserBo.workReply(id, content, replyId, new NewResultCallBack() {
                @Override
                public void onResultSuccess(Result result) {
                    if (result.isSuccess()) {
                        Map<String, String> map = result.getMap();
                        // Inserted at index 0, the new comment appears as the first row under the
                        // header without a reload.
                        dataList.add(0, map);
                        adapter.notifyDataSetChanged();
                        hideKeyboard();
                        messageEt.setText("");
                        messageEt.setHint("评论:");
                        // Clearing the target along with the text and hint makes the next send a
                        // plain comment again.
                        replyId = null;

                    } else {
                        result.printError();
                    }
                }
            });
        }

    }

    private void hideKeyboard() {
        // 隐藏键盘，切换到默认模式
        InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 当前window的模式不是 SOFT_INPUT_STATE_HIDDEN 且有焦点时，隐藏软键盘
        if (mActivity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (mActivity.getCurrentFocus() != null) {
                // HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED, and
                // hides it otherwise.
                inputManager.hideSoftInputFromWindow(mActivity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /*
    * 显示输入法键盘
    */
    public void showKeyboard(EditText editText) {
        // requestFocus does nothing on a view that cannot take focus, so both focus flags are set
        // first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        ((InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    /**
     * 点击评论显示输入框
     */
    public void showReplyEdit(String nickName, String id) {
        // Called from the row click handler with the tapped comment's nickname and id; the hint
        // shows whom the reply goes to.
        showKeyboard(messageEt);
        isReply = true;
        messageEt.setHint("回复:" + nickName);
        replyId = id;
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 头部和底部视图不对应评论
            if (position < 1 || position > dataList.size()) {
                return;
            }
            // Shift back by one for the header: position 3 reads dataList index 2.
            Map<String, String> map = dataList.get(position - 1);
            String nickName = map.get("nickname");
            showReplyEdit(nickName, map.get("id"));
        }
    };

    /**
     * 评论适配器
     */
    private class listAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts only comments; ListView adds the header row itself.
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index itself, not the row map; callers that need data read dataList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder = null;
            // Recycled views keep their ViewHolder in the tag, so lookups and listener binding
            // happen once per inflated view.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_comment, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            Map<String, String> map = dataList.get(position);

            IMGUtil.getUtils().displayImage(map.get("avatarUrl"), viewHolder.userHeadIv);
            viewHolder.nameTv.setText(map.get("nickname"));
            // createTime is parsed as a long and formatted by TimeUtil.getDateToStringOrder.
            Long createTime = Long.valueOf(map.get("createTime"));
            String s = TimeUtil.getDateToStringOrder(createTime);
            viewHolder.timeTv.setText(s);

            // A missing or empty like count is shown as "0", which the like handlers later parse
            // and step by one.
            viewHolder.zambiaCb.setText(TextUtils.isEmpty(map.get("likeNum")) ? "0" : map.get("likeNum"));
            // The stored "like" value decides the checkbox on every bind, because the state of a
            // recycled view is never trusted.
            viewHolder.zambiaCb.setChecked("1".equals(map.get("like")));
            // The current row index is stored on the delete view, since the holder's single click
            // listener reads it there to find which row was clicked.
            viewHolder.deleteTv.setTag(position);
            /*****************   回复   ******************/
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

            // Value cached under "ID", compared with the row's userId to decide whether to show
            // deletion.
            final String ID = StringCache.get("ID");
            /*****************   删除按钮   ******************/
            if (ID.equals(map.get("userId"))&&map.get("type").equals("user")) {
                viewHolder.deleteTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteTv.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Holds one row's views. Its listener resolves the row on each click from deleteTv's tag,
         * so it stays correct after the view is rebound to another position.
         */
        class ViewHolder {
            ImageView userHeadIv;
            LinearLayout replyLayout;
            TextView deleteTv, nameTv, timeTv, commentContentTv, replyNameTv, replyContentTv;
            CheckBox zambiaCb;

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
                /****************   分别把点击事件监听器绑定到3个控件上   **************/

                deleteTv.setOnClickListener(onClickListener);
                zambiaCb.setOnClickListener(onClickListener);
                userHeadIv.setOnClickListener(onClickListener);
            }

            //Click listener for ViewHolder
            private View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is updated in every getView, so this always names the row currently
                    // bound to this holder.
                    int position = Integer.valueOf(deleteTv.getTag().toString());
                    Map<String, String> map = dataList.get(position);

                    switch (v.getId()) {
                        case R.id.delete:
                            // The dialog's confirm button runs DialogOnClickListener with these
                            // values; isHot false says the position indexes dataList.
                            dialogListener.setDeleteId(Integer.parseInt(map.get("id")));
                            dialogListener.setPosition(position);
                            dialogListener.setIsHot(false);
                            promptDialog.setTitle("确认删除评论？", "CLEAR_CACHE");
                            promptDialog.show();
                            break;
                        case R.id.zambia:
                            // A CheckBox flips its checked state before its click listener runs,
                            // so isChecked true means the user has just liked the comment.
                            if (zambiaCb.isChecked()) {
                                likeComment(zambiaCb, Integer.parseInt(map.get("id")), position);
                            } else {
                                cancelLikeComment(zambiaCb, Integer.parseInt(map.get("id")), position);
                            }
                            break;
                        case R.id.user_head:
                            String type = map.get("type");
                            // "service" rows open the occupation detail screen and all other types
                            // open the friend info screen, each with the row's userId as "ID".
                            if("service".equals(type)){
                                String userId = map.get("userId");
                                Intent intentUser = new Intent(mActivity, OccupationDetailActivity.class);
                                intentUser.putExtra("ID", userId);
                                startActivity(intentUser);
                            }else {
                                String userId = map.get("userId");
                                Intent intentUser = new Intent(mActivity, FriendInfoActivity.class);
                                intentUser.putExtra("ID", userId);
                                startActivity(intentUser);
                            }
                    }
                }
            };
        }
    }

    /**
     * Adds a like on the server; on success both the list row and any matching hot reply in the
     * header show the new count.
     */
    private void likeComment(final CompoundButton buttonView, final int id, final int index) {
        UserBo.likeComment(id, new NewResultCallBack() {
            @Override
            public void onResultSuccess(Result result) {
                if (result.isSuccess()) {
                    // The new count comes from the checkbox's own text, so "3" becomes 4.
                    int count = Integer.parseInt(buttonView.getText().toString()) + 1;
                    dataList.get(index).put("likeNum", String.valueOf(count));
                    dataList.get(index).put("like", "1");
                    adapter.notifyDataSetChanged();
                    // The same comment may also appear among the hot replies the header shows (at
                    // most five of replyList). The match is found by id, so the header shows the
                    // same count.
                    for (int i = 0; i < headWork.replyGroup.getChildCount(); i++) {
                        // Uses the same index i in replyList as in replyGroup, so child i of the
                        // group must show entry i of the list.
                        String idr = headWork.replyList.get(i).get("id");
                        if (idr.equals(String.valueOf(id))) {
                            headWork.like(i, count, true);
                            break;
                        }
                    }
                } else {
                    // Undoes the toggle the click made, because the like was not recorded.
                    buttonView.setChecked(false);
                }
            }
        });
    }

    /**
     * Mirror of likeComment that removes a like, lowers the count and stores "0" in "like".
     */
    private void cancelLikeComment(final CompoundButton buttonView, final int id, final int index) {
        UserBo.cancelLikeComment(id, new NewResultCallBack() {
            @Override
            public void onResultSuccess(Result result) {
                if (result.isSuccess()) {
                    // For example, a checkbox showing "2" gives a count of 1.
                    int count = Integer.parseInt(buttonView.getText().toString()) - 1;
                    dataList.get(index).put("likeNum", String.valueOf(count));
                    dataList.get(index).put("like", "0");
                    adapter.notifyDataSetChanged();
                    for (int i = 0; i < headWork.replyGroup.getChildCount(); i++) {
                        String idr = headWork.replyList.get(i).get("id");
                        if (idr.equals(String.valueOf(id))) {
                            headWork.like(i, count, false);
                            break;
                        }
                    }
                } else {
                    // When the request fails, the checkbox is checked again and the stored like
                    // state stays as it was.
                    buttonView.setChecked(true);
                }
            }
        });
    }

    /**
     * 全局回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK triggers a reload of both the full comment list and the
        // header's hot replies.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            loadReplyList();
            headWork.getHotReply();
        }
    }

    /**
     * 删除回复
     */
    public class DialogOnClickListener implements View.OnClickListener {
        /**
         * Comment id for the server; it is null until a delete button has set it.
         */
        private Integer deleteId;
        /**
         * Index into dataList when isHot is false, or into the header's hot replies when it is
         * true.
         */
        private Integer position;
        /**
         * In this file the list rows always set it false.
         */
        private boolean isHot;

        @Override
        public void onClick(View v) {
            // Nothing happens until both the id and the position have been set.
            if (deleteId != null && position != null) {
                UserBo.delete(deleteId, new NewResultCallBack() {
                    @Override
                    public void onResultSuccess(Result result) {
                        if (result.isSuccess()) {
                            PrintUtil.ToastMakeText("评论删除成功");

                            // The hot-reply branch removes by position from the header, then
                            // searches dataList by id, since the position does not index the main
                            // list.
                            if (isHot) {
                                headWork.dele(position);
                                promptDialog.dismiss();
                                // Stops at the first match, because ids are compared as strings
                                // and each comment appears once in the list.
                                for (int i = 0; i < dataList.size(); i++) {
                                    String id = dataList.get(i).get("id");
                                    if (id.equals(String.valueOf(deleteId))) {
                                        dataList.remove(i);
                                        adapter.notifyDataSetChanged();
                                        break;
                                    }
                                }
                            } else {
                                // The int cast picks List.remove(int index); passing the Integer
                                // would call remove(Object) and look for an equal element instead.
                                dataList.remove((int) position);
                                adapter.notifyDataSetChanged();
                                promptDialog.dismiss();
                                // The same comment may also be a hot reply, so the header is
                                // searched by id and its entry removed.
                                for (int i = 0; i < headWork.replyGroup.getChildCount(); i++) {
                                    String id = headWork.replyList.get(i).get("id");
                                    if (id.equals(String.valueOf(deleteId))) {
                                        headWork.dele(i);
                                        break;
                                    }
                                }
                            }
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

        /**
         * Chooses which list position refers to and how onClick removes the comment from both
         * lists.
         */
        public void setIsHot(boolean isHot) {
            this.isHot = isHot;
        }

        public void setPosition(Integer position) {
            this.position = position;
        }
    }
}
