/*
 * Shows every evaluation for the item whose id arrives in the "ID" intent extra, under a header
 * that shows the average score. `onCreate` attaches the header and an adapter over an empty list
 * before requesting data. The server callback then swaps in the returned rows, refreshes the list
 * and sets the header score.
 */
package com.rallarex.android.wedding.client.controller.home;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rallarex.android.common.http.Result;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.TimeUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.bo.NewResultCallBack;
import com.rallarex.android.wedding.client.bo.WorkBo;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

public class AllEvaluateActivity extends AppBaseActivity {

    @FindViewById(id = R.id.listView)
    private ListView listView;

    private HeadEvaluate headEvaluate;
    private List<Map<String, String>> dataList = null;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_evaluate);

        // Starts empty so that `getCount` returns 0 until the server answers.
        dataList = new ArrayList<Map<String, String>>();

        headEvaluate = new HeadEvaluate(mActivity);

        // The header is added before `setAdapter`, which older list views require.
        listView.addHeaderView(headEvaluate);

        adapter = new listAdapter();
        listView.setAdapter(adapter);

        getEvaluate();
    }

    private void getEvaluate() {
        WorkBo.serverEvaluate(mActivity.getIntent().getStringExtra("ID"), new NewResultCallBack() {

            @Override
            public void onResultSuccess(Result result) {
                if (result.isSuccess()) {
                    // Replaces the list reference; the adapter reads the `dataList` field on each
                    // call, so `notifyDataSetChanged` sees the new rows.
                    dataList = result.getListMap();
                    adapter.notifyDataSetChanged();

                    if (dataList.size() > 0) {
                        // The average is read only from the first row's "avgScore"; an empty
                        // result shows "0".
                        headEvaluate.setAvgScore(dataList.get(0).get("avgScore"));
                    } else {
                        headEvaluate.setAvgScore("0");
                    }

                } else {
                    result.printError();
                }
            }
        });
    }

    private class listAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row map.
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
                // Inflates a row only when no recycled view is offered, and caches its child
                // lookups in a `ViewHolder` tag.
                convertView = mInflater.inflate(R.layout.item_evaluate, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Map<String, String> data = dataList.get(position);

            // "createTime" must be a numeric long string, or `Long.parseLong` throws; it is
            // formatted like 2020.01.31.
            String createTime = TimeUtil.getDateToString(Long.parseLong(data.get("createTime")), "yyyy.MM.dd");
            String nickname = data.get("nickname");
            String avatarUrl = data.get("avatarUrl");
            String score = data.get("score");
            String content = data.get("content");

            holder.createTimeTv.setText(createTime);
            // "score" must parse as a float, or the row throws.
            holder.scoreBar.setRating(Float.parseFloat(score));
            holder.nickNameTv.setText(nickname);
            holder.contentTv.setText(content);
            IMGUtil.getUtils().displayImage(avatarUrl, holder.headIv);

            return convertView;
        }

        class ViewHolder {
            TextView createTimeTv;
            RatingBar scoreBar;
            TextView nickNameTv;
            TextView contentTv;
            ImageView headIv;

            public ViewHolder(View convertView) {
                nickNameTv = (TextView) convertView.findViewById(R.id.nickName);
                headIv = (ImageView) convertView.findViewById(R.id.head);
                createTimeTv = (TextView) convertView.findViewById(R.id.time);
                scoreBar = (RatingBar) convertView.findViewById(R.id.socre);
                contentTv = (TextView) convertView.findViewById(R.id.content);
            }
        }

    }

}
