/*
 * Checks that six URL getters spread across the utility classes all report the same backend root.
 * With no stored setting they equal the server_url string resource. After a server_url entry is
 * written to the settings preferences, they all return that value.
 */
package com.dalvebex.gaodun.model;

import android.content.Context;

import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.utils.CommonUtils;
import com.dalvebex.gaodun.model.utils.Hosts;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The app's backend root has one source. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /**
     * Called again after the preference write, so every getter is read afresh rather than reusing
     * the first results.
     */
    private static String[] roots() {
        return new String[]{Hosts.getHost(), StringUtils2.getBaseUrl(), StringUtils2.getServerUrl(),
                StringUtils.getBaseUrl(), TextUtil.getBaseUrl(), CommonUtils.getServerUrl()};
    }

    @Test
    public void everyUrlProviderAnswersTheOneBackendSetting() {
        Context app = BaseApplication.mApp;
        String fallback = app.getString(com.dalvebex.gaodun.R.string.server_url);
        for (String root : roots()) {
            assertEquals(fallback, root);
        }
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit()
                .putString("server_url", "http://10.0.2.2:9000/").commit();
        for (String root : roots()) {
            assertEquals("http://10.0.2.2:9000", root);  // no trailing slash: paths start with "/"
        }
    }
}
