package com.today.step.lib;

// Stand-in for TodayStepCounter's step service (com.today.step.lib, not served): a bound service
// that counts today's steps from the device's step-counter sensor. Only the members the app calls.

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TodayStepService extends Service implements SensorEventListener {

    private SensorManager sensorManager;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return todaySteps();
        }

        @Override
        public String getTodaySportStepArray() {
            return "[{\"today\":\"" + today() + "\",\"stepNum\":" + todaySteps() + "}]";
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor counter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) {
            sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    /**
     * The sensor counts steps since boot: today's steps are the count less the count at the day's
     * first reading. A count below that base means the device restarted, so the base moves down.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int count = (int) event.values[0];
        SharedPreferences prefs = prefs();
        int base = prefs.getInt("base", count);
        int steps = todaySteps();
        if (!today().equals(prefs.getString("day", ""))) {
            base = count;
        } else if (count < base) {
            base = count - steps;
        }
        prefs.edit().putString("day", today()).putInt("base", base).putInt("steps", count - base).apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private int todaySteps() {
        SharedPreferences prefs = prefs();
        return today().equals(prefs.getString("day", "")) ? prefs.getInt("steps", 0) : 0;
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("today_step", MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
