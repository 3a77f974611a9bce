/*
 * Shows the first-run guide. Pictures fetched from the server become ViewPager pages, followed by
 * a closing page that enters the app. Pages are built in the request callback, and the adapter is
 * attached only after the list is complete, so its count never changes under the pager. Leaving by
 * the closing page or by the back key both go through finishIntro.
 */
package com.rallarex.android.wedding.client.controller;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallarex.android.common.cache.BooleanCache;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.WorkBo;
import com.rallarex.android.wedding.client.entity.Key;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 引导页(第一次打开)
 */
public class IntroActivity extends AppBaseActivity {

	@FindViewById(id = R.id.viewpager)
	private ViewPager viewPager;

	private List<View> pages = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills viewPager, which the callback below needs.
		setContentView(R.layout.activity_intro);
		WorkBo.getGuideView(new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					// One picture page per guide row, in the server's order.
					for (Map<String, String> data : result.getListMap()) {
						ImageView imageView = new ImageView(mActivity);
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						IMGUtil.getUtils().displayImage(data.get("picUrl"), imageView);
						pages.add(imageView);
					}
				} else {
					result.printError();
				}
				// The last page always enters the app, so the guide can be left even without pictures.
				TextView startTv = new TextView(mActivity);
				startTv.setText("立即体验");
				startTv.setTextSize(20);
				startTv.setGravity(Gravity.CENTER);
				startTv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finishIntro();
					}
				});
				pages.add(startTv);
				// A failed request still gets a one-page guide holding only the closing page.
				viewPager.setAdapter(new GuideAdapter());
			}
		});
	}

	@Override
	public void onBackPressed() {
		finishIntro();
	}

	/**
	 * WelcomeActivity opens the intro again while APP_FIRST is unset, and goes on only on RESULT_OK.
	 */
	private void finishIntro() {
		BooleanCache.put(Key.APP_FIRST, false);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Pages are long-lived Views held in pages; the pager only attaches and detaches them.
	 */
	private class GuideAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adding the same View that is returned lets isViewFromObject match by identity.
			container.addView(pages.get(position), 0, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View v, Object obj) {
			return v == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The View stays in pages, so paging back attaches it again instead of rebuilding it.
			container.removeView((View) object);
		}
	}
}
