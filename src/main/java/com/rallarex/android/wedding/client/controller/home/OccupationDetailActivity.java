/*
 * Shows one service provider's profile and work posts. The provider ID from the launching intent
 * drives three WorkBo calls: one fills a header view, one loads the first page of posts, and one
 * loads further pages as the list scrolls. The profile response sets the shared fields hxId and
 * phoneNum, and it decides the appointment button's label and whether the phone button shows.
 * After that, the button's own text acts as the booked flag checked on the next tap. One click
 * listener serves the toolbar buttons and the call dialog's confirm button, and it sends the user
 * to login when UserCache holds no user for chat, calendar or booking.
 */
package com.rallarex.android.wedding.client.controller.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.common.utils.TimeUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.WorkBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.controller.chat.ChatActivity;
import com.rallarex.android.wedding.client.controller.user.LogingActivity;
import com.rallarex.android.wedding.client.controller.user.WebViewActivity;
import com.rallarex.android.wedding.client.controller.user.WorkDetailsActivity;
import com.rallarex.android.wedding.client.dialog.PromptDialog;
import com.rallarex.android.wedding.client.entity.Key;
import com.rallarex.android.wedding.client.listener.LoadMoreListener;
import com.rallarex.android.wedding.client.view.NineGrid.NineGridlayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 *
 * 功能：服务商的职业详情页
 */
public class OccupationDetailActivity extends AppBaseActivity {

	@FindViewById(id = R.id.listView)
	private ListView listView;
	@FindViewById(id = R.id.back)
	private ImageButton backIv;
	@FindViewById(id = R.id.chat)
	private ImageButton chatIb;
	@FindViewById(id = R.id.phone)
	private ImageButton phoneIb;

	@FindViewById(id = R.id.interview)
	private Button interviewBtn;
	@FindViewById(id = R.id.calendar)
	private ImageButton calendarIb;
	/**
	 * Posts shown below the header. The first-page load replaces this list and load-more appends
	 * to it. The adapter reads this field on every draw, so it sees whichever list the field
	 * currently holds.
	 */
	private List<Map<String, String>> dataList;
	private HeadOccupation headV;
	private BaseAdapter adapter;
	/**
	 * Next page to request on load-more. The first page is fetched as page 0, so paging continues
	 * from 1 and advances only after a successful load.
	 */
	private int pageNum = 1;
	private String hxId;
	private String phoneNum;
	private PromptDialog promptDialog;
	private String id;
	private String interviewText;
	private String appointmentId;// 约见ID

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acitvity_occupation_detail);

		promptDialog = new PromptDialog(mActivity);
		dataList = new ArrayList<Map<String, String>>();
		headV = new HeadOccupation(mActivity);
		// The header is added before setAdapter, which older ListView versions require. It takes
		// list position 0, so rows are shifted by one in click handling.
		listView.addHeaderView(headV);
		adapter = new listAdapter();
		listView.setAdapter(adapter);

		LoadMoreListener loadMoreListener = new LoadMoreListener(listView,
				mInflater, loadMoreCallBack);
		listView.setOnScrollListener(loadMoreListener);
		listView.setOnItemClickListener(itemClickListener);
		chatIb.setOnClickListener(clickListener);
		interviewBtn.setOnClickListener(clickListener);
		backIv.setOnClickListener(clickListener);
		calendarIb.setOnClickListener(clickListener);
		phoneIb.setOnClickListener(clickListener);
		promptDialog.setConfirmOnClick(clickListener);

		// Profile and first page are requested independently, and either response can arrive
		// first.
		getServerMain();
		getServerProduction();
	}

	// 获取其个人信息
	private void getServerMain() {
		WorkBo.getServerMain(mActivity.getIntent().getStringExtra("ID"),
				new NewResultCallBack() {

					@Override
					public void onResultSuccess(Result result) {
						if (result.isSuccess()) {
							Map<String, String> data = result.getMap();
							headV.setData(data);
							hxId = data.get("hxId");
							id = data.get("id");
							phoneNum = data.get("mobile");
							// The call confirmation dialog is titled with the number, and its
							// confirm button dials it through the shared click listener.
							promptDialog.setTitle("拨打:" + phoneNum + "?");

							// interviewText is set only when type equals one of the first four
							// entries of Key.types, with the matching index choosing the label.
							// Any other type leaves it unchanged.
							String type = data.get("type");
							if (!TextUtils.isEmpty(type)) {
								for (int i = 0; i < Key.types.length; i++) {
									if (type.equals(Key.types[i])) {
										switch (i) {
										case 0:
											interviewText = "约Ta试片";
											break;
										case 1:
											interviewText = "约Ta试镜";
											break;
										case 2:
											interviewText = "约TA沟通";
											break;
										case 3:
											interviewText = "约Ta试妆";
											break;
										default:
											break;
										}

									}
								}
							}
							// appointmentRecord is a JSON string. A state of appointment marks the
							// provider as already booked: it shows the phone button and the booked
							// label and keeps the record's id. Any other state, or no record,
							// shows the type-specific label and hides the phone button.
							String appointmentRecord = data
									.get("appointmentRecord");
							if (!TextUtils.isEmpty(appointmentRecord)) {
								String state = JSONUtil.getMapStr(
										appointmentRecord).get("state");
								if ("appointment".equals(state)) {
									phoneIb.setVisibility(View.VISIBLE);
									interviewBtn.setText("已约见");
									appointmentId = JSONUtil.getMapStr(
											appointmentRecord).get("id");
								} else {
									interviewBtn.setText(interviewText);
									phoneIb.setVisibility(View.GONE);
								}
							} else {
								interviewBtn.setText(interviewText);
								phoneIb.setVisibility(View.GONE);
							}

						} else {
							result.printError();
						}

					}
				});
	}

	// 获取作品列表信息
	private void getServerProduction() {
		// Requests page 0 and replaces dataList, so a repeat call resets the list instead of
		// appending to it.
		WorkBo.getServerProduction(0, mActivity.getIntent()
				.getStringExtra("ID"), new NewResultCallBack() {

			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					dataList = result.getListMap();
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * 创建约见
	 */
	private void createAppointment() {
		// On success the UI switches to the same booked state a booked profile shows, and the new
		// appointment's id is kept.
		WorkBo.createAppointment(mActivity.getIntent()
				.getStringExtra("ID"), new NewResultCallBack() {
			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					interviewBtn.setText("已约见");
					phoneIb.setVisibility(View.VISIBLE);
					appointmentId = result.getMap().get("id");
					PrintUtil.ToastMakeText("约见成功！可以给Ta拨打电话啦");
				} else {
					result.printError();

				}
			}
		});
	}

	/**
	 * LoadMoreListener calls this when the list reaches its end. The footer it passes is hidden
	 * whether the request succeeded or failed. pageNum moves on only on success, so a failed page
	 * is requested again next time.
	 */
	private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {

		@Override
		public void loadMore(final View footerView) {
			WorkBo.getServerProduction(pageNum, mActivity.getIntent()
					.getStringExtra("ID"), new NewResultCallBack() {

				@Override
				public void onResultSuccess(Result result) {
					if (result.isSuccess()) {
						dataList.addAll(result.getListMap());
						adapter.notifyDataSetChanged();
						pageNum++;
					} else {
						result.printError();

					}
					if (footerView != null) {
						footerView.setVisibility(View.GONE);
					}
				}
			});

		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is the header, and positions past dataList.size() belong to the load-more
			// footer, so only 1 to size map to posts, at index position minus 1. For example,
			// position 3 opens dataList.get(2).
			if (position != 0 && position <= dataList.size()) {// 点击作品（跳过头部和底部）
				Intent intent = new Intent(mActivity,
						WorkDetailsActivity.class);
				intent.putExtra("ID", dataList.get(position-1).get("id"));
				startActivity(intent);
			}

		}
	};

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.calendar:// 档期
				if (UserCache.getUser() == null) {
					Intent intent = new Intent(mActivity, LogingActivity.class);
					startActivity(intent);
				} else {
					Intent intentSchedule = new Intent(mActivity,
							WebViewActivity.class);
					// Integer.valueOf throws NumberFormatException if the ID extra is not an
					// integer. The logged-in user's access token is appended as a query parameter.
					String url = "serverId=" + Integer.valueOf(mActivity.getIntent().getStringExtra("ID"))
							+ "&accessToken="
							+ UserCache.getUser().getAccessToken();
					intentSchedule.putExtra("URL",
							"http://shop.wedding.example/schedule/user_schedule.htm?"
									+ url);
					intentSchedule.putExtra("TITLE", "我的档期");
					startActivity(intentSchedule);
				}
				break;
			case R.id.chat:
				if (UserCache.getUser() == null) {
					Intent intent = new Intent(mActivity, LogingActivity.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(mActivity, ChatActivity.class)
							.putExtra("userId", hxId));
				}
				break;
			case R.id.interview:// 约见
				// The button label doubles as the booked flag. It is set either from the profile's
				// appointment record or after a successful booking.
				if (interviewBtn.getText().toString().equals("已约见")) {
					PrintUtil.ToastMakeText("你已约见");
					return;
				}

				if (UserCache.getUser() == null) {
					PrintUtil.ToastMakeText("请先登录");
					Intent intent = new Intent(mActivity, LogingActivity.class);
					startActivity(intent);
				} else {
					createAppointment();
				}
				break;
			case R.id.phone:
				// This button dials at once with ACTION_CALL, without the prompt dialog. Nothing
				// happens while phoneNum is still empty, for example before the profile has
				// loaded.
				if (!TextUtils.isEmpty(phoneNum)) {
					// 直接拨打该电话号码
					Intent dialIntent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + phoneNum));
					mActivity.startActivity(dialIntent);
				}
				break;
			case R.id.back:
				finish();
				break;
			// The prompt dialog's confirm button shares this listener and dials the same number.
			case R.id.confirm:
				if (!TextUtils.isEmpty(phoneNum)) {
					// 直接拨打该电话号码
					Intent dialIntent = new Intent(Intent.ACTION_CALL,
							Uri.parse("tel:" + phoneNum));
					mActivity.startActivity(dialIntent);
				}
				break;
			default:
				break;
			}

		}
	};

	private class listAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts only posts; ListView adds the header and footer around these rows.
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
				convertView = mInflater.inflate(
						R.layout.item_occupation_detail, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, String> data = dataList.get(position);
			// pics is a JSON list of image strings handed to the image loader. An empty list hides
			// both image views, one image shows center-cropped in the single view, and two or more
			// go to the nine-grid.
			List<String> list = JSONUtil.getListObj(data.get("pics"), String.class);
			if (list.size() == 0) {
				holder.nineGridV.setVisibility(View.GONE);
				holder.oneImageIv.setVisibility(View.GONE);
			} else if (list.size() == 1) {
				holder.nineGridV.setVisibility(View.GONE);
				holder.oneImageIv.setVisibility(View.VISIBLE);
				holder.oneImageIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
				IMGUtil.getUtils().displayImage(list.get(0), holder.oneImageIv);
			} else {
				holder.nineGridV.setVisibility(View.VISIBLE);
				holder.oneImageIv.setVisibility(View.GONE);
				holder.nineGridV.setImagesData(list, false);
			}

			holder.descriptionTv.setText(data.get("description"));

			String createTime = data.get("createTime");
			// createTime is parsed with Long.parseLong, which throws on a missing or non-numeric
			// value. The yyyyMMddHHmm string is then cut by index into year (0-4), month (4-6),
			// day (6-8) and time (8-12), so a time of 0930 shows as 09:30 and a month of 03 shows
			// as 3月.
			String date = TimeUtil.getDateToString(Long.parseLong(createTime),
					"yyyyMMddHHmm");
			String year = date.substring(0, 4);
			String day = date.substring(6, 8);
			String month = date.substring(4, 6);
			String time = date.substring(8, 12);
			holder.dayTv.setText(day);
			holder.monthTv.setText(Integer.parseInt(month) + "月"); // 去掉月份前导0
			holder.timeTv.setText(time.substring(0, 2) + ":"
					+ time.substring(2, time.length()));

			// Visibility is reset first because a recycled row may have been hidden for an earlier
			// position.
			holder.dayTv.setVisibility(View.VISIBLE);
			holder.monthTv.setVisibility(View.VISIBLE);
			holder.lineV.setVisibility(View.VISIBLE);
			// The previous post's date, formatted yyyyMMdd, is compared with the same eight digits
			// rebuilt from this post. On a match the day and month are hidden and the line goes
			// INVISIBLE, keeping its space, so posts from one day sit under a single date.
			if (position != 0) {// 与上一条同一天时隐藏日期
				String preCreateTime = dataList.get(position - 1).get(
						"createTime");
				String preDate = TimeUtil.getDateToString(
						Long.parseLong(preCreateTime), "yyyyMMdd");

				if (preDate.equals(year + month + day)) {
					holder.dayTv.setVisibility(View.GONE);
					holder.monthTv.setVisibility(View.GONE);
					holder.lineV.setVisibility(View.INVISIBLE);
				}
			}
			return convertView;
		}

		/**
		 * Holds the row's child views in the row's tag so recycled rows skip findViewById.
		 */
		class ViewHolder {

			ImageView oneImageIv;
			NineGridlayout nineGridV;
			TextView dayTv;
			TextView monthTv;
			TextView timeTv;
			TextView descriptionTv;
			View lineV;

			public ViewHolder(View convertView) {
				oneImageIv = (ImageView) convertView
						.findViewById(R.id.iv_oneimage);
				descriptionTv = (TextView) convertView
						.findViewById(R.id.description);
				nineGridV = (NineGridlayout) convertView
						.findViewById(R.id.iv_ngrid_layout);
				dayTv = (TextView) convertView.findViewById(R.id.day);
				monthTv = (TextView) convertView.findViewById(R.id.month);
				timeTv = (TextView) convertView.findViewById(R.id.time);
				lineV = convertView.findViewById(R.id.line);
			}
		}

	}
}
