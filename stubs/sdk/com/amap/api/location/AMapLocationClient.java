// Plain stand-in for the AMap location SDK (a device and a remote service): startLocation delivers, later on
// the main thread, Android's last known location with its address from Android's Geocoder, or, with no fix, a
// location that carries an error code.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            listener.onLocationChanged(locate());
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.post(deliver);
    }

    public void onDestroy() {
        handler.removeCallbacks(deliver);
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location fix = null;
        try {
            for (String provider : manager.getAllProviders()) {
                if (fix == null) {
                    fix = manager.getLastKnownLocation(provider);
                }
            }
        } catch (SecurityException e) {
            // no location permission: no fix
        }
        if (fix == null) {
            AMapLocation failed = new AMapLocation(new Location(""));
            failed.errorCode = 1;
            return failed;
        }
        AMapLocation location = new AMapLocation(fix);
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                location.district = text(address.getSubLocality());
                location.street = text(address.getThoroughfare());
                location.streetNum = text(address.getSubThoroughfare());
            }
        } catch (IOException e) {
            // no geocoder service: the fix keeps no address
        }
        return location;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
