/*
 * Lists work posts from UserBo.workList in a pull-to-refresh list with a nine-grid adapter.
 * Pulling down, or starting the fragment, reloads the first page, and pulling up appends the next
 * page. The shared dataList and pageNum link the two paths: the reload resets pageNum to 1 and
 * each non-empty append advances it. Tapping a row opens the post's details, and tapping the title
 * twice within two seconds scrolls back to the top.
 */
package com.rallarex.android.wedding.client.controller.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallarex.android.common.BaseFragment;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.controller.user.WorkDetailsActivity;
import com.rallarex.android.wedding.client.dialog.WaitDialog;
import com.rallarex.android.wedding.client.view.NineGrid.NineGridAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 作品
 */
public class PortfolioFragment extends BaseFragment {

	@FindViewById(id = R.id.title)
	private RelativeLayout titleRv;
	@FindViewById(id = R.id.listView)
	private PullToRefreshListView listviewLv;

	private NineGridAdapter adapter;
	private List<Map<String, String>> dataList;
	private WaitDialog waitDialog;
	public static String TAG = "PORTFOLIOFRAGMENT";
	private boolean isTappedOnce = false;
	int collection;
	int zambia;
	private int pageNum = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = setContentView(inflater, R.layout.fragment_portfolio,
				container);
		waitDialog = new WaitDialog(mActivity);
		dataList = new ArrayList<Map<String, String>>();
		adapter = new NineGridAdapter(mActivity);
		listviewLv.setAdapter(adapter);

		// BOTH allows pulling from either end. The labels set here apply only to the end-side
		// loading layout.
		listviewLv.setMode(PullToRefreshBase.Mode.BOTH);
		listviewLv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载数据");
		listviewLv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"上拉加载数据");
		listviewLv.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开加载数据");

		listviewLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
				if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
					workList(refreshView);
				} else if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
					// Appends page pageNum. An empty page leaves pageNum unchanged and shows a
					// no-more-data toast, and the refresh indicator is completed whether the
					// request succeeded or failed.
					UserBo.workList(pageNum, new NewResultCallBack() {

						@Override
						public void onResultSuccess(Result result) {
							if (result.isSuccess()) {
								if (result.getListMap().size() > 0) {
									dataList.addAll(result.getListMap());
									adapter.refresh(dataList);
									pageNum++;
								} else {
									PrintUtil.ToastMakeText("已无更多数据");
								}
							} else {
								result.printError();
							}
							refreshView.onRefreshComplete();
						}
					});
				}

			}
		});

		listviewLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(mActivity,
						WorkDetailsActivity.class);
				// Rows are indexed at position minus 1 because the refreshable list puts its own
				// header at position 0.
				intent.putExtra("ID", dataList.get(position - 1).get("id"));
				startActivity(intent);

			}
		});

		titleRv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 两次点击标题栏时回到列表顶部
				if (isTappedOnce) {
					adapter.notifyDataSetChanged();
					listviewLv.getRefreshableView().smoothScrollToPosition(0);
				} else {
					isTappedOnce = true;
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							isTappedOnce = false; // 恢复按下的状态
						}
					}, 2000L);
				}
			}
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs each time the fragment starts, so coming back to it reloads the first page.
		workList(null);
	}

	/**
	 * 获取作品列表
	 */
	private void workList(final PullToRefreshBase<ListView> refreshView) {
		// The wait dialog is dismissed in the callback on success or failure. This fetch asks for
		// page 0, so a successful response replaces dataList and sets pageNum to 1. refreshView is
		// null when called from onStart, so only pull-down refreshes get completed.
		waitDialog.show();
		UserBo.workList(0, new NewResultCallBack() {

			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					dataList = result.getListMap();
					adapter.refresh(dataList);
					pageNum = 1;
				} else {
					result.printError();
				}
				waitDialog.dismiss();
				if (refreshView != null) {
					refreshView.onRefreshComplete();
				}
			}
		});

	}

}
