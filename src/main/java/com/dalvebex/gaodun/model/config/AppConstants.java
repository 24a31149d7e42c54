package com.dalvebex.gaodun.model.config;

import android.content.Context;
import android.os.Environment;

import com.dalvebex.gaodun.app.BaseApplication;

import java.io.File;

/**
 * App-wide settings: local file locations and the ids of the outside services (WeChat, customer
 * service chat, audio, push). The same class is imported as model.constant.AppConstants and
 * model.constants.AppConstants elsewhere; those imports point here.
 *
 * The service ids are placeholders: this build has no accounts with those services.
 */
public class AppConstants {

    // WeChat open platform (login and pay). Read as WX_APP_ID, WECHAT_APP_ID and appId.
    public static final String WX_APP_ID = "wx0000000000000000";
    public static final String WECHAT_APP_ID = WX_APP_ID;
    public static final String appId = WX_APP_ID;
    // WeChat pay merchant id. Read as WX_PARTNER_ID and partnerId.
    public static final String WX_PARTNER_ID = "0000000000";
    public static final String partnerId = WX_PARTNER_ID;

    // Customer service chat and audio SDK app key, tenant.
    public static final String APP_KEY = "app-key-placeholder";
    public static final String TENANT_ID = "0";
    // The customer service IM number, under every name the screens read.
    public static final String KEFU_IM_NUMBER = "kefu-im-placeholder";
    public static final String IM_SERVICE_NUMBER = KEFU_IM_NUMBER;
    public static final String SERVICE_IM_NUMBER = KEFU_IM_NUMBER;
    public static final String serviceImNumber = KEFU_IM_NUMBER;

    // Push channels.
    public static final String MIPUSH_APP_ID = "mipush-app-id-placeholder";
    public static final String MIPUSH_APP_KEY = "mipush-app-key-placeholder";
    public static final String HUAWEI_PUSH_APP_ID = "huawei-push-app-id-placeholder";

    // Local paths, all under the app's external storage folder, worked out when the class is
    // first used. DOWNLOAD_DIR ends with a separator: callers append a sub-folder name to it.
    public static final String DOWNLOAD_DIR = appDir("download") + File.separator;
    public static final String RESUME_PDF_PATH = appDir("resume") + File.separator + "resume.pdf";
    public static final String RECORD_AUDIO_PATH = appDir("audio");
    public static final String AVATAR_PATH = appDir("avatar") + File.separator + "avatar.jpg";

    private static String appDir(String name) {
        File root = null;
        Context context = BaseApplication.mApp;
        if (context != null) {
            root = context.getExternalFilesDir(null);
            if (root == null) {
                root = context.getFilesDir();
            }
        }
        if (root == null) {
            root = new File(Environment.getExternalStorageDirectory(), "gaodun");
        }
        return new File(root, name).getAbsolutePath();
    }
}
