/*
 * Shows a swipeable set of images, starting at a chosen one, with a row of dots marking the
 * current page. `onCreate` reads a JSON list of URLs from "PICLIST" and a start position from
 * "INDEX", which defaults to 0. `initPage` builds one zoomable view and one dot per URL, in the
 * same order, so that page i maps to dot i. The page listener checks the matching dot on each page
 * change.
 */
package com.rallarex.android.wedding.client.controller.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.easemob.easeui.widget.photoview.EasePhotoView;
import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.Window;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.controller.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.FindViewById;

public class BigImagesActivity extends AppBaseActivity {

    @FindViewById(id=R.id.state_layout)
    private RadioGroup stateRg;
    
    private List<String> picList;
    
    private int index;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_images);
        
        picList = JSONUtil.getListObj(getIntent().getStringExtra("PICLIST"), String.class);
        index = getIntent().getIntExtra("INDEX", 0);
        
        initPage();

    }

    private void initPage() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        List<View> views = new ArrayList<View>();
        int size = picList.size();
        // Each entry yields one page. A blank URL shows the default drawable, centered on a light
        // gray background, instead of loading an image.
        for (int i = 0; i < size; i++) {
            String photoUrl = picList.get(i);
            EasePhotoView photo = new EasePhotoView(mActivity);
            photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
            photo.setTag(i);
            
            if (!TextUtils.isEmpty(photoUrl)) {
                IMGUtil.getUtils().displayImage(photoUrl, photo);
            } else {
                photo.setImageResource(R.drawable.ic_default_photo);
                photo.setScaleType(ImageView.ScaleType.CENTER);
                photo.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }
            
            views.add(photo);
            // Adding one dot per page keeps the child index of `stateRg` equal to the page
            // position.
            addStateRb();
            
            
            
        }
        
        viewPager.setAdapter(new MyAdapter(views));
        viewPager.setOnPageChangeListener(pageChangeListener);
        
        // Moving to a page other than 0 fires `onPageSelected`, which checks its dot. Staying on
        // page 0 fires nothing, so dot 0 is checked by hand below.
        viewPager.setCurrentItem(index);
        if (index == 0) {
            ((RadioButton)stateRg.getChildAt(0)).setChecked(true);
        }

    }
    
    
    private void addStateRb() {
        RadioButton radioBtn = (RadioButton) LayoutInflater.from(mActivity).inflate(R.layout.head_detail_state, null);
        // Each dot is 6 by 6 with a right margin of 10, all passed through `Window.toPx`.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(Window.toPx(6), Window.toPx(6));
        layoutParams.rightMargin = Window.toPx(10);
        radioBtn.setLayoutParams(layoutParams);
        stateRg.addView(radioBtn);
    }
    
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        
        @Override
        public void onPageSelected(int position) {
            ((RadioButton)stateRg.getChildAt(position)).setChecked(true);
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Holds every page view for the life of the pager. It adds and removes those same prebuilt
     * views rather than creating new ones.
     */
    private class MyAdapter extends PagerAdapter{
        private List<View> views;
        
        public MyAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            // Inserts at child index 0 and fills the container.
            container.addView(views.get(position),0,params);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Identity comparison works because `instantiateItem` returns the view itself as the
            // key.
            return v==obj;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position,
                Object object) {
            container.removeView(views.get(position));
        }
        
        
    }
}
