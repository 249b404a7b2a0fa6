package com.synolix.mythology.quiz.helpers;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synolix.mythology.quiz.MainActivity;
import com.synolix.mythology.quiz.R;

/**
 * Daily reminder. startAlarm schedules it with AlarmManager; when it fires, this receiver posts a
 * notification that invites the player back, and tapping it opens MainActivity.
 */
public class AlarmService extends BroadcastReceiver {

	private Context context;

	/** The system creates the receiver this way when the alarm fires. */
	public AlarmService() {
	}

	public AlarmService(Context context) {
		this.context = context;
	}

	public void startAlarm() {
		PendingIntent fire = PendingIntent.getBroadcast(context, 0,
				new Intent(context, AlarmService.class), PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
				AlarmManager.INTERVAL_DAY, fire);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		PendingIntent open = PendingIntent.getActivity(context, 0,
				new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.star_on)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.reminder))
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.notify(1, notification);
	}
}
