package com.dalvebex.gaodun.model;

import android.content.Context;

import com.dalvebex.gaodun.app.BaseApplication;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.utils.CommonUtils;
import com.dalvebex.gaodun.model.utils.Hosts;
import com.dalvebex.gaodun.model.utils.StringUtils;
import com.dalvebex.gaodun.model.utils.StringUtils2;
import com.dalvebex.gaodun.model.utils.TextUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The app's settings each have one source: the backend root and the constants. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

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

    @Test
    public void theThreeConstantsClassesAreOne() throws Exception {
        for (String other : new String[]{"com.dalvebex.gaodun.model.constant.AppConstants",
                "com.dalvebex.gaodun.model.constants.AppConstants"}) {
            try {
                Class.forName(other);
                fail(other + " should point at model.config.AppConstants");
            } catch (ClassNotFoundException expected) {
            }
        }
        assertEquals(AppConstants.KEFU_IM_NUMBER, AppConstants.SERVICE_IM_NUMBER);
        assertEquals(AppConstants.KEFU_IM_NUMBER, AppConstants.serviceImNumber);
        assertEquals(AppConstants.WX_APP_ID, AppConstants.appId);
        assertEquals(AppConstants.WX_PARTNER_ID, AppConstants.partnerId);

        String appDir = BaseApplication.mApp.getExternalFilesDir(null).getAbsolutePath();
        assertTrue(AppConstants.DOWNLOAD_DIR.startsWith(appDir));
        assertTrue(AppConstants.DOWNLOAD_DIR.endsWith(File.separator));  // "+ order_num" makes a sub-folder
        assertTrue(AppConstants.RESUME_PDF_PATH.startsWith(appDir));
        assertTrue(AppConstants.RECORD_AUDIO_PATH.startsWith(appDir));
    }
}
