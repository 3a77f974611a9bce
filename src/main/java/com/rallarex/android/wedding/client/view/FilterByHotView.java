/*
 * Provides a drop-down filter panel holding a radio group of options. After the owner has
 * installed its change listener, the owner calls showV to toggle the panel. Hiding the panel
 * slides it out, fades the given overlay view and makes the overlay unclickable. Showing it does
 * the reverse. closeV only hides the panel, and it also unchecks the checkbox that controls the
 * panel.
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
 * 热门 查找设置
 * 
 *
 */
public class FilterByHotView extends LinearLayout {

	/**
	 * Set only in initView, so every constructor leaves it bound to the R.id.option group.
	 */
	private RadioGroup optionRg;
	
	public FilterByHotView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	public FilterByHotView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	public FilterByHotView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_filter_hot, this,true);
		optionRg = (RadioGroup) findViewById(R.id.option);
	}
	
	public void setOnFilterByHotRgChangeListener(RadioGroup.OnCheckedChangeListener checkedChangeListener){
		// The listener is set before the fourth child is checked, so it receives that initial
		// selection when the check changes it. The group needs at least four children and the
		// fourth has to be a RadioButton.
		optionRg.setOnCheckedChangeListener(checkedChangeListener);
		((RadioButton) optionRg.getChildAt(3)).setChecked(true);
	}
	
	public void showV(Context context,View shapeV){
		// isShown is false whenever an ancestor is hidden, so this call would then take the show
		// branch.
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
	 * Does nothing when the panel is not shown, so repeated calls are harmless and the checkbox is
	 * left as it is.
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
