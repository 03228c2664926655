// Plain stand-in for the AMap location SDK's fix: an Android Location with its district, street and number, or
// a failure that carries a non-zero error code.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    String district = "";
    String street = "";
    String streetNum = "";
    int errorCode;

    public AMapLocation(Location location) {
        super(location);
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
