/*
 * Provides a drop-down filter panel for choosing a work type, backed by one radio group. Every
 * constructor inflates the same layout and binds the group.
 * setOnFilterByOccupationRgChangeListener installs the owner's listener and then picks the default
 * option. showV toggles the panel in or out and animates an overlay view along with it. closeV
 * only hides the panel, and it also unchecks a controlling checkbox.
 */
package com.rallarex.android.wedding.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.rallarex.android.wedding.client.R;

/**
 * 工种 查找设置
 * 
 * 
 */
public class FilterByOccupationView extends LinearLayout {

	/**
	 * Bound once in initView to the R.id.option group.
	 */
	private RadioGroup optionRg;
	
	public FilterByOccupationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public FilterByOccupationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public FilterByOccupationView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_filter_occupation, this,true);
		optionRg = (RadioGroup) findViewById(R.id.option);
	}
	
	/**
	 * The listener is installed before the fifth child is checked, so the owner receives the
	 * default selection when the check changes it. The group needs at least five children and the
	 * fifth has to be a RadioButton.
	 */
	public void setOnFilterByOccupationRgChangeListener(RadioGroup.OnCheckedChangeListener checkedChangeListener){
		optionRg.setOnCheckedChangeListener(checkedChangeListener);
		((RadioButton) optionRg.getChildAt(4)).setChecked(true);
	}
	
	public void showV(Context context,View shapeV){
		// Hiding makes the overlay unclickable and showing makes it clickable. isShown also
		// depends on the ancestors being visible.
		if (isShown()) {
			this.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
			this.setVisibility(GONE);
			shapeV.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha));
			shapeV.setVisibility(GONE);
			shapeV.setClickable(false);
			
		}else{
			this.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_in));
			this.setVisibility(VISIBLE);
			shapeV.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha_on));
			shapeV.setVisibility(VISIBLE);
			shapeV.setClickable(true);
		}
	}
	
	/**
	 * Has no effect unless the panel is showing, so the checkbox is only reset when a close
	 * actually happens.
	 */
	public void closeV(Context context,View shapeV,CheckBox cb){
		if (this.isShown()) {
			cb.setChecked(false);
			this.startAnimation(AnimationUtils.loadAnimation(context, R.anim.top_out));
			this.setVisibility(GONE);
			shapeV.startAnimation(AnimationUtils.loadAnimation(context, R.anim.alpha));
			shapeV.setVisibility(GONE);
			shapeV.setClickable(false);
		}
	}
	
}
