/*
 * Maps a numeric level to a level-badge drawable resource.
 */
package com.rallarex.android.wedding.client.utils;

import com.rallarex.android.wedding.client.R;

public class LevelUtil {

	public static int getLevelIMG(int level){
		switch (level) {
		case 0:
			return R.drawable.bg_lv_1;
		case 1:
			return R.drawable.bg_lv_1;
		case 2:
			return R.drawable.bg_lv_2;
		case 3:
			return R.drawable.bg_lv_3;
		case 4:
			return R.drawable.bg_lv_4;
		case 5:
			return R.drawable.bg_lv_5;
		case 6:
			return R.drawable.bg_lv_6;
		case 7:
			return R.drawable.bg_lv_7;
		case 8:
			return R.drawable.bg_lv_8;
		case 9: 
			return R.drawable.bg_lv_9;
		// Any level above 9, or any negative level, gets the top badge. Levels 0 and 1 share the
		// first badge.
		default:
			return R.drawable.bg_lv_10;
		}
	}
	
}
