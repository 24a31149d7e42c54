/*
 * Loads the native rts_network library, builds a NetConfig from an RtsConfig plus the device's
 * network type and SIM operator, and passes it to a NetClient that reports back through the
 * Callback methods below. The constructor loads the library and initialises the client; start then
 * connects using server index 0. Each login result with code 101 advances retryIndex and
 * reconnects to the next server, and when async servers are in use and their index runs out, the
 * engine drops them and retries from the first TURN server. Callbacks are relayed to the
 * RtsEngineListener when one is set, and the started and stopped flags gate isConnected,
 * startUplink and disconnect.
 */
package com.netease.nimlib.rts.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.nimlib.log.NimLog;
import com.netease.nimlib.rts.internal.net.LoginResult;
import com.netease.nimlib.rts.internal.net.NetClient;
import com.netease.nimlib.rts.internal.net.NetConfig;
import com.netease.nimlib.rts.internal.net.UserJoinInfo;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * RTS Engine 实现
 */
public final class RtsEngineImpl extends RtsEngine implements NetClient.Callback {

    /**
     * 应用上下文
     */
    private Context appContext;
    /**
     * 网络客户端
     */
    private NetClient netClient;
    /**
     * Engine 监听器
     */
    private RtsEngineListener listener;
    /**
     * config
     */
    private RtsConfig config;
    /**
     * account ID
     */
    private String accountId;
    /**
     * 当前重试次数
     */
    private int retryIndex = 0;
    /**
     * 是否已启动
     */
    private boolean started = false;
    /**
     * 通道是否已断开
     */
    private boolean stopped = false;

    /**
     * 构造方法
     * @param context 应用上下文
     * @param listener Engine 监听器
     * @param accountId account ID
     */
    public RtsEngineImpl(Context context, RtsEngineListener listener, String accountId) {
        // The plain library name is tried first, and the ABI-suffixed variants are tried only if
        // that load fails.
        try {
            System.loadLibrary("rts_network");
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            String[] recommendABIs = null;
            // SUPPORTED_ABIS is only read from Lollipop on; on older devices, or when it yields
            // null, the single CPU_ABI value is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                recommendABIs = Build.SUPPORTED_ABIS;
            }

            if (recommendABIs == null) {
                recommendABIs = new String[]{Build.CPU_ABI};
            }

            boolean loaded = false;
            // Tries each ABI in the device's preference order and stops at the first
            // rts_network_<abi> library that loads; each failure is printed and the loop moves on.
            for (String recommendABI : recommendABIs) {
                try {
                    System.loadLibrary("rts_network" + "_" + recommendABI);
                    loaded = true;
                } catch (UnsatisfiedLinkError ule) {
                    ule.printStackTrace();
                }

                if (loaded) {
                    break;
                }
            }

            // The armeabi variant is the last attempt; if it also fails, the thrown error lists
            // the device ABIs and the files found by findLibFiles so the missing variant can be
            // identified.
            if (!loaded) {
                try {
                    System.loadLibrary("rts_network" + "_" + "armeabi");
                } catch (UnsatisfiedLinkError ule) {
                    String abiTips = " Supported ABI[ ";
                    StringBuilder abiBuilder = new StringBuilder(abiTips);
                    for (String recommendABI : recommendABIs) {
                        abiBuilder.append(recommendABI).append(" ");
                    }
                    abiBuilder.append("]");

                    String availableTips = " Available library[ ";
                    StringBuilder availableBuilder = new StringBuilder(availableTips);
                    for (String filename : findLibFiles("rts_network")) {
                        availableBuilder.append(filename).append(" ");
                    }
                    availableBuilder.append("]");

                    throw new UnsatisfiedLinkError(
                            "Can not load rts_network library. \n"
                                    + abiBuilder
                                    + availableBuilder
                                    + "\nPlease use librts_network" + "_{@link #Build.SUPPORTED_ABIS}.so");
                }
            }
        }
        // The application context is kept for the system-service lookups in connect and for
        // findLibFiles.
        appContext = context.getApplicationContext();
        this.listener = listener;
        this.accountId = accountId;
        // The NetClient reports back to this engine as its Callback; an init failure becomes a
        // RuntimeException, so a constructed engine always has an initialised client.
        netClient = new NetClient(this);

        if (!netClient.init()) {
            throw new RuntimeException("rts net init error");
        }
    }

    /**
     * 查找lib目录下指定名称的动态链接库文件
     * @param prefix 动态链接库文件前缀
     * @return 找到的动态链接库文件
     */
    private Set<String> findLibFiles(String prefix) {
        // Returns bare file names, not paths, of entries in the app-private lib directory whose
        // names start with the prefix; any exception while listing is printed and the set
        // collected so far, possibly empty, is returned.
        Set<String> soSet = new HashSet<>();
        try {
            File libFile = appContext.getDir("lib", Context.MODE_PRIVATE);
            String libPath = libFile.getAbsolutePath();
            if (!TextUtils.isEmpty(libPath)) {
                File libDir = new File(libPath);
                if (libDir.isDirectory()) {
                    // listFiles can return null even for a directory, hence the null check before
                    // iterating.
                    File[] libs = libDir.listFiles();
                    if (libs != null) {
                        for (File lib : libs) {
                            String filename = lib.getName();
                            if (filename.startsWith(prefix)) {
                                soSet.add(filename);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return soSet;
    }

    /**
     * 建立网络连接
     * @param config config参数
     * @param timeoutTimes 超时次数
     * @return 操作结果
     */
    private boolean connect(RtsConfig config, int timeoutTimes) {
        // Invalid configs throw IllegalArgumentException instead of returning false, so start and
        // onLogin propagate it for an empty id, no TURN servers, channel 0 or a null encryptToken.
        if (TextUtils.isEmpty(config.id)) {
            throw new IllegalArgumentException("RTSConfig invalid [id]");
        }
        if (config.turnServers == null || config.turnServers.size() == 0) {
            throw new IllegalArgumentException("RTSConfig invalid [turn]");
        }
        if (config.channelId == 0) {
            throw new IllegalArgumentException("RtcConfig invalid [channel]");
        }
        if (config.encryptToken == null) {
            throw new IllegalArgumentException("RtcConfig invalid [encrypt_token]");
        }
        // Kept in a field so onLogin can reconnect later with the same config.
        this.config = config;

        NetConfig localConfig = new NetConfig();
        localConfig.serverMode = 0;
        localConfig.sessionType = 2;
        // timeoutTimes selects the server, and an index past the end wraps back to the first one:
        // with three async servers, 1 picks the second and 5 picks the first. In this mode
        // serverMode is 1 and the TURN server is always the first in its list.
        if (RtsConfig.hasAsyncServers(this.config)) {
            // 异步服务器
            if (timeoutTimes < this.config.asyncServers.size()) {
                localConfig.asyncServer = this.config.asyncServers.get(timeoutTimes);
            } else {
                localConfig.asyncServer = this.config.asyncServers.get(0);
            }
            localConfig.serverMode = 1;
            localConfig.turnServer = this.config.turnServers.get(0);
        } else {
            // TURN 服务器
            localConfig.asyncServer = null;
            // In TURN-only mode the same index rule applies to turnServers and serverMode stays 0.
            if (timeoutTimes < this.config.turnServers.size()) {
                localConfig.turnServer = this.config.turnServers.get(timeoutTimes);
            } else {
                localConfig.turnServer = this.config.turnServers.get(0);
            }
        }
        localConfig.channelId = this.config.channelId + ""; // 通道ID
        localConfig.id = this.config.id;
        // In TURN mode asyncServer is null at this point, so it takes the chosen TURN address.
        if (TextUtils.isEmpty(localConfig.asyncServer)) {
            // 异步服务器地址为空，使用 TURN 服务器地址
            localConfig.asyncServer = localConfig.turnServer;
        }
        // A null accountId is sent as an empty string.
        localConfig.account = accountId != null ? accountId : ""; // 账号ID
        localConfig.protocol = "rts_net"; // 协议
        localConfig.platform = 6; // android platform
        localConfig.encryptToken = this.config.encryptToken; // 加密key
        localConfig.extension = this.config.extension; // 扩展信息
        ConnectivityManager connectivityManager =
                (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Local categories for the active network, translated into NetConfig's netType values
        // below.
        final int NETWORK_NONE = 0;
        final int NETWORK_2G = 1;
        final int NETWORK_3G = 2;
        final int NETWORK_4G = 3;
        final int NETWORK_WIFI = 10;

        int netType = NETWORK_NONE;
        // A missing connectivity service, no active network, an unlisted mobile subtype, or a
        // network type other than mobile or Wi-Fi all leave netType at NETWORK_NONE.
        if (connectivityManager != null) {
            NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
            if (activeInfo != null) {
                if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (activeInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                            netType = NETWORK_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                            netType = NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            netType = NETWORK_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = NETWORK_4G;
                            break;
                        default:
                            netType = NETWORK_NONE;
                            break;
                    }
                } else if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    netType = NETWORK_WIFI;
                }
            }
        }

        // NETWORK_NONE has no case in the switch, so it keeps this default of 0.
        localConfig.netType = 0; // 未知类型
        switch (netType) {
            case NETWORK_2G:
                localConfig.netType = 11; // 2g
                break;
            case NETWORK_3G:
                localConfig.netType = 1; // 3g
                break;
            case NETWORK_4G:
                localConfig.netType = 12; // 4g
                break;
            case NETWORK_WIFI:
                localConfig.netType = 2; // wifi
                break;
        }

        // Default MNC, kept unless a SIM operator with the expected prefix and a numeric remainder
        // is found.
        localConfig.mnc = 0xFF;

        TelephonyManager telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = null;
        if (telephonyManager != null) {
            operator = telephonyManager.getSimOperator();
        }

        // getSimOperator returns the MCC followed by the MNC, so the digits after the first three
        // are parsed as the MNC; for example, operator 46001 gives mnc 1.
        if (!TextUtils.isEmpty(operator) && operator.startsWith("460")) {// only in china

            String netName = operator.substring(3);
            if (TextUtils.isDigitsOnly(netName)) {
                localConfig.mnc = Integer.parseInt(netName); // MNC
            }
        }
        localConfig.mediaType = 1;
        // The boolean flag is sent as 1 or 0.
        localConfig.autoReconnect = this.config.autoReconnect ? 1 : 0; // 自动重连
        // Returns whatever NetClient.connect reports; the login outcome arrives separately through
        // onLogin.
        return netClient.connect(localConfig); // 开始连接
    }

    @Override
    public void onConnected() {
        // 网络通话已连接
        NimLog.info("RTSEngineImpl", "onConnected");
        // A null listener means the event is only logged.
        if (listener != null)
            listener.onConnected();
    }

    /**
     * Every code except 101 goes straight to the listener. Each 101 increments retryIndex and,
     * while it is below RtsConfig.serverCount, connects to the server at that index. The listener
     * hears about the failed login only when no reconnect attempt returned true.
     */
    @Override
    public void onLogin(LoginResult info) {
        // 网络通话登录结果
        NimLog.info("RTSEngineImpl", "onLogin->" + info.code + ", path->" + info.path + ", name->" + info.name);
        boolean reconnect = false;
        if (info.code == 101) {
            retryIndex++;
            /*
             * 以下重连逻辑，针对的场景是
             * 1. 连接 TURN 服务器失败，重新连接 TURN 服务器
             * 2. 连接异步服务器失败，重新连接异步服务器，重新连接次数溢出后重新连接 TURN 服务器
             */
            if (retryIndex < RtsConfig.serverCount(config)) {
                reconnect = connect(config, retryIndex);
            }
            if (RtsConfig.hasAsyncServers(config) && retryIndex >= RtsConfig.serverCount(config)) {
                // 连接异步失败，改为连接 TURN 服务器
                config.asyncServers = null;
                retryIndex = 0;
                reconnect = connect(config, retryIndex);
            }
        }
        if (!reconnect && listener != null)
            listener.onLogin(info.code, info.name);
    }

    @Override
    public void onDisconnected() {
        // 网络通话已断开
        NimLog.info("RTSEngineImpl", "onDisconnected");
        if (listener != null)
            listener.onDisconnected();
    }

    @Override
    public void onReceiveData(byte[] data, int length, long timestamp) {
        // 收到网络通话数据
        if (listener != null)
            listener.onReceiveData(data, length, timestamp);
    }

    @Override
    public void onUserJoin(UserJoinInfo info) {
        // 其它用户加入网络通话
        NimLog.info("RTSEngineImpl", "onUserJoin ->" + info.uid);
        if (listener != null)
            listener.onUserJoin(info.uid);
    }

    @Override
    public void onUserLeave(long uid, int type) {
        // 其它用户离开网络通话
        NimLog.info("RTSEngineImpl", "onUserLeave ->" + uid + " type->" + type);
        if (listener != null)
            listener.onUserLeave(uid, type);
    }

    @Override
    public void onError(int type) {
        // 网络通话异常
        NimLog.info("RTSEngineImpl", "onError ->" + type);
        // Error type 1002 is logged but never forwarded to the listener.
        if (listener != null && type != 1002)
            listener.onError(type);
    }

    @Override
    public boolean isConnected() {
        // Before start or after disconnect this reports false without asking the NetClient.
        if (!started || stopped) {
            return false;
        }
        // 判断只有在启动且未关闭时，需判断网络通话连接情况
        return netClient.isConnected();
    }

    @Override
    public boolean start(RtsConfig config) {
        // started is never reset, so a second start returns false even after disconnect; each
        // engine runs one session.
        if (started) {
            // 通道已在建立中或建立成功
            return false;
        }
        started = true;
        return connect(config, 0); // 建立连接
    }

    /**
     * Not gated by started or stopped; the call goes directly to the NetClient.
     */
    @Override
    public boolean send(byte[] data, int length, long timestamp) {
        // 发送网络通话数据
        return netClient.send(data, length, timestamp);
    }

    @Override
    public void startUplink() {
        // 开启网络通话上行
        if (started) {
            // Ignored until start has been called.
            netClient.startUplink();
        }
    }

    @Override
    public void disconnect() {
        // 断开网络通话连接
        if (!stopped) {
            // Only the first call reaches the NetClient; later calls just leave stopped set.
            netClient.disconnect();
        }
        stopped = true;
    }
}
