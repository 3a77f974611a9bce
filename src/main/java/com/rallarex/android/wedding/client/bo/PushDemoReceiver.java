/*
 * Handles broadcasts by their integer "action" extra. For 10001 it decodes the byte payload,
 * parses it into a map with JSONUtil and reads its "message". If the current activity from
 * ActivityManager is MyReplyActivity, it calls myReply() there; otherwise it posts a notification
 * that opens MyReplyActivity. For 10002 it stores the "clientid" string in StringCache under
 * CLIENTID, and any other action is ignored.
 */
package com.rallarex.android.wedding.client.bo;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.rallarex.android.common.cache.StringCache;
import com.rallarex.android.common.manager.ActivityManager;
import com.rallarex.android.common.utils.JSONUtil;
import com.rallarex.android.common.utils.PrintUtil;
import com.rallarex.android.wedding.client.R;
import com.rallarex.android.wedding.client.controller.user.MyReplyActivity;

import java.util.Map;

/**
 * 个推
 *
 */
public class PushDemoReceiver extends BroadcastReceiver {
	
	/**
	 * Holds the last parsed payload and is replaced on every 10001 broadcast.
	 */
	private Map<String,String> map;
	
    @Override
    public void onReceive(Context context, Intent intent) {
   
        // the returned Bundle is already a copy
        Bundle bundle = intent.getExtras();

        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                if (payload != null) {
                    // The bytes are decoded with the platform default charset.
                    String data = new String(payload);
                    Log.d("GetuiSdkDemo", "Got Payload:" + data);
                    
                    map = JSONUtil.getMapStr(data);
                    String message = map.get("message");
                    String type = map.get("type");
                    
                    PrintUtil.log("----------d--------"+ map);

                    // A notification is posted only when the activity ActivityManager reports is
                    // not a MyReplyActivity; otherwise that screen is refreshed in place.
                    Activity activity = ActivityManager.getInstance().getActivity(); 
                    if(activity instanceof MyReplyActivity){
                    	MyReplyActivity myReplyActivity = (MyReplyActivity) activity;
                    	myReplyActivity.myReply();
                    }else{
                    	notification(message,context);
                    }
                }
                
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                StringCache.put(StringCache.CLIENTID, cid);
                break;
            default:
                break;
        }
    }
    
	/**
	 * 生成通知
	 * @param message
	 * @param context
	 */
	private void notification(String message, Context context) {
		Intent resultIntent = new Intent(context, MyReplyActivity.class);
		resultIntent.putExtra("PUSH", "PUSH");
		// Every notification uses request code 0 with FLAG_UPDATE_CURRENT, so all of them share
		// one PendingIntent. The extras are always the same "PUSH" value, so replacing them
		// changes nothing.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(
				context, 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
		createNotification(message,context,resultPendingIntent);
	}
	
	/**
	 * 发送通知
	 * @param message
	 * @param context
	 * @param resultPendingIntent
	 */
	private void createNotification(String message, Context context, PendingIntent resultPendingIntent) {
		// setAutoCancel removes the notification once it is tapped.
		Notification notification = new Notification.Builder(
				context)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis())
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker("婚约-消息")
				.setContentTitle("婚约-消息")
				.setContentText(
						message)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setContentIntent(resultPendingIntent)
				.getNotification();
		NotificationManager mNotifyMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Math.random() * 100 lies in [0, 100), and the cast plus 1 gives an id from 1 to 100.
		// Different ids stack as separate notifications, while an equal id replaces the earlier
		// one.
		mNotifyMgr.notify((int) (Math.random() * 100) + 1, notification);
	}
    
}
