// Plain stand-in for MobSDK's base Application: it adds nothing here.
package com.mob;

import android.app.Application;

public class MobApplication extends Application {
}
