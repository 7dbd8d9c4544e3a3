/*
 * An IntentService that waits on its worker thread until a moment given in the start intent, then
 * posts one notification that opens StartActivity. onCreate cancels any earlier copy of that
 * notification, and sendNotif posts under the same package-name tag and id, so a new post replaces
 * rather than adds to an earlier one.
 */
package ua.com.lanvaza.a4pic_3_de;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import my.game.activity.StartActivity;

public class BonusService extends IntentService {

    NotificationManagerCompat notificationManager;
    NotificationManager nm;
    /**
     * Paired with getPackageName() as the tag: cancel and notify must use the same tag and id pair
     * to reach the same notification.
     */
    private static final int NOTIFY_ID = 101;
    long time;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public BonusService() {
        super("BonusService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager = NotificationManagerCompat.from(getApplicationContext());
        notificationManager.cancel(getPackageName(), NOTIFY_ID);

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d("BonusService", "Start");
        // "time" is the moment to post at, in epoch seconds: only the seconds left until then are
        // slept, so a past or missing (read as 0) moment posts at once.
        time = intent.getLongExtra("time", 0);
        try {
            // Example: with time set to now plus 60, this sleeps 60 seconds. A zero or negative
            // duration returns at once, and an interrupt is only logged, so the notification is
            // still sent.
            TimeUnit.SECONDS.sleep(time - System.currentTimeMillis() / 1000);
            Log.d("BonusService", "Time " + System.currentTimeMillis() / 1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        sendNotif();
        Log.d("BonusService", "Fin");
    }

    void sendNotif() {
        Intent notificationIntent = new Intent(getApplicationContext(), StartActivity.class);
        // Request code 0 with FLAG_CANCEL_CURRENT drops any earlier pending intent for the same
        // target before a new one is made.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Notification.Builder builder = new Notification.Builder(this);
        builder.setContentIntent(contentIntent)
                .setSmallIcon(R.drawable.coin)
                .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.mipmap.ic_launcher))
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_message))
                .setDefaults(Notification.DEFAULT_ALL);

        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        }
        notificationManager.notify(getPackageName(), NOTIFY_ID, notification);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("BonusService", "Destroy");
    }
}
