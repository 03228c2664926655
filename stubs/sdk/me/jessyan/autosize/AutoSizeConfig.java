// Replacement of me.jessyan.autosize (AutoSizeConfig): applies the design size that the app sets. When an activity
// is created, its display density becomes the screen's width in pixels over the design width in dp, so that the
// design width spans the screen. Setting the design width starts it in the running application.
package me.jessyan.autosize;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.DisplayMetrics;

public class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private int designWidthInDp;
    private int designHeightInDp;
    private Application application;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setDesignWidthInDp(int designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        start();
        return this;
    }

    public AutoSizeConfig setDesignHeightInDp(int designHeightInDp) {
        this.designHeightInDp = designHeightInDp;
        return this;
    }

    /** Starts applying the design size in the running application, once for each application. */
    private void start() {
        try {
            Application current = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (current == application) return;
            application = current;
            application.registerActivityLifecycleCallbacks(callbacks);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            metrics.density = metrics.widthPixels / (float) designWidthInDp;
            metrics.scaledDensity = metrics.density * activity.getResources().getConfiguration().fontScale;
            metrics.densityDpi = (int) (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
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
    };
}
