/*
 * Shows a pull-to-refresh list of service providers near the user, filtered by occupation, price
 * range, sort order and city. onCreateView loads price ranges from the server and the bundled city
 * list, then starts a location client. The first location fix picks a city id, loads the bundled
 * tags and fetches page 0; a five-second timer does the same without coordinates if no fix has
 * arrived. The filter panels and setCity only write the shared fields type, sortype, startPrice,
 * endPrice and cityId, then reload through getList once a location exists. A pull from the top
 * reloads page 0, and a pull from the bottom appends the page held in pageNum.
 */
package com.rallarex.android.wedding.client.controller.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rallarex.android.common.BaseFragment;
import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.UserBo;
import com.rallarex.android.wedding.client.bo.WorkBo;
import com.rallarex.android.wedding.client.cache.UserCache;
import com.rallarex.android.wedding.client.controller.user.AppointmentRecordActivity;
import com.rallarex.android.wedding.client.controller.user.CityActivity;
import com.rallarex.android.wedding.client.dialog.HintDialog;
import com.rallarex.android.wedding.client.dialog.WaitDialog;
import com.rallarex.android.wedding.client.entity.Key;
import com.rallarex.android.wedding.client.utils.LevelUtil;
import com.rallarex.android.wedding.client.view.FilterByHotView;
import com.rallarex.android.wedding.client.view.FilterByOccupationView;
import com.rallarex.android.wedding.client.view.FilterByPriceView;
import com.rallarex.android.wedding.client.view.FilterByPriceView.PriceChangeCallback;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

public class HomeFragment extends BaseFragment {
	public static String TAG="HOMEFRAGMENT";
	private WaitDialog waitDialog;
	// the last entry (null) means no sorting / all occupations
	private String[] sortypes = { "level", "about", "grade", null };
	/**
	 * Indexed by the position of the checked child in the occupation radio group, so the order
	 * must match that group's children; the trailing null means all occupations.
	 */
	private String[] types = { "photographer", "videographer", "emcee",
			"makeupartist", null };
	@FindViewById(id = R.id.occupation)
	private CheckBox occupationCb;
	@FindViewById(id = R.id.occupationV)
	private FilterByOccupationView filterByOccupationV;
	@FindViewById(id = R.id.price)
	private CheckBox priceCb;
	@FindViewById(id = R.id.priceV)
	private FilterByPriceView priceV;
	@FindViewById(id = R.id.hot)
	private CheckBox hotCb;
	@FindViewById(id = R.id.hotV)
	private FilterByHotView hotV;
	@FindViewById(id = R.id.shape)
	private View shapeV;
	@FindViewById(id = R.id.listView)
	private PullToRefreshListView listviewLv;
	@FindViewById(id = R.id.city)
	private TextView cityTv;
	@FindViewById(id = R.id.search)
	private TextView searchTv;
	/**
	 * Raw price ranges from the server, index-aligned with the labels in prices so a picked label
	 * position can be looked up here.
	 */
	private List<Map<String, String>> priveList;
	private List<Map<String, String>> dataList;
	private List<Map<String, String>> cityList;
	private List<Map<String, String>> tagList;
	/**
	 * Both null means no price filter; they are set together by priceChangeCallback.
	 */
	private String startPrice, endPrice;
	private BaseAdapter adapter;
	private String[] prices;
	/**
	 * Both stay null, meaning no filter and no sort, until the user picks one in a panel.
	 */
	private String type,sortype;
	/**
	 * Set from the located city, from setCity, or to a fixed default by getList when it has no
	 * location.
	 */
	private String cityId;
	private Handler handler;
	private Map<String, String> userData;
	private HintDialog hintDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = setContentView(inflater, R.layout.fragment_home, container);
		waitDialog=new WaitDialog(mActivity);
		// The pending-rating hint is only checked for a cached, logged-in user.
		if(UserCache.getUser()!=null){
			userData();
		}
		startPrice = null;
		endPrice = null;

		tagList = new ArrayList<Map<String, String>>();
		priveList = new ArrayList<Map<String, String>>();
		dataList = new ArrayList<Map<String, String>>();
		cityList = new ArrayList<Map<String, String>>();

		// The adapter reads the dataList field on every call, so dataList must exist before the
		// adapter is attached.
		adapter = new listAdapter();
		listviewLv.setAdapter(adapter);
		hintDialog=new HintDialog(mActivity);
		handler = new Handler();
		prive();
		initListener();
		// initCity also starts the location client, whose first fix fills location and clears
		// isFirstLoc.
		initCity();
		// fall back to the default city if no location arrives in time
		handler.postDelayed(new Runnable() {

			public void run() {
				// Runs only if no location fix arrived within five seconds; getList with a null
				// location then uses the default city id and sends no coordinates.
				if (isFirstLoc) {
					getAllLabel();
					getList(null,null);
				}

			}
		}, 5000);
		listviewLv.setMode(Mode.BOTH);
		// The (false, true) proxy covers only the footer loading layout, so these labels apply to
		// the pull-up that loads more.
		listviewLv.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载数据");
		listviewLv.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"上拉加载数据");
		listviewLv.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开加载数据");
		listviewLv.setOnRefreshListener(new OnRefreshListener<ListView>() {

			public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
				// PULL_FROM_START reloads page 0 and replaces the list. PULL_FROM_END appends the
				// next page, but only when a location is known; otherwise the refresh indicator is
				// just closed.
				if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
					getList(location,refreshView);
				} else if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {
					if (location != null) {
						String longitude = String.valueOf(location
								.getLongitude());
						String latitude = String
								.valueOf(location.getLatitude());
						// Footer pull appends the next page; getList resets pageNum when it
						// replaces dataList.
						WorkBo.getMainList(pageNum, longitude, latitude, type,
								startPrice, endPrice, sortype, null, null,
								cityId, new NewResultCallBack() {

									public void onResultSuccess(Result result) {
										if (result.isSuccess()) {
											if (result.getListMap().size() > 0) {
												dataList.addAll(result
														.getListMap());
												adapter.notifyDataSetChanged();
												// pageNum advances only when the page returned rows,
												// so an empty page is asked for again on the next
												// pull.
												pageNum++;
											} else {
												PrintUtil
														.ToastMakeText("已无更多数据");
											}
										} else {
											result.printError();
										}
										// 刷新完成
										refreshView.onRefreshComplete();
									}
								});
					} else {
						refreshView.onRefreshComplete();
					}
				}
			}
		});
		return view;
	}

	private LocationClient locClient;
	private BDLocation location;
	private boolean isFirstLoc = true;
	/**
	 * Next page to request from the footer pull; getList fetches page 0 and sets this to 1, so
	 * footer pulls request 1, 2, 3 and so on.
	 */
	int pageNum = 1;

	/**
	 * Asks the server for the user's data and, when evaluateNumber parses to more than zero, shows
	 * the hint dialog whose confirm button opens the appointment records with NUMBER set to "2".
	 */
	private void userData() {
		UserBo.userData(new NewResultCallBack() {
			
			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					userData=JSONUtil.getMapStr(result.getData());
					String evaluateNumber=userData.get("evaluateNumber");
					// evaluateNumber is parsed as a decimal int, so it has to be a numeric string.
					if(Integer.valueOf(evaluateNumber)>0){
						hintDialog.show();
					}
					// The confirm listener is attached whether or not the dialog was shown.
					hintDialog.setConfirmListener(new OnClickListener() {
						
						
						public void onClick(View v) {
							hintDialog.dismiss();
							Intent intent=new Intent(mActivity,AppointmentRecordActivity.class);
							intent.putExtra("NUMBER", 2+"");
							startActivity(intent);
						}
					});
				}else {
					result.printError();
				}
			}
		});
	}

	/**
	 * Turns the server's price ranges into panel labels. Example: ranges (0,1000), (1000,3000),
	 * ("5000以上", empty) give "0~1000,1000~3000,5000以上,全部", which splits into four labels, the last
	 * one meaning all prices.
	 */
	private void prive() {
		UserBo.prive("android", new NewResultCallBack() {

			public void onResultSuccess(Result result) {
				if (result.isSuccess()) {
					priveList = result.getListMap();
					String prives = null;
					for (int i = 0; i < priveList.size(); i++) {
						// The first range is always written as start~end; only later ranges with
						// an empty endPrice drop the "~" part.
						if (prives == null) {
							prives = priveList.get(i).get("startPrice") + "~"
									+ priveList.get(i).get("endPrice");
						} else {
							if (TextUtils.isEmpty(priveList.get(i).get(
									"endPrice"))) {
								prives += "," + priveList.get(i).get("startPrice");
							} else {
								prives += "," + priveList.get(i).get("startPrice")
										+ "~" + priveList.get(i).get("endPrice");
							}
						}
					}
					// The "全部" label comes one past the last range, which is the position
					// priceChange sends to its default branch.
					prives += "," + "全部";
					prices = prives.split(",");
					priceV.setDataList(prices);
				} else {
					result.printError();
				}
			}
		});
	}

	private void initListener() {
		listviewLv.setOnItemClickListener(itemClickListener);
		occupationCb.setOnClickListener(clickListener);
		priceCb.setOnClickListener(clickListener);
		hotCb.setOnClickListener(clickListener);
		cityTv.setOnClickListener(clickListener);
		filterByOccupationV
				.setOnFilterByOccupationRgChangeListener(occupationCheckedChangeListener);
		hotV.setOnFilterByHotRgChangeListener(hotCheckedChangeListener);
		priceV.setPriceChangeCallback(priceChangeCallback);
		shapeV.setOnClickListener(clickListener);
		searchTv.setOnClickListener(clickListener);
	}

	/**
	 * Loads the bundled city list before starting location, so that the location listener can
	 * match the located city against cityList.
	 */
	private void initCity() {

		try (InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open("area.json"));
				BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line = "";
			String result = "";
			// Lines are joined with no separator, which is enough for JSON parsing.
			while ((line = bufReader.readLine()) != null)
				result += line;
			cityList = JSONUtil.getListMapStr(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setLocationClient(mActivity);
	}

	/**
	 * Loads a drawable and sets its bounds to its minimum size, because setCompoundDrawables draws
	 * nothing for a drawable without bounds; the first argument is not read.
	 */
	private Drawable getDrawable(Drawable draw, int id) {
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		return drawable;
	}

	private OnClickListener clickListener = new OnClickListener() {

		public void onClick(View v) {
			// Each filter button closes the other two panels before opening its own, and a tap on
			// the shape overlay closes all three.
			switch (v.getId()) {
			case R.id.search:
				Intent intent = new Intent(mActivity,SearchActivity.class);
				// Search gets the current coordinates once a location has been received; without
				// one it searches without coordinates.
				if (location != null) {
					intent.putExtra("LONGITUDE", String.valueOf(location.getLongitude()));
					intent.putExtra("LATUTUDE", String.valueOf(location.getLatitude()));
				}
				startActivity(intent);
				break;
			case R.id.city:
				Intent intentCity = new Intent(mActivity, CityActivity.class);
				// Started from the host activity with Key.SELECT_ADDRESS, so the activity receives
				// the picked city, not this fragment.
				mActivity.startActivityForResult(intentCity, Key.SELECT_ADDRESS);
				break;
			case R.id.occupation:
				hotV.closeV(mActivity, shapeV, hotCb);
				priceV.closeV(mActivity, shapeV, priceCb);
				filterByOccupationV.showV(mActivity, shapeV);
				break;
			case R.id.price:
				filterByOccupationV.closeV(mActivity, shapeV, occupationCb);
				hotV.closeV(mActivity, shapeV, hotCb);
				priceV.showV(mActivity, shapeV);
				break;
			case R.id.hot:
				filterByOccupationV.closeV(mActivity, shapeV, occupationCb);
				priceV.closeV(mActivity, shapeV, priceCb);
				hotV.showV(mActivity, shapeV);
				break;
			case R.id.shape:
				filterByOccupationV.closeV(mActivity, shapeV, occupationCb);
				hotV.closeV(mActivity, shapeV, hotCb);
				priceV.closeV(mActivity, shapeV, priceCb);
				break;
			default:
				break;
			}
		}
	};
	private OnItemClickListener itemClickListener = new OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The list's header row takes position 0, so the clicked position is shifted down by
			// one to index dataList.
			String serverId = dataList.get(position - 1).get("id");
			Intent intent = new Intent(mActivity,
					OccupationDetailActivity.class);
			intent.putExtra("ID", serverId);
			startActivity(intent);
		}
	};
	private OnCheckedChangeListener occupationCheckedChangeListener = new OnCheckedChangeListener() {
		// Matches checkedId against the group's first four children in order and maps them to
		// types[0..3]; any other id selects types[4], null, meaning all occupations.
		public void onCheckedChanged(RadioGroup group, int checkedId) {// 职业
			filterByOccupationV.closeV(mActivity, shapeV, occupationCb);
			Drawable left = null;
			Drawable right = null;
			// The gray arrow stays on the right for every choice; only the left icon and the text
			// change.
			right = getDrawable(right, R.drawable.checkbox_arrow_gray);
			if (group.getChildAt(0).getId() == checkedId) {
				occupationCb.setText("摄影师");
				left = getDrawable(left, R.drawable.ic_photographer);
				occupationCb.setCompoundDrawables(left, null, right, null);
				type = types[0];
			} else if (group.getChildAt(1).getId() == checkedId) {
				left = getDrawable(left, R.drawable.ic_cameraman);
				occupationCb.setCompoundDrawables(left, null, right, null);
				occupationCb.setText("摄像师");
				type = types[1];
			} else if (group.getChildAt(2).getId() == checkedId) {
				left = getDrawable(left, R.drawable.ic_emcee);
				occupationCb.setCompoundDrawables(left, null, right, null);
				occupationCb.setText("司仪   ");
				type = types[2];
			} else if (group.getChildAt(3).getId() == checkedId) {
				left = getDrawable(left, R.drawable.ic_makeupartist);
				occupationCb.setCompoundDrawables(left, null, right, null);
				occupationCb.setText("跟妆师");
				type = types[3];
			} else {
				occupationCb.setCompoundDrawables(null, null, right, null);
				occupationCb.setText("  全部   ");
				type = types[4];
			}
			// Without a location the new filter is only stored and takes effect on the next load.
			if (location != null) {
				getList(location,null);
			}
		}
	};
	private OnCheckedChangeListener hotCheckedChangeListener = new OnCheckedChangeListener() {
		// Same order rule as the occupation panel: children 0 to 2 map to sortypes[0..2], and
		// anything else selects the trailing null, meaning no sorting.
		public void onCheckedChanged(RadioGroup group, int checkedId) {// 热门
			hotV.closeV(mActivity, shapeV, hotCb);
			if (group.getChildAt(0).getId() == checkedId) {
				sortype = sortypes[0];
			} else if (group.getChildAt(1).getId() == checkedId) {
				sortype = sortypes[1];
			} else if (group.getChildAt(2).getId() == checkedId) {
				sortype = sortypes[2];
			} else {
				sortype = sortypes[3];
			}
			if (location != null) {
				getList(location,null);
			}
		}
	};

	private PriceChangeCallback priceChangeCallback = new PriceChangeCallback() {
		// Position indexes priveList directly, so labels and ranges must stay in the same order;
		// the trailing "全部" position, one past the last range, falls to default and clears
		// startPrice and endPrice.
		public void priceChange(int position) {// 价格
			priceV.closeV(mActivity, shapeV, priceCb);
			// Positions at or past priveList.size() become -1 and clear the filter, and so do
			// positions 9 and above, which have no case. "以上" is removed from both bounds before
			// they are sent.
			switch (position < priveList.size() ? position : -1) {
			case 0:
				startPrice = priveList.get(0).get("startPrice").replace("以上", "");
				endPrice = priveList.get(0).get("endPrice").replace("以上", "");
				break;
			case 1:
				startPrice = priveList.get(1).get("startPrice").replace("以上", "");
				endPrice = priveList.get(1).get("endPrice").replace("以上", "");
				break;
			case 2:
				startPrice = priveList.get(2).get("startPrice").replace("以上", "");
				endPrice = priveList.get(2).get("endPrice").replace("以上", "");
				break;
			case 3:
				startPrice = priveList.get(3).get("startPrice").replace("以上", "");
				endPrice = priveList.get(3).get("endPrice").replace("以上", "");
				break;
			case 4:
				startPrice = priveList.get(4).get("startPrice").replace("以上", "");
				endPrice = priveList.get(4).get("endPrice").replace("以上", "");
				break;
			case 5:
				startPrice = priveList.get(5).get("startPrice").replace("以上", "");
				endPrice = priveList.get(5).get("endPrice").replace("以上", "");
				break;
			case 6:
				startPrice = priveList.get(6).get("startPrice").replace("以上", "");
				endPrice = priveList.get(6).get("endPrice").replace("以上", "");
				break;
			case 7:
				startPrice = priveList.get(7).get("startPrice").replace("以上", "");
				endPrice = priveList.get(7).get("endPrice").replace("以上", "");
				break;
			case 8:
				startPrice = priveList.get(8).get("startPrice").replace("以上", "");
				endPrice = priveList.get(8).get("endPrice").replace("以上", "");
				break;
			default:
				startPrice = null;
				endPrice = null;
				break;
			}
			if (location != null) {
				getList(location,null);
			}
		}
	};

	/**
	 * Stores the chosen city and reloads only when a location exists; getList without a location
	 * replaces cityId with its fixed default.
	 */
	public void setCity(String city, int cityId) {
		cityTv.setText(city);
		this.cityId = String.valueOf(cityId);
		if (location != null) {
			getList(location,null);
		}
	}
	/**
	 * On the first call creates, configures and starts the client. On later calls it sets
	 * isFirstLoc again and restarts, so the next fix reloads the list once more.
	 */
	private void setLocationClient(final Context context) {
		if (locClient == null) {
			PrintUtil.log("33");
			locClient = new LocationClient(context);
			BDLocationListener locListener = new BDLocationListener() {

				public void onReceiveLocation(BDLocation bdLocation) {
					// A null result only shows a toast; isFirstLoc stays true, so a later fix or
					// the five-second fallback can still load the list.
					if (bdLocation == null) {
						PrintUtil.ToastMakeText("获取定位失败");
					} else if (isFirstLoc) {

						location = bdLocation;
						isFirstLoc = false;
						// Setting isFirstLoc and stopping the periodic scan makes this the only
						// fix handled, and it also stops the five-second fallback from loading a
						// second time.
						locClient.stop();
						
						for (Map<String, String> city : cityList) {
							String areaName = city.get("areaName");
							// Matches when the area name contains the located city name; the loop
							// does not stop early, so the last matching entry wins, and with no
							// match cityId keeps its old value.
							if (areaName.contains(location.getCity())) {
								cityId = city.get("areaId");
							}
						}
						getAllLabel();
						getList(location,null);
					}
				}

			};
			locClient.registerLocationListener(locListener);
			LocationClientOption option = new LocationClientOption();
			option.setIsNeedAddress(true);
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			// Asks for a fix every 1000 ms until the first usable one stops the client.
			option.setScanSpan(1000);
			locClient.setLocOption(option);
			locClient.start();
		} else {
			isFirstLoc = true;
			locClient.start();
		}
	}

	/**
	 * Always fetches page 0 with the current filters and replaces dataList, then sets pageNum to 1
	 * so the next footer pull asks for page 1. The wait dialog is closed in the callback, and
	 * refreshView is completed only for a pull.
	 */
	private void getList(BDLocation location,final PullToRefreshBase<ListView> refreshView) {
		String longitude = null;
		String latitude = null;
		if (location != null) {
			longitude = String.valueOf(location.getLongitude());
			latitude = String.valueOf(location.getLatitude());
		}else {
			// Without coordinates the request falls back to this fixed city id, overwriting any
			// selected city.
			cityId = "330100";
		}
		waitDialog.show();
		WorkBo.getMainList(0, longitude, latitude,
				type, startPrice, endPrice, sortype, null, null,cityId,
				new NewResultCallBack() {

					public void onResultSuccess(Result result) {
						waitDialog.dismiss();
						if (result.isSuccess()) {
							// Replacing the list object is enough for the adapter, since getCount
							// and getView read the dataList field each time.
							dataList = result.getListMap();
							adapter.notifyDataSetChanged();
							pageNum = 1;
						} else {
							result.printError();
						}
						if (refreshView!=null) {
							refreshView.onRefreshComplete();	
						}
					}
				});
	}

	/**
	 * Binds each map in dataList to an item_home row, reusing recycled rows through a ViewHolder
	 * kept in the view tag.
	 */
	private class listAdapter extends BaseAdapter {

		public int getCount() {
			return dataList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_home, null);
				holder=new ViewHolder(convertView);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			String styleId=null;
			String skillId=null;
			Map<String, String> data = dataList.get(position);
			String styleIds=data.get("style");
			String skillIds=data.get("skill");
			String attachId=data.get("attach");
			// Only the first id of a comma-separated list is shown. Example: "12,7" gives styleId
			// "12", and "12" alone is used as it is; attach is compared whole.
			if (!TextUtils.isEmpty(styleIds)) {
				if (styleIds.contains(",")) {
					styleId=styleIds.substring(0,styleIds.indexOf(","));	
				}else  {
					styleId=styleIds;
				}
			}
			if (!TextUtils.isEmpty(skillIds)) {
				if (skillIds.contains(",")) {
					skillId=skillIds.substring(0, skillIds.indexOf(","));		
				}else {
					skillId=skillIds;	
				}
			}
			// Each tag can fill at most one slot, checked in order style, skill, attach; a slot
			// with no matching tag stays hidden.
			holder.tag1Tv.setVisibility(View.GONE);
			holder.tag2Tv.setVisibility(View.GONE);
			holder.tag3Tv.setVisibility(View.GONE);
			for (int i = 0; i < tagList.size(); i++) {
				Map<String, String> tag=tagList.get(i);
				String id=tag.get("id");
				String value=tag.get("value");
				if (id.equals(styleId)) {
					holder.tag1Tv.setText(value);
					holder.tag1Tv.setVisibility(View.VISIBLE);
				}else if (id.equals(skillId)) {
					holder.tag2Tv.setText(value);
					holder.tag2Tv.setVisibility(View.VISIBLE);
				}else if (id.equals(attachId)) {
					holder.tag3Tv.setText(value);
					holder.tag3Tv.setVisibility(View.VISIBLE);
				}
			}
			holder.nameTv.setText(data.get("nickname"));
			String aboutCount=data.get("aboutCount");
			// A missing or empty count is shown as "已约:0单".
			if(TextUtils.isEmpty(aboutCount)){
				aboutCount="0";
			}
			holder.aboutCountTv.setText(new StringBuilder("已约:")
			.append(aboutCount).append("单").toString());
			String compareTime = data.get("compareTime");
			String price = data.get("price");
			if (TextUtils.isEmpty(price)) {
				holder.priceTv.setText("未设置价格");
			}else {
				holder.priceTv.setText(new StringBuilder("¥ ").append(data.get("price")).toString());
			}
			if (!TextUtils.isEmpty(compareTime)) {
				holder.timeTv.setText(compareTime);
			} else {
				// Set to empty text, not skipped, so a recycled row never shows another provider's
				// time.
				holder.timeTv.setText("");
			}
			IMGUtil.getUtils().displayImage(data.get("avatarUrl"),
					holder.headIv);
			// Only the row at position 2 shows its shape view.
			if (position == 2) {
				holder.shapeV.setVisibility(View.VISIBLE);
			} else {
				holder.shapeV.setVisibility(View.GONE);
			}
			String level=data.get("level");
			// level must be an integer string; it is turned into a background resource by
			// LevelUtil.
			holder.lvTv.setBackgroundResource(LevelUtil.getLevelIMG(Integer.parseInt(level)));
			String distance=data.get("distance");
			// Distances of 1000 or more are shown as a fixed label. Example: "1250.5" shows
			// "1000Km以外", and "3.2" shows "3.2km".
			if (Double.parseDouble(distance)>=1000) {
				holder.distanceTv.setText("1000Km以外");	
			}else {
				holder.distanceTv.setText(new StringBuilder(distance).append("km").toString());	
			}
			String type=data.get("type");
			if ("photographer".equals(type)) {
				holder.occupationIv.setBackgroundResource(R.drawable.ic_photographer);
			} else if ("videographer".equals(type)) {
				holder.occupationIv.setBackgroundResource(R.drawable.ic_cameraman);
			} else if ("emcee".equals(type)) {
				holder.occupationIv.setBackgroundResource(R.drawable.ic_emcee );
			} else if ("makeupartist".equals(type)) {
				holder.occupationIv.setBackgroundResource(R.drawable.ic_makeupartist);
			}
			
			return convertView;
		}
		/**
		 * Looks up each row's child views once when the row is inflated, so recycled rows skip
		 * findViewById.
		 */
		class ViewHolder{
			public ViewHolder(View convertView) {
				shapeV=convertView.findViewById(R.id.shape);
				nameTv=(TextView)convertView.findViewById(R.id.name);
				timeTv=(TextView)convertView.findViewById(R.id.time);
				priceTv=(TextView)convertView.findViewById(R.id.price);
				aboutCountTv=(TextView)convertView.findViewById(R.id.aboutCount);
				tag1Tv=(TextView)convertView.findViewById(R.id.tag1);
				tag2Tv=(TextView)convertView.findViewById(R.id.tag2);
				tag3Tv=(TextView)convertView.findViewById(R.id.tag3);
				distanceTv=(TextView)convertView.findViewById(R.id.distance);
				headIv=(ImageView)convertView.findViewById(R.id.head);
				lvTv=(TextView)convertView.findViewById(R.id.lv);
				occupationIv=(ImageView)convertView.findViewById(R.id.occupation);
			}
			View shapeV;
			TextView nameTv;
			ImageView occupationIv;
			ImageView headIv;
			TextView lvTv;
			TextView timeTv;
			TextView priceTv;
			TextView aboutCountTv;
			TextView tag1Tv,tag2Tv,tag3Tv;
			TextView distanceTv;
		}
	}
	/**
	 * Loads the bundled tag list of id/value maps that getView uses to label rows; on any error
	 * tagList keeps its previous value, which is empty at first, so rows show no tags.
	 */
	private void getAllLabel() {
		try (InputStreamReader inputReader = new InputStreamReader(
					getResources().getAssets().open("tag.json"));
				BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line = "";
			String result = "";
			while ((line = bufReader.readLine()) != null)
				result += line;
			tagList = JSONUtil.getListMapStr(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
