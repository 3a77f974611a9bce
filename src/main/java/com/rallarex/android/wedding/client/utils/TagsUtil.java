/*
 * Loads the bundled tag.json asset as text and parses it into a list of string maps through
 * JSONUtil. Any failure while opening, reading or parsing makes the method return null instead of
 * throwing.
 */
package com.rallarex.android.wedding.client.utils;

import android.content.Context;

import com.rallarex.android.common.utils.JSONUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;

public class TagsUtil {

	public static List<Map<String, String>> getTags(Context context){
		// The try-with-resources block closes both readers whether parsing succeeds or fails.
		try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open("tag.json") );
			BufferedReader bufReader = new BufferedReader(inputReader)) {
			String line = "";
			String result = "";
			// Lines are joined with no separator, so newlines in the file are dropped before
			// parsing.
			while((line = bufReader.readLine()) != null)
			result += line;
			return JSONUtil.getListMapStr(result);
		} catch (Exception e) {
			e.printStackTrace();
			// Callers have to check for null.
			return null;
		}
	}
}
