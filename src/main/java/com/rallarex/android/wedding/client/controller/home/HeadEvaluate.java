/*
 * Header view that inflates the `head_evaluate` layout into itself from any of its three
 * constructors. It exposes a setter that parses a score string into the average rating bar.
 */
package com.rallarex.android.wedding.client.controller.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import com.rallarex.android.wedding.client.R;

public class HeadEvaluate extends LinearLayout {

	public HeadEvaluate(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView(context);
	}

	public HeadEvaluate(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HeadEvaluate(Context context) {
		super(context);
		initView(context);
	}

	private RatingBar avgScoreBar;

	private void initView(Context context) {
		// Attaching to `this` makes the inflated layout a child of this view, so `findViewById`
		// below can find the bar.
		LayoutInflater.from(context).inflate(R.layout.head_evaluate, this, true);

		avgScoreBar = (RatingBar) findViewById(R.id.avgScoreBar);

	}

	public void setAvgScore(String score) {
		// A null or non-numeric score throws here, so the rating is left unchanged.
		float rating = Float.parseFloat(score);
		avgScoreBar.setRating(rating);
	}
}
