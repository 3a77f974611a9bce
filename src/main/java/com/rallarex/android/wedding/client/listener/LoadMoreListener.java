/*
 * Implements pull-to-bottom paging for a ListView. The constructor adds a footer to the list, and
 * onScroll keeps noting whether the last row is on screen. When scrolling comes to rest there, the
 * footer is shown and, two seconds later, the callback gets the footer. The isMore flag blocks a
 * second trigger while that delay is pending. This class never hides the footer again, so the
 * callback has to do that.
 */
package com.rallarex.android.wedding.client.listener;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.rallarex.android.wedding.client.R;

/**
 * 加载更多的事件处理
 * 
 * 
 */
public class LoadMoreListener implements AbsListView.OnScrollListener {

	public interface LoadMoreCallBack{
		void loadMore(View footerView);
	}
	
	private boolean isLastRow = false;
	private View footerView;
	private LoadMoreCallBack callBack;
	/**
	 * Goes false while a delayed load is pending, which keeps onScroll from flagging the last row
	 * again in the meantime.
	 */
	private boolean isMore = true;
	
	@SuppressWarnings("deprecation")
	public LoadMoreListener(ListView listView, LayoutInflater inflater, LoadMoreCallBack loadMoreCallBack) {
		// Inflated with no parent, so addFooterView is what puts it into the list.
		View view = inflater.inflate(R.layout.view_footer_view, null);
		footerView = view.findViewById(R.id.footer_view);
		listView.addFooterView(view);
		callBack = loadMoreCallBack;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acts only once the list stops at the bottom, not on each scroll event passed on the way
		// down.
		if (isLastRow && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			isMore = false;
			footerView.setVisibility(View.VISIBLE);
			// Posts to the looper of the thread that delivers the scroll callback, so the callback
			// runs back on that thread.
			final Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					isMore = true;
					callBack.loadMore(footerView);
				}
			}, 2000);
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, first=5, visible=10, total=15 gives 5+10=15, so the flag is true, unless a
		// load is pending and isMore is false.
		isLastRow = isMore && (firstVisibleItem + visibleItemCount == totalItemCount);
	}
	
	public View getFooterView() {
		return footerView;
	}
   
}
