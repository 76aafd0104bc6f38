package com.bridario.lib_common.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that MainActivity.startAlarm names; nothing starts it.
 */
public class LocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
