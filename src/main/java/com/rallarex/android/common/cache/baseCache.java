/*
 * Lazily opens one private SharedPreferences file named after the application package and shares
 * it with both subclasses. It needs Application.onCreate to have run first.
 */
package com.rallarex.android.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallarex.android.common.Application;

public class baseCache {
	
	private static SharedPreferences sharedPreferences;
	
	protected static SharedPreferences cache(){
		if(sharedPreferences==null){
			sharedPreferences=Application.getContext().getSharedPreferences(Application.getPackage(), Context.MODE_PRIVATE );
		}
		return sharedPreferences;
	}
}
