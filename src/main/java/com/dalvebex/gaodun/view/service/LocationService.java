/*
 * Declares a Service with no behaviour of its own, whose onBind returns a null binder.
 */
package com.dalvebex.gaodun.view.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
