/*
 * Holds one set of engine parameter values, where the only legal keys are the string values of
 * this class's static constants that carry @ParameterKey. On first use, loadAnnotations reads
 * those constants by reflection into one class-wide key-to-annotation cache. The static helpers
 * use that cache to answer whether a key is optional, writable or reachable at a given privilege.
 * Each instance keeps its own value map. Writes go through setValue, which checks the key's
 * declared type, its allowed int or string values and its privilege before storing. Getters read
 * the map back without any checks and unbox the stored object.
 */
package com.netease.nrtc.engine.rawapi;

import android.view.SurfaceView;

import com.netease.nrtc.base.Checks;
import com.netease.nrtc.base.annotation.AccessPolicy;
import com.netease.nrtc.base.annotation.ParameterKey;
import com.netease.nrtc.base.annotation.Privilege;
import com.netease.nrtc.base.array.ArrayUtils;
import com.netease.nrtc.base.reflect.ReflectUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class RawParameters {

    /**
     * 是否为直播
     */
    @ParameterKey(type = Boolean.class, optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String SESSION_LIVE_MODE = "key_session_live_mode";

    /**
     * 直播推流地址
     */
    @ParameterKey(type = String.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String SESSION_LIVE_URL = "key_session_live_url";

    /**
     * 是否启用P2P网络
     */
    @ParameterKey(type = Boolean.class, optional = false, privilege = Privilege.PROTECTED, accessPolicy = AccessPolicy.WRITE)
    public final static String NET_P2P = "key_net_p2p";
    /**
     * 直播窗口的布局模式
     */
    @ParameterKey(type = Integer.class, intValues = {1, 0, 2, 3} , optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String SESSION_LIVE_PIP_MODE = "key_session_live_pip_mode";
    /**
     * 是否为怪兽模式
     */
    @ParameterKey(type = Boolean.class, optional = false, privilege = Privilege.PROTECTED, accessPolicy = AccessPolicy.WRITE)
    public final static String MONSTER_MODE = "key_monster_mode";

    /**
     * 是否支持怪兽模式
     */
    @ParameterKey(type = Boolean.class, optional = false, privilege = Privilege.PROTECTED, accessPolicy = AccessPolicy.READ)
    public final static String MONSTER_SUPPORTED = "key_monster_supported";

    /**
     * 本地预览View.设置本地的视频渲染布局
     */
    @ParameterKey(type = SurfaceView.class, optional = false, privilege = Privilege.PROTECTED, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_PREVIEW_DISPLAY = "key_video_preview_display";

    /**
     * 是否支持本地预览
     */
    @ParameterKey(type = Boolean.class, optional = false, privilege = Privilege.PROTECTED, accessPolicy = AccessPolicy.READ)
    public final static String VIDEO_SYSTEM_PREVIEW = "key_video_system_preview";

    /**
     * 是否收取采集到的视频帧数据
     */
    @ParameterKey(type = Boolean.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_FRAME_FILTER = "key_video_frame_filter";
    /**
     * 是否收取采集到的音频帧数据
     */
    @ParameterKey(type = Boolean.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String AUDIO_FRAME_FILTER = "key_audio_frame_filter";

    /**
     * 是否上报当前通话中说话的人
     */
    @ParameterKey(type = Boolean.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String AUDIO_REPORT_SPEAKER = "key_audio_report_speaker";

    /**
     * 操作系统的类型
     */
    @ParameterKey(type = Integer.class, intValues = {1, 6}, optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String OS_CATEGORY = "key_os_category";

    /**
     * 设置mixing中的本地音量增益
     */
    @ParameterKey(type = Float.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String AUDIO_MIXING_STREAM_VOLUME = "key_audio_mixing_stream_volume";
    /**
     * 是否是高质量模式
     */
    @ParameterKey(type = Boolean.class, optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String AUDIO_HIGH_QUALITY = "key_audio_high_quality";

    /**
     * 静音不发送音频帧
     */
    @ParameterKey(type = Boolean.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String AUDIO_DTX_ENABLE = "key_audio_dtx_enable";

    /**
     * 视频采集方向
     */
    @ParameterKey(type = Integer.class, intValues = {0, 2, 3, 1}, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_CAPTURE_ORIENTATION = "key_video_capture_orientation";

    public final static String MEDIA_CODEC_AUTO = "media_codec_auto";
    public final static String MEDIA_CODEC_HARDWARE = "media_codec_hardware";
    public final static String MEDIA_CODEC_SOFTWARE = "media_codec_software";

    /**
     * Allowed values of the noise-suppressor and echo-canceler keys. Like the codec values, they
     * are not keys themselves.
     */
    public final static String AUDIO_EFFECT_MODE_DISABLE = "audio_effect_mode_disable";
    public final static String AUDIO_EFFECT_MODE_PLATFORM_BUILTIN_PRIORITY = "audio_effect_mode_platform_builtin_priority";
    public final static String AUDIO_EFFECT_MODE_SDK_BUILTIN_PRIORITY = "audio_effect_mode_sdk_builtin_priority";

    /**
     * 噪声抑制模式
     */
    @ParameterKey(type = String.class, stringValues = {AUDIO_EFFECT_MODE_DISABLE, AUDIO_EFFECT_MODE_PLATFORM_BUILTIN_PRIORITY, AUDIO_EFFECT_MODE_SDK_BUILTIN_PRIORITY}, optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String AUDIO_EFFECT_NOISE_SUPPRESSOR = "key_audio_effect_noise_suppressor";

    /**
     * 回声消除模式
     */
    @ParameterKey(type = String.class, stringValues = {AUDIO_EFFECT_MODE_DISABLE, AUDIO_EFFECT_MODE_PLATFORM_BUILTIN_PRIORITY, AUDIO_EFFECT_MODE_SDK_BUILTIN_PRIORITY}, optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER = "key_audio_effect_acoustic_echo_canceler";

    /**
     * 设备默认旋转角度
     */
    @ParameterKey(type = Integer.class, intValues = {0, 1, 2, 3}, optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String DEVICE_DEFAULT_ROTATION = "key_device_default_rotation";

    /**
     * 设备摄像头旋转角度偏移量
     */
    @ParameterKey(type = Integer.class, intValues = {0, 1, 2, 3}, optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String DEVICE_ROTATION_FIXED_OFFSET = "key_device_rotation_fixed_offset";

    /**
     * 视频编码器模式
     */
    @ParameterKey(type = String.class, stringValues = {MEDIA_CODEC_AUTO, MEDIA_CODEC_HARDWARE, MEDIA_CODEC_SOFTWARE}, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_ENCODER_MODE = "key_video_encoder_mode";
    /**
     * 视频解码器模式
     */
    @ParameterKey(type = String.class, stringValues = {MEDIA_CODEC_AUTO, MEDIA_CODEC_HARDWARE, MEDIA_CODEC_SOFTWARE}, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_DECODER_MODE = "key_video_decoder_mode";
    /**
     * 是否支持硬编
     */
    @ParameterKey(type = Boolean.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.READ)
    public final static String VIDEO_SUPPORTED_HW_ENCODER = "key_video_supported_hw_encoder";

    /**
     * 是否支持硬解
     */
    @ParameterKey(type = Boolean.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.READ)
    public final static String VIDEO_SUPPORTED_HW_DECODER = "key_video_supported_hw_decoder";

    /**
     * 服务器端录制音频
     */
    @ParameterKey(type = Boolean.class, optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String SERVER_AUDIO_RECORD = "key_server_audio_record";

    /**
     * 服务器端录制视频
     */
    @ParameterKey(type = Boolean.class, optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String SERVER_VIDEO_RECORD = "key_server_video_record";
    /**
     * 服务器端直播合流
     */
    @ParameterKey(type = Boolean.class, optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String SERVER_LIVE_RECORD = "key_server_live_record";

    /**
     * 语音通话距离感应
     */
    @ParameterKey(type = Boolean.class, optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String AUDIO_CALL_PROXIMITY = "key_audio_call_proximity";

    /**
     * 视频质量 0-5
     */
    @ParameterKey(type = Integer.class, intValues = {1, 2, 3, 4, 5, 0}, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_QUALITY = "key_video_quality";
    /**
     * 视频的帧率 5-25
     */
    @ParameterKey(type = Integer.class, intValues = {5, 10, 15, 20, 25}, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_FRAME_RATE = "key_video_frame_rate";

    /**
     * 视频是否需要在渲染是做旋转
     */
    @ParameterKey(type = Boolean.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_ROTATE_IN_RENDING = "key_video_rotate_in_rending";

    /**
     * 是否使用前置摄像头
     */
    @ParameterKey(type = Boolean.class, optional = false, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_DEFAULT_FRONT_CAMERA = "key_video_default_front_camera";

    /**
     * 是否静音本地声音流
     */
    @ParameterKey(type = Boolean.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String AUDIO_MUTE_LOCAL_STREAM = "key_audio_mute_local_stream";

    /**
     * 是否静音本地视频流
     */
    @ParameterKey(type = Boolean.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_MUTE_LOCAL_STREAM = "key_video_mute_local_stream";

    /**
     * 用户在多人会议中的角色
     */
    @ParameterKey(type = Integer.class, intValues = {1, 0}, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String SESSION_MULTI_MODE_USER_ROLE = "key_session_multi_mode_user_role";
    /**
     * 使能多人会议模式
     */
    @ParameterKey(type = Boolean.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String SESSION_MULTI_MODE = "key_session_multi_mode";

    /**
     * 是否需要上报fps信息
     */
    @ParameterKey(type = Boolean.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_FPS_REPORTED = "key_video_fps_reported";

    /**
     * 指定视频的固定裁剪比例
     */
    @ParameterKey(type = Integer.class, intValues = {0,4,2,3,1,5}, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_FIXED_CROP_RATIO = "key_video_fixed_crop_ratio";

    /**
     * 指定视频最大码率
     */
    @ParameterKey(type = Integer.class, optional = true, privilege = Privilege.PUBLIC, accessPolicy = AccessPolicy.WRITE)
    public final static String VIDEO_MAX_BITRATE = "key_video_max_bitrate";

    /**
     * 缓存 key->注解
     */
    private static volatile HashMap<String, ParameterKey> KEY_ANNOTATIONS;

    /**
     * Fills the shared cache once, using double-checked locking. The unlocked null test keeps
     * later calls cheap, and the volatile field makes the finished map visible to every thread.
     */
    private static void loadAnnotations() {
        // 加载KEY的注解
        if (KEY_ANNOTATIONS == null) {
            synchronized (RawParameters.class) {
                // A second check is needed because another thread may have built the cache while
                // this one waited for the lock.
                if (KEY_ANNOTATIONS == null) {
                    // The map is built locally and published in one step, so no thread ever sees a
                    // half-filled cache.
                    HashMap<String, ParameterKey> annotations = new HashMap<>();
                    for (Field field : ReflectUtils.getFields(RawParameters.class)) {
                        ParameterKey ca = ReflectUtils.getAnnotation(field, ParameterKey.class);
                        // Fields without @ParameterKey are left out, for example the MEDIA_CODEC_*
                        // and AUDIO_EFFECT_MODE_* value constants.
                        if (ca != null) {
                            try {
                                // get(null) reads the static field's value, so the cache is keyed
                                // by strings such as "key_video_frame_rate", not by field names.
                                annotations.put((String) field.get(null), ca);
                            } catch (IllegalAccessException e) {
                                // A field that cannot be read is left out of the cache, so its key
                                // later counts as unsupported.
                                e.printStackTrace();
                            }
                        }
                    }
                    KEY_ANNOTATIONS = annotations;
                }
            }
        }
    }

    /**
     * Loading the cache here matters because setValue reads KEY_ANNOTATIONS without loading it
     * first.
     */
    public RawParameters() {
        loadAnnotations();
    }

    /**
     * 指定的KEY是否为可选的KEY
     */
    public static boolean isOptionalKey(String key) {
        loadAnnotations();
        ParameterKey ca = KEY_ANNOTATIONS.get(key);
        // An unknown key yields false.
        return null != ca && ca.optional();
    }

    /**
     * 指定的KEY是否为可写的KEY
     */
    public static boolean isWritableKey(String key) {
        loadAnnotations();
        ParameterKey ca = KEY_ANNOTATIONS.get(key);
        // Read-only keys such as MONSTER_SUPPORTED or VIDEO_SUPPORTED_HW_DECODER yield false, and
        // so do unknown keys.
        return null != ca && ca.accessPolicy() == AccessPolicy.WRITE;
    }

    /**
     * 指定的KEY在当前权限下能否访问
     */
    public static boolean isAccessible(String key, Privilege accessPrivilege) {
        loadAnnotations();
        ParameterKey ca = KEY_ANNOTATIONS.get(key);
        boolean accessible;
        // The key's annotation is read directly, so the key must be one of the annotated ones. A
        // PUBLIC key is open to everyone, a PROTECTED key needs PROTECTED or PRIVATE, and a
        // PRIVATE key needs PRIVATE. For example, MONSTER_MODE (PROTECTED) asked with PUBLIC gives
        // false.
        switch (ca.privilege()) {
            case PUBLIC:
                accessible = true;
                break;
            case PROTECTED:
                accessible = accessPrivilege == Privilege.PROTECTED
                        || accessPrivilege == Privilege.PRIVATE;
                break;
            case PRIVATE:
                accessible = accessPrivilege == Privilege.PRIVATE;
                break;
            default:
                // Any privilege not listed above counts as inaccessible.
                accessible = false;
                break;
        }
        return accessible;
    }

    /**
     * 获取指定权限下能访问的全部KEY
     */
    public static Set<String> getAccessibleKeys(Privilege accessibilityLevel) {
        loadAnnotations();
        // The set is presized to the total number of keys, the most it could ever hold.
        Set<String> accessibleKeys = new HashSet<String>(KEY_ANNOTATIONS.size());
        for (String key : KEY_ANNOTATIONS.keySet()) {
            // PUBLIC keys are always included. PROTECTED keys are included only when the level is
            // exactly PROTECTED. PRIVATE keys are never returned here.
            if (KEY_ANNOTATIONS.get(key).privilege() == Privilege.PUBLIC) {
                accessibleKeys.add(key);
            } else if (KEY_ANNOTATIONS.get(key).privilege() == Privilege.PROTECTED
                    && accessibilityLevel == Privilege.PROTECTED) {
                accessibleKeys.add(key);
            }
        }
        return accessibleKeys;
    }

    /**
     * 过滤指定权限下能访问的KEY(无法访问的不返回）
     */
    public static Set<String> filterAccessibleKeys(Set<String> candidateKeys, Privilege accessibilityLevel) {
        loadAnnotations();
        Set<String> accessibleKeys = new HashSet<String>(KEY_ANNOTATIONS.size());
        // Each candidate must be an annotated key, because its annotation is read without a null
        // test. The same rule as getAccessibleKeys then decides whether it is kept. For example,
        // {NET_P2P, VIDEO_QUALITY} at PUBLIC gives {VIDEO_QUALITY}.
        for (String key : candidateKeys) {
            ParameterKey ca = KEY_ANNOTATIONS.get(key);
            if (ca.privilege() == Privilege.PUBLIC) {
                accessibleKeys.add(key);
            } else if (ca.privilege() == Privilege.PROTECTED
                    && accessibilityLevel == Privilege.PROTECTED) {
                accessibleKeys.add(key);
            }
        }
        return accessibleKeys;
    }

    /**
     * Returns the Class declared in the key's annotation, found by a linear scan of the cache. It
     * returns null when no key matches.
     */
    public static Class<?> getValueType(String key) {
        loadAnnotations();
        Class<?> clazz = null;
        for (String k : KEY_ANNOTATIONS.keySet()) {
            if (k.equals(key)) {
                clazz = KEY_ANNOTATIONS.get(k).type();
                break;
            }
        }
        return clazz;
    }

    /**
     * 过滤指定权限下能写入的KEY(无法写入的不返回）
     */
    public static Set<String> filterWritableKeys(Set<String> candidateKeys, Privilege accessibilityLevel) {
        loadAnnotations();
        Set<String> accessibleKeys = new HashSet<String>(KEY_ANNOTATIONS.size());
        for (String key : candidateKeys) {
            ParameterKey ca = KEY_ANNOTATIONS.get(key);
            // Read-only keys are dropped before privilege is checked. So
            // VIDEO_SUPPORTED_HW_ENCODER, though PUBLIC, is never returned, while NET_P2P is kept
            // only at PROTECTED.
            if (ca.accessPolicy() == AccessPolicy.WRITE) {
                if (ca.privilege() == Privilege.PUBLIC) {
                    accessibleKeys.add(key);
                } else if (ca.privilege() == Privilege.PROTECTED
                        && accessibilityLevel == Privilege.PROTECTED) {
                    accessibleKeys.add(key);
                }
            }
        }
        return accessibleKeys;
    }

    /**
     * Every key passes through setValue with null, so an unknown or private key throws partway
     * through. Any keys before it have already been reset by then.
     */
    public final void resetKeys(Set<String> keys) {
        for (String key : keys) {
            setValue(key, null);
        }
    }

    public final void resetKey(String key) {
        // A null value skips the value checks but still stores an entry. The key stays present for
        // containsKey and getKeys, unlike removeValue.
        setValue(key, null);
    }

    /**
     * This map is per instance and may hold null values written by resetKey or setValue.
     */
    private final HashMap<String, Object> paramValues = new HashMap<String, Object>();

    public final boolean getBoolean(String key) {
        // Unboxing throws NullPointerException when the key is absent or was reset to null.
        return (boolean) paramValues.get(key);
    }

    public final int getInt(String key) {
        // The stored object is cast to Integer and unboxed, so a missing or null value throws
        // NullPointerException.
        return (int) paramValues.get(key);
    }

    public final void setInteger(String key, Integer value) {
        setValue(key, value);
    }

    public final void setFloat(String key, Float value) {
        setValue(key, value);
    }

    public final float getFloat(String key) {
        // A missing or null value throws NullPointerException on unboxing. The cast only succeeds
        // for a stored Float, which is what setValue enforces for Float keys.
        return (float) paramValues.get(key);
    }

    public final void setString(String key, String value) {
        setValue(key, value);
    }


    public final void setBoolean(String key, Boolean value) {
        setValue(key, value);
    }

    /**
     * This is the single checked write path that all the typed setters go through. It rejects
     * unknown and private keys, then checks a non-null value against the annotation, and stores
     * the value only if every check passes.
     */
    public final void setValue(String key, Object value) {
        Checks.checkNotNull(key, "name is null");
        // This relies on the cache having been loaded already, which the constructor ensures.
        ParameterKey ca = KEY_ANNOTATIONS.get(key);
        if (ca == null) {
            // The message uses the upper-cased key string, for example "KEY_NET_P2P unsupported!".
            throw new IllegalArgumentException(key.toUpperCase() + " unsupported!");
        }
        // Among the keys declared above, every privilege is PUBLIC or PROTECTED, so this rejects
        // only keys annotated PRIVATE.
        if (ca.privilege() == Privilege.PRIVATE) {
            throw new IllegalArgumentException(key.toUpperCase() + " is a private key!");
        }
        if (null != value) {
            // The type test uses isInstance, so a Long given for an Integer key such as
            // VIDEO_MAX_BITRATE is rejected.
            if (!ca.type().isInstance(value)) {
                throw new IllegalArgumentException(key.toUpperCase() + " target type illegal, need " + ca.type().getName() + ".");
            } else if (ca.intValues().length > 0 && !ArrayUtils.contains(ca.intValues(), (int) value)) {
                throw new IllegalArgumentException(key.toUpperCase() + " target value illegal, please use " + Arrays.toString(ca.intValues()));
            } else if (ca.stringValues().length > 0 && !ArrayUtils.contains(ca.stringValues(), value)) {
                throw new IllegalArgumentException(key.toUpperCase() + " target value illegal, please use " + Arrays.toString(ca.stringValues()));
            }
        }
        // A later write to the same key replaces the earlier value.
        paramValues.put(key, value);
    }

    public final Object getValue(String key) {
        // A null result does not tell "never set" apart from "reset to null". Use containsKey to
        // tell them apart.
        return paramValues.get(key);
    }

    public final String getString(String key) {
        return (String) paramValues.get(key);
    }

    public final boolean containsKey(String key) {
        return paramValues.containsKey(key);
    }

    public Set<String> getKeys() {
        // HashMap.keySet is a live view, so removing through it also removes entries from this
        // instance.
        return paramValues.keySet();
    }

    public void clearValues() {
        paramValues.clear();
    }

    public void removeValue(String key) {
        // This deletes the entry entirely, whereas resetKey keeps the key with a null value.
        paramValues.remove(key);
    }

    @Override
    public String toString() {
        StringBuilder buffer = new StringBuilder();
        // Entries come out in HashMap iteration order, which is unspecified.
        for (String key : paramValues.keySet()) {
            buffer.append(key);
            buffer.append("=");
            buffer.append(paramValues.get(key));
            buffer.append(";");
        }
        if (buffer.length() > 0) {
            // This drops the trailing separator, so two entries print as "a=1;b=true" and an empty
            // map prints as "".
            buffer.deleteCharAt(buffer.length() - 1);
        }
        return buffer.toString();
    }
}
