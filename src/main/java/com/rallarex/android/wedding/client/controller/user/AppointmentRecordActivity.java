/*
 * Shows the user's appointment records as a tabbed, paged list. Checking a tab in the RadioGroup
 * slides the indicator line, picks a filter from states, and reloads page 0 through UserBo, which
 * replaces dataList. Scrolling to the end through LoadMoreListener appends the page at pageNum.
 * The buttons in each row start a phone call, open the provider's detail screen, cancel through
 * WorkBo, or open the evaluation dialog. dataList, type, pageNum and currentPosition are shared by
 * the tab listener, the paging callback, the row listeners and addEvaSuccess.
 */
package com.rallarex.android.wedding.client.controller.user;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.TimeUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.bo.WorkBo;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;
import com.rallarex.android.wedding.client.controller.home.OccupationDetailActivity;
import com.rallarex.android.wedding.client.dialog.AddEvaluateDialog;
import com.rallarex.android.wedding.client.entity.Key;
import com.rallarex.android.wedding.client.listener.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 约见记录
 */
public class AppointmentRecordActivity extends AppBaseActivity {

	@FindViewById(id = R.id.option)
	private RadioGroup optionRg;
	@FindViewById(id = R.id.animLine)
	private View animLineV;
	@FindViewById(id = R.id.listView)
	private ListView listView;

	/**
	 * Current translationX of the indicator line in pixels, used as the start of the next slide.
	 */
	private int startX = 0;
	private BaseAdapter adapter;
	/**
	 * Row index of the last clicked row, taken from the tag on its nickname view.
	 */
	private int currentPosition;
	private List<Map<String, String>> dataList;
	private Handler handler;
	private AddEvaluateDialog addEvaDialog;
	/**
	 * Indexed by tab position, so the first tab sends a null type.
	 */
	private String[] states = new String[] { null, "appointment", "meet",
			"cancle", "comment" };
	private String type;
	/**
	 * Next page to request when loading more; reset to 1 whenever page 0 replaces the list.
	 */
	private int pageNum = 1;
	/**
	 * Index of the tab to check first, read from the NUMBER extra.
	 */
	private int num = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment_record);
		handler = new Handler();
		dataList = new ArrayList<Map<String, String>>();
		addEvaDialog = new AddEvaluateDialog(mActivity);
		// Added before setAdapter, which older Android versions require. Row clicks read positions
		// stored in view tags, so the header's offset in the list does not affect them.
		listView.addHeaderView(mInflater.inflate(R.layout.head_gray, null));
		adapter = new listAdapter();
		listView.setAdapter(adapter);
		LoadMoreListener loadMoreListener = new LoadMoreListener(listView,
				mInflater, loadMoreCallBack);
		listView.setOnScrollListener(loadMoreListener);
		// 根据传入的NUMBER选中对应标签，默认第一个
		Intent intent = getIntent();
		if (intent.getStringExtra("NUMBER") != null) {
			// NUMBER must be a decimal string; any other text makes Integer.valueOf throw
			// NumberFormatException.
			num = Integer.valueOf(intent.getStringExtra("NUMBER"));
		} else {
			num = 0;
		}
		// The listener is attached before checking, so the initial setChecked triggers the first
		// list load and moves the indicator; it runs once the tabs are laid out and have a width.
		optionRg.setOnCheckedChangeListener(checkedChangeListener);
		optionRg.post(new Runnable() {

			@Override
			public void run() {
				((RadioButton) optionRg.getChildAt(num)).setChecked(true);
			}
		});
	}

	/**
	 * 获取约见列表
	 */
	private void getAppointmentList() {
		// Always page 0 and the whole list is replaced, so load-more starts again from page 1.
		UserBo.getAppointmentList(0, type, new NewResultCallBack() {

			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					dataList = result.getListMap();
					adapter.notifyDataSetChanged();
					// pageNum is reset only after a successful reload, so a failed reload keeps
					// the old list and paging position.
					pageNum = 1;
				} else {
					result.printError();
				}
			}
		});
	}

	/**
	 * 动画效果
	 */
	public static void moveFrontBg(View v, int startX, int toX) {
		// Slides the view from startX to toX over 200 ms. For example, going from the first tab to
		// the third with 180 px tabs animates 0 to 360.
		ObjectAnimator.ofFloat(v, "translationX", startX, toX).setDuration(200)
				.start();
	}

	/**
	 * 评论成功后调用的方法
	 */
	public void addEvaSuccess() {
		// currentPosition is set by the last item click, so this marks the row whose evaluate button
		// opened the dialog.
		dataList.get(currentPosition).put("state", "comment");
		adapter.notifyDataSetChanged();
	}

	/**
	 * 取消约见
	 */
	private void cancelAppointment(String appointmentId,
			final TextView stateTv, final Button evaluateBtn,
			final String position) {
		// The row itself, not its index: a tab switch or another cancel may move or replace the
		// rows before the reply arrives.
		final Map<String, String> data = dataList.get(Integer.parseInt(position));
		WorkBo.cancelAppointment(appointmentId, new NewResultCallBack() {

			@Override
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					// 第一个标签下更新状态，其它标签下移除该条目
					if (optionRg.getCheckedRadioButtonId() == optionRg
							.getChildAt(0).getId()) {
						data.put("state", "cancle");
						adapter.notifyDataSetChanged();
					} else {
						// Removed by its content, so an equal row of a list read since goes too.
						dataList.remove(data);
						adapter.notifyDataSetChanged();
					}
				} else {
					result.printError();
				}
			}
		});
	}

	private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {

		@Override
		public void loadMore(final View footerView) {
			UserBo.getAppointmentList(pageNum, type,
					new NewResultCallBack() {

						@Override
						public void onResultSuccess(Result result) {
							if (result.isSuccess()) {
								// pageNum advances only on success, so a failed page is requested
								// again on the next load-more. The footer is hidden in either
								// case.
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

	private RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Offsets are multiples of the first tab's width; with a 200 px tab the fourth
			// position is 600.
			int avg_width = group.getChildAt(0).getWidth();
			if (group.getChildAt(0).getId() == checkedId) {
				moveFrontBg(animLineV, startX, 0);
				startX = 0;
				type = states[0];
				getAppointmentList();
			} else if (group.getChildAt(1).getId() == checkedId) {
				moveFrontBg(animLineV, startX, avg_width);
				startX = avg_width;
				type = states[1];
				getAppointmentList();
			} else if (group.getChildAt(2).getId() == checkedId) {
				moveFrontBg(animLineV, startX, avg_width * 2);
				startX = avg_width * 2;
				type = states[2];
				getAppointmentList();
			} else {
				// Any checked id other than the first three children takes the fourth position and
				// states[3].
				moveFrontBg(animLineV, startX, avg_width * 3);
				startX = avg_width * 3;
				type = states[3];
				getAppointmentList();
			}
		}
	};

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

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_record, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String, String> data = dataList.get(position);
			holder.nickNameTv.setText(data.get("nickname"));
			// Row data is stored in view tags so that the holder's click listener reads whichever
			// row this recycled view currently shows.
			holder.nickNameTv.setTag(position);
			IMGUtil.getUtils().displayImage(data.get("avatarUrl"),
					holder.headIv);
			String type = data.get("type");
			// The order of Key.types decides the icon; any other value, including a missing type,
			// shows the makeup-artist icon.
			if (Key.types[0].equals(type)) {
				holder.typeV.setBackgroundResource(R.drawable.ic_photographer);
			} else if (Key.types[1].equals(type)) {
				holder.typeV.setBackgroundResource(R.drawable.ic_cameraman);
			} else if (Key.types[2].equals(type)) {
				holder.typeV.setBackgroundResource(R.drawable.ic_emcee);
			} else {
				holder.typeV.setBackgroundResource(R.drawable.ic_makeupartist);
			}
			String phone = data.get("mobile");
			holder.phoneIv.setTag(phone);
			String time = data.get("createTime");
			holder.createTimeTv.setText(TimeUtil.getDateToString(
					Long.parseLong(time), TimeUtil.HOUR_MINUTE_FORMAT));
			String id = data.get("serverId");
			String appointId = data.get("id");
			// The photo tag holds the appointment id used for cancelling and evaluating. The
			// button tag holds serverId, which is used for the detail screen.
			holder.headIv.setTag(appointId);
			holder.evaluateBtn.setTag(id);
			String state = data.get("state");
			holder.stateTv.setTag(state);
			// States other than the three handled first, such as "comment", fall through to the
			// commented display.
			if ("appointment".equals(state)) {
				holder.stateTv.setText("已约");
				holder.evaluateBtn.setText("取消约见");
				holder.evaluateBtn.setBackgroundResource(R.drawable.bg_unappointment);
				holder.evaluateBtn.setVisibility(View.VISIBLE);

			} else if ("meet".equals(state)) {
				holder.stateTv.setText("已见");
				holder.evaluateBtn.setText("评价");
				holder.evaluateBtn.setBackgroundResource(R.drawable.bg_unappointment);
				holder.evaluateBtn.setVisibility(View.VISIBLE);
			} else if ("cancle".equals(state)) {
				holder.stateTv.setText("已取消约见");
				holder.evaluateBtn.setText("");
				holder.evaluateBtn.setVisibility(View.INVISIBLE);
			} else {
				holder.stateTv.setText("已评论");
				holder.evaluateBtn.setText("已评论");
				// setBackground needs a newer API level; the NewApi suppression on getView covers
				// this call.
				holder.evaluateBtn.setBackground(null);
				holder.evaluateBtn.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		class ViewHolder {

			Button evaluateBtn;
			TextView createTimeTv;
			TextView nickNameTv;
			View typeV;
			ImageView headIv;
			TextView stateTv;
			ImageView phoneIv;

			public ViewHolder(View convertView) {
				this.evaluateBtn = (Button) convertView
						.findViewById(R.id.evaluate);
				nickNameTv = (TextView) convertView.findViewById(R.id.name);
				typeV = convertView.findViewById(R.id.type);
				headIv = (ImageView) convertView.findViewById(R.id.photo);
				createTimeTv = (TextView) convertView.findViewById(R.id.time);
				stateTv = (TextView) convertView.findViewById(R.id.state);
				phoneIv = (ImageView) convertView.findViewById(R.id.phone);
				// Each holder has its own listener reading its own views, so a click resolves to
				// the row last bound to them.
				phoneIv.setOnClickListener(clickListener);
				evaluateBtn.setOnClickListener(clickListener);
				headIv.setOnClickListener(clickListener);
			}

			/**
			 * 条目点击事件
			 */
			private View.OnClickListener clickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// These tags were set in getView for the row currently shown.
					String position = nickNameTv.getTag().toString();
					String state = stateTv.getTag().toString();
					String appointId = headIv.getTag().toString();
					String serverId = evaluateBtn.getTag().toString();
					currentPosition = Integer.parseInt(position);
					switch (v.getId()) {
					case R.id.phone:
						String phone = phoneIv.getTag().toString();
						// ACTION_CALL dials at once instead of opening the dialer, which needs the
						// CALL_PHONE permission.
						Intent intent = new Intent(Intent.ACTION_CALL,
								Uri.parse("tel:" + phone));
						startActivity(intent);
						break;
					case R.id.photo:
						Intent intentP = new Intent(mActivity,
								OccupationDetailActivity.class);
						intentP.putExtra("ID", serverId);
						startActivity(intentP);
						break;
					case R.id.evaluate:
						// Only appointment and meet rows react; cancelled and commented rows
						// ignore the tap.
						if ("appointment".equals(state)) {
							cancelAppointment(appointId, stateTv, evaluateBtn,
									position);
						} else if ("meet".equals(state)) {
							// The dialog is given the appointment id, not serverId.
							addEvaDialog.setId(appointId);
							addEvaDialog.show();
						}
						break;
					default:
						break;
					}
				}
			};
		}
	}
}
