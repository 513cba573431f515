// Stand-in for Shaky (com.linkedin.android.shaky, shake-to-report; a fork, not available here).
// While an activity is in the foreground the accelerometer is watched; a shake (three readings
// above about 1.3 g within half a second) in an activity for which the delegate is enabled takes
// a screenshot of the window to the cache, then hands the report to the delegate's collectData
// and submit. There is no feedback form: the report's title is the activity's name and its
// message is empty. Shakes within a second of a report are ignored.
package com.linkedin.android.shaky;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;

/**
 * Listens to the accelerometer only for the activity last resumed: with registers the instance for
 * the application's activity callbacks, onActivityResumed registers the listener, and a pause of
 * that same activity unregisters it and drops pending readings. Readings above 13 m/s² are timed
 * in a queue trimmed to the last 500 ms; three of them clear it and, unless a report came less
 * than 1000 ms before, call the delegate with a new screenshot. lastReport starts at minus 1000,
 * so the first shake is never held back.
 */
public class Shaky implements Application.ActivityLifecycleCallbacks, SensorEventListener {

    private static final String TAG = "Shaky";
    private static final double SHAKE_ACCELERATION = 13; // m/s²
    private static final long SHAKE_WINDOW_MS = 500;
    private static final int SHAKE_READINGS = 3;
    private static final long REPORT_PAUSE_MS = 1000;

    private final ShakeDelegate delegate;
    private final ArrayDeque<Long> strongReadings = new ArrayDeque<>();
    private Activity activity;
    private SensorManager sensorManager;
    private long lastReport = -REPORT_PAUSE_MS;

    private Shaky(ShakeDelegate delegate) {
        this.delegate = delegate;
    }

    public static Shaky with(Application application, ShakeDelegate delegate) {
        Shaky shaky = new Shaky(delegate);
        application.registerActivityLifecycleCallbacks(shaky);
        return shaky;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.activity = activity;
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == this.activity) {
            if (sensorManager != null) {
                sensorManager.unregisterListener(this);
            }
            this.activity = null;
            strongReadings.clear();
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (activity == null) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        long now = SystemClock.uptimeMillis();
        if (Math.sqrt(x * x + y * y + z * z) > SHAKE_ACCELERATION) {
            strongReadings.addLast(now);
        }
        while (!strongReadings.isEmpty() && now - strongReadings.peekFirst() > SHAKE_WINDOW_MS) {
            strongReadings.removeFirst();
        }
        if (strongReadings.size() >= SHAKE_READINGS) {
            strongReadings.clear();
            if (now - lastReport >= REPORT_PAUSE_MS) {
                lastReport = now;
                report(activity);
            }
        }
    }

    private void report(Activity activity) {
        if (!delegate.isEnabled(activity)) {
            return;
        }
        Result result = new Result(activity.getClass().getSimpleName(), "", takeScreenshot(activity));
        delegate.collectData(activity, result);
        delegate.submit(activity, result);
    }

    private static Uri takeScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File(activity.getCacheDir(), "shaky");
        dir.mkdirs();
        File file = new File(dir, "screenshot-" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "screenshot not saved", e);
        }
        bitmap.recycle();
        return Uri.fromFile(file);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
