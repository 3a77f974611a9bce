/*
 * Draws # and A-Z stacked in equal slots. On touch down or move, it maps the finger's y to a
 * letter and scrolls the attached ListView to that letter's section through its adapter's
 * SectionIndexer. setListView has to be called before the first touch.
 */
package com.rallarex.android.wedding.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 城市列表右侧的字母索引条: '#'回到顶部, 字母跳到该字母的第一个城市
 */
public class SideBar extends View {

	private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();
	private Paint paint;
	private ListView listView;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#666666"));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each letter gets an equal share of the height. The baseline sits at the slot's bottom
		// minus half the spare space, which roughly centres text of the paint's size.
		float height = (float) getHeight() / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f, height * (i + 1) - (height - paint.getTextSize()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			// Example: height 540 and y 100 give 100 / 540 * 27 = 5.0, so index 5 and letter E.
			// The clamp keeps touches above or below the bar on # or Z.
			int index = (int) (event.getY() / getHeight() * LETTERS.length);
			index = Math.max(0, Math.min(LETTERS.length - 1, index));
			char letter = LETTERS[index];
			// The list has a header, so getAdapter() is the HeaderViewListAdapter around the
			// SectionIndexer; its positions index the data rows, after the headers.
			ListAdapter adapter = listView.getAdapter();
			if (adapter instanceof HeaderViewListAdapter) {
				adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
			}
			if (adapter instanceof SectionIndexer) {
				// The letter is passed as its char code, so the indexer has to take section values
				// as characters. A result of -1 leaves the list where it is.
				int position = ((SectionIndexer) adapter).getPositionForSection(letter);
				if (position != -1) {
					// # always goes to the very top, headers included. Other positions are shifted
					// by the header count, because ListView positions count header rows first.
					listView.setSelection(letter == '#' ? 0 : position + listView.getHeaderViewsCount());
				}
			}
		}
		// Returning true for every action keeps the gesture here, so later MOVE events keep
		// arriving.
		return true;
	}
}
