/*
 * Lays out up to nine image views in a grid of square cells. setImagesData rebuilds the children
 * and picks the column count, and onMeasure sizes each cell from the given width. onLayout then
 * places the children row by row from those measured sizes. Tapping an image can open the
 * full-size viewer at that image.
 */
package com.rallarex.android.wedding.client.view.NineGrid;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallarex.android.common.utils.IMGUtil;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.Window;
import com.rallarex.android.wedding.client.controller.home.BigImagesActivity;

import java.util.List;

/**
 * 九宫格图片 (最多9张, 4张时2x2, 其余每行3张)
 */
public class NineGridlayout extends ViewGroup {

	/**
	 * Shared by onMeasure and onLayout. setImagesData sets it to 2 for exactly four images and to
	 * 3 otherwise.
	 */
	private int columns = 3;
	private int gap;

	public NineGridlayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gap = Window.toPx(3);
	}

	/**
	 * 设置图片
	 * 
	 * @param urls
	 *            图片地址
	 * @param enlarge
	 *            true: 点击图片打开大图浏览
	 */
	public void setImagesData(final List<String> urls, boolean enlarge) {
		removeAllViews();
		// URLs past the ninth are dropped. An empty list leaves no children, and onMeasure then
		// reports height 0.
		int count = Math.min(9, urls.size());
		columns = count == 4 ? 2 : 3;
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			IMGUtil.getUtils().displayImage(urls.get(i), imageView);
			if (enlarge) {
				// Copying the loop variable into a final local gives each listener its own index.
				// The full list, not only the first nine, goes to the viewer as JSON.
				final int index = i;
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getContext(), BigImagesActivity.class);
						intent.putExtra("PICLIST", JSONUtil.toString(urls));
						intent.putExtra("INDEX", index);
						getContext().startActivity(intent);
					}
				});
			}
			addView(imageView);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Example: width 300 px, gap 9 px and 3 columns give cell (300 - 18) / 3 = 94. Five images
		// give rows (5 + 2) / 3 = 2 and height 2*94 + 9 = 197.
		int cell = (width - gap * (columns - 1)) / columns;
		int rows = (getChildCount() + columns - 1) / columns;
		int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(cellSpec, cellSpec);
		}
		setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * gap);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// Positions use the measured cell size plus gap, so they match onMeasure. With 3
			// columns, i = 4 lands in column 1, row 1.
			int left = (i % columns) * (child.getMeasuredWidth() + gap);
			int top = (i / columns) * (child.getMeasuredHeight() + gap);
			child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
		}
	}
}
