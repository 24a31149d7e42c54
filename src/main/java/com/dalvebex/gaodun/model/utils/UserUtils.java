package com.dalvebex.gaodun.model.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's state, kept in the "user" preferences so that it outlives the process.
 * Getters answer "" / false / 0 for what was never stored. The same value is read under several
 * names across the screens (ticket = token; user id = student id; ...): each name below hands
 * on to the one stored key.
 */
public class UserUtils {

    private static final String PREFS = "user";

    private static final String TICKET = "ticket";
    private static final String STUDENT_ID = "student_id";
    private static final String ACCOUNT_ID = "account_id";
    private static final String USER_NAME = "user_name";
    private static final String TAB_INDEX = "tab_index";
    private static final String ORDER_NUM = "order_num";
    private static final String MODIFY_TIME = "modify_time";
    private static final String LAST_SYNC_TIME = "last_sync_time";
    private static final String MINE_UNREAD = "mine_unread";
    private static final String NEW_KEFU_MESSAGE = "new_kefu_message";
    private static final String OPEN_CHAT = "open_chat";
    private static final String HAS_NICKNAME = "has_nickname";
    private static final String PASSWORD_STATUS = "password_status";
    private static final String MEMBER = "member";
    private static final String SERVICE_STATUS = "service_status";
    private static final String COMPLETE_RATE = "complete_rate";
    private static final String COMPLETE_RATE_EN = "complete_rate_en";
    private static final String IS_HUNTER = "is_hunter";
    private static final String HUNTER_ID = "hunter_id";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    // ---- session: the ticket every request carries ----

    public static String getTicket(Context context) {
        return getString(context, TICKET);
    }

    /** Stored by the sign-in screen. */
    public static void setTicket(Context context, String ticket) {
        putString(context, TICKET, ticket);
    }

    public static boolean isLoggedIn(Context context) {
        return getTicket(context).length() > 0;
    }

    public static String getToken(Context context) {
        return getTicket(context);
    }

    public static String getAccessToken(Context context) {
        return getTicket(context);
    }

    public static String getUserToken(Context context) {
        return getTicket(context);
    }

    public static String getLoginToken(Context context) {
        return getTicket(context);
    }

    // ---- ids ----

    public static String getStudentId(Context context) {
        return getString(context, STUDENT_ID);
    }

    public static void setStudentId(Context context, String studentId) {
        putString(context, STUDENT_ID, studentId);
    }

    public static void saveStudentId(Context context, String studentId) {
        setStudentId(context, studentId);
    }

    public static String getUserId(Context context) {
        return getStudentId(context);
    }

    public static String getAccountId(Context context) {
        return getString(context, ACCOUNT_ID);
    }

    public static void setAccountId(Context context, String accountId) {
        putString(context, ACCOUNT_ID, accountId);
    }

    public static void saveAccountId(Context context, String accountId) {
        setAccountId(context, accountId);
    }

    public static String getUserName(Context context) {
        return getString(context, USER_NAME);
    }

    public static void setUserName(Context context, String name) {
        putString(context, USER_NAME, name);
    }

    /** Ends the session: forgets the ticket, the ids and what belongs to the user. */
    public static void logout(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : new String[]{TICKET, STUDENT_ID, ACCOUNT_ID, USER_NAME, MODIFY_TIME, MINE_UNREAD, HAS_NICKNAME,
                PASSWORD_STATUS, MEMBER, SERVICE_STATUS, COMPLETE_RATE, COMPLETE_RATE_EN, IS_HUNTER, HUNTER_ID,
                ORDER_NUM, NEW_KEFU_MESSAGE, OPEN_CHAT}) {
            editor.remove(key);
        }
        editor.apply();
    }

    // ---- main screen ----

    /** The tab the main screen opens on: the one last selected. */
    public static int getDefaultTab(Context context) {
        return prefs(context).getInt(TAB_INDEX, 0);
    }

    public static void saveTabIndex(Context context, int index) {
        prefs(context).edit().putInt(TAB_INDEX, index).apply();
    }

    public static boolean isMineUnread(Context context) {
        return prefs(context).getBoolean(MINE_UNREAD, false);
    }

    public static void setMineUnread(Context context, boolean unread) {
        putBoolean(context, MINE_UNREAD, unread);
    }

    public static void setHasNewKefuMessage(Context context, boolean hasNew) {
        putBoolean(context, NEW_KEFU_MESSAGE, hasNew);
    }

    /** Set when a customer service chat is to be opened once the main screen has focus. */
    public static boolean isOpenChat(Context context) {
        return prefs(context).getBoolean(OPEN_CHAT, false);
    }

    public static void setOpenChat(Context context, boolean open) {
        putBoolean(context, OPEN_CHAT, open);
    }

    /** Seconds since the epoch of the last sync; 0 when never synced. */
    public static long getLastSyncTime(Context context) {
        return prefs(context).getLong(LAST_SYNC_TIME, 0L);
    }

    // ---- orders ----

    public static String getOrderNum(Context context) {
        return getString(context, ORDER_NUM);
    }

    public static void saveOrderNum(Context context, String orderNum) {
        putString(context, ORDER_NUM, orderNum);
    }

    /** Makes orderNum the order that the next pay request pays. */
    public static void startPay(Context context, String orderNum) {
        saveOrderNum(context, orderNum);
    }

    // ---- profile and account flags ----

    /** The community profile is complete once a nickname is set. */
    public static boolean isProfileComplete(Context context) {
        return prefs(context).getBoolean(HAS_NICKNAME, false);
    }

    public static void setHasNickname(Context context, boolean hasNickname) {
        putBoolean(context, HAS_NICKNAME, hasNickname);
    }

    /** The account already has a password (a bound mobile account), so binding asks for none. */
    public static boolean isMobileAccount(Context context) {
        return prefs(context).getBoolean(PASSWORD_STATUS, false);
    }

    public static void setPasswordStatus(Context context, boolean hasPassword) {
        putBoolean(context, PASSWORD_STATUS, hasPassword);
    }

    public static String getModifyTime(Context context) {
        return getString(context, MODIFY_TIME);
    }

    public static void setModifyTime(Context context, String time) {
        putString(context, MODIFY_TIME, time);
    }

    public static String getCompleteRate(Context context) {
        return getString(context, COMPLETE_RATE);
    }

    public static String getCompleteRateEn(Context context) {
        return getString(context, COMPLETE_RATE_EN);
    }

    public static void setCompleteRate(Context context, String rate) {
        putString(context, COMPLETE_RATE, rate);
    }

    public static void setCompleteRateEn(Context context, String rate) {
        putString(context, COMPLETE_RATE_EN, rate);
    }

    public static void setIsHunter(Context context, String isHunter) {
        putString(context, IS_HUNTER, isHunter);
    }

    public static void setHunterId(Context context, String hunterId) {
        putString(context, HUNTER_ID, hunterId);
    }

    // ---- paid services ----

    public static void setMember(Context context, boolean member) {
        putBoolean(context, MEMBER, member);
    }

    public static boolean isServiceMember(Context context) {
        return prefs(context).getBoolean(MEMBER, false);
    }

    public static boolean hasPaidService(Context context) {
        return isServiceMember(context);
    }

    public static void setStatus(Context context, Integer status) {
        prefs(context).edit().putInt(SERVICE_STATUS, status == null ? 0 : status).apply();
    }
}
