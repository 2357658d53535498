/*
 * Activates AppMetrica analytics once per process when the application starts, using an API key
 * read from string resources, before any activity is created.
 */
package com.eltara.real_train_mod_mcpe;

import android.app.Application;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

public class MetricsApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        AppMetricaConfig config =
                AppMetricaConfig.newConfigBuilder(getString(R.string.ebp1xw5o)).build();


        AppMetrica.activate(getApplicationContext(), config);
    }
}
