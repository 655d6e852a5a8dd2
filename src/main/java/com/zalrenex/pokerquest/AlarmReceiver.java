/*
 * Schedules and posts local notifications for the game. sendAlarm hands out a new id, then either
 * posts at once through doSendNotification or, for a positive delay, arms an AlarmManager
 * broadcast that carries the id and text back to onReceive, which posts the same notification.
 * cancelAlarm takes that id to drop an alarm that is still pending and to withdraw a notification
 * already shown. The alarm id doubles as the notification id, so each alarm's notification can be
 * found again later.
 */
package com.zalrenex.pokerquest;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * onReceive acts only on this action, so it must match the action sendAlarm puts on the alarm
     * intent.
     */
    public static final String _AlarmAction = "com.zalrenex.pokerquest.AlarmReceiver.NOTIFICATION_ALARM";
    public static final int _AlarmReqCode = 99560;
    public static final String _AlarmIntentId = "com.zalrenex.pokerquest.AlarmReceiver.ALARM_ID";
    public static final String _AlarmIntentContent = "com.zalrenex.pokerquest.AlarmReceiver.ALARM_CONTENT";
    public static final int _NotificationReqCode = 23534;
    public static final String _NotificationChannelId = "com.zalrenex.pokerquest.AlarmReceiver.CHANNEL";

    /**
     * Created lazily and shared by SanGuo's static notification helpers; it owns the id counter
     * and the map of pending alarms.
     */
    private static AlarmReceiver _instance = null;

    public static AlarmReceiver getInstance() {
        if (_instance == null) {
            _instance = new AlarmReceiver();
        }

        return _instance;
    }

    /**
     * Maps alarm id to the PendingIntent armed for it, so cancelAlarm can pass that same
     * PendingIntent to AlarmManager.cancel; an entry is removed when its alarm fires.
     */
    private HashMap<Integer, PendingIntent> mAlarmIntents = new HashMap<Integer, PendingIntent>();
    /**
     * The first id handed out is 1, and each sendAlarm call adds one, even when nothing gets
     * scheduled or posted.
     */
    private int mLastAlarmId = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(_AlarmAction)) {
            // A missing id extra reads as -1.
            int id = intent.getIntExtra(_AlarmIntentId, -1);
            String content = intent.getStringExtra(_AlarmIntentContent);
            mAlarmIntents.remove(id);
            doSendNotification(context, content, id);
        }
    }

    private void doSendNotification(Context context, String content, int id) {
        // The receiver's context serves too, so an alarm that fires after the game's process was
        // killed still posts.
        if (context != null) {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context, _NotificationChannelId)
                            .setSmallIcon(R.drawable.icon)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setContentText(content);
// Creates an explicit intent for an Activity in your app
            Intent resultIntent = new Intent(context, SanGuo.class);

            // The fixed request code and FLAG_UPDATE_CURRENT make every notification share one
            // content PendingIntent that opens SanGuo.
            PendingIntent contentIntent = PendingIntent.getActivity(context, _NotificationReqCode, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            mBuilder.setContentIntent(contentIntent).setWhen(System.currentTimeMillis());
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From API 26 a notification shows only on a channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotificationManager.createNotificationChannel(new NotificationChannel(_NotificationChannelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
// id allows you to update the notification later on.
            mNotificationManager.notify(id, mBuilder.build());
        }
    }

    public int sendAlarm(String content, float delay) {
        mLastAlarmId++;
        int id = mLastAlarmId;
        if (SanGuo.getInstance() != null) {
            // From API 33 notifications show only once the user has allowed them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && SanGuo.getInstance().checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                SanGuo.getInstance().requestPermissions(new String[] {Manifest.permission.POST_NOTIFICATIONS}, 0);
            }
            // A delay of zero or less posts straight away; a delay of 2.5 seconds schedules the
            // alarm 2500 ms from now.
            if (delay > 0) {
                AlarmManager alarmManager = (AlarmManager) SanGuo.getInstance().getSystemService(SanGuo.getInstance().ALARM_SERVICE);
                // Explicit: from API 26 an implicit broadcast does not reach a manifest receiver.
                Intent intent = new Intent(_AlarmAction, null, SanGuo.getInstance(), AlarmReceiver.class);
                intent.putExtra(_AlarmIntentId, id).putExtra(_AlarmIntentContent, content);
                // The request code differs per id, so each alarm has its own PendingIntent and can
                // be cancelled alone.
                PendingIntent alarmIntent = PendingIntent.getBroadcast(SanGuo.getInstance(), _AlarmReqCode + id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                mAlarmIntents.put(id, alarmIntent);
                // The seconds are multiplied by 1000 and then cut to a long, so 0.0005 s becomes 0
                // ms; RTC_WAKEUP reads the time as wall clock and wakes the device.
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (long) (delay * 1000), alarmIntent);
            } else {
                doSendNotification(SanGuo.getInstance(), content, id);
            }
        }
        // The id is returned even when no activity exists and nothing was scheduled or posted.
        return id;
    }

    public void cancelAlarm(int id) {
        Integer key = id;
        if (SanGuo.getInstance() != null) {
            // Only alarms that have not yet fired are in the map; for a fired or unknown id this
            // step is skipped.
            if (mAlarmIntents.containsKey(key)) {
                PendingIntent intent = mAlarmIntents.get(key);
                AlarmManager alarmManager = (AlarmManager) SanGuo.getInstance().getSystemService(SanGuo.getInstance().ALARM_SERVICE);
                alarmManager.cancel(intent);
            }
            NotificationManager mNotificationManager =
                    (NotificationManager) SanGuo.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // This runs whether or not an alarm was found, so a notification already shown for
            // this id is removed as well.
            mNotificationManager.cancel(id);
        }
    }
}
