/*
 * Sets up the Hyphenate customer-service chat SDK and its UI layer, then exposes login, logout,
 * activity tracking and a shortcut that opens the chat. init must run first. Only a successful
 * ChatClient init creates uiProvider, installs the avatar and notification providers and registers
 * the message listener. Notification messages about tickets become events handed to
 * EventDispatcher, while command messages are only logged. Callers reach the single instance
 * through getInstance.
 */
package com.dalvebex.gaodun.model.kefu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.ui.BaseChatActivity;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.util.Log;
import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.model.config.AppConstants;
import com.dalvebex.gaodun.model.kefu.dispatch.EventDispatcher;
import com.dalvebex.gaodun.model.utils.AppUtils;
import com.dalvebex.gaodun.model.utils.UserUtils;

import java.util.List;

import org.json.JSONObject;

/**
 * 初始化环信客服 sdk 一些功能的帮助类
 */
public class KefuHelper {

    /**
     * Stays null until registerMessageListener creates it and adds it to the SDK's chat manager.
     */
    protected ChatManager.MessageListener messageListener = null;
    private static final String TAG = "InitHuanxinKefuHelper";
    private ChatClient.ConnectionListener connectionListener;
    private UIProvider uiProvider;

    public static KefuHelper instance = null;

    private KefuHelper(){}

    /**
     * Creates the helper on the first call; later calls return the same object.
     */
    public static synchronized KefuHelper getInstance(){
        if(instance == null){
            synchronized (KefuHelper.class){
                if(instance == null){
                    instance = new KefuHelper();
                    return instance;
                }
            }
        }
        return instance;
    }

    /**
     * 初始化IM sdk和view
     */
    public void init(Context context){
        //Options-参数设置；success-判断初始化是否成功
        ChatClient.Options options = new ChatClient.Options();
        //设置后台分配的appkey
        options.setAppkey(AppConstants.APP_KEY);
        //后台分配的租户ID
        options.setTenantId(AppConstants.TENANT_ID);
        //小米推送配置
        options.setMipushConfig(AppConstants.MIPUSH_APP_ID,AppConstants.MIPUSH_APP_KEY);
        //华为推送配置
        options.setHuaweiPushAppId(AppConstants.HUAWEI_PUSH_APP_ID);
        // The rest of setup runs only when the SDK reports success; on failure uiProvider stays
        // null and no listener is registered.
        boolean success = ChatClient.getInstance().init(context,options);
        if(success){
            //调试模式
            ChatClient.getInstance().setDebugMode(false);
            uiProvider = UIProvider.getInstance();
            //初始化UI
            uiProvider.init(context);
            //设置用户昵称头像和通知
            setupProviders(context);
            initListeners(context);
        }
    }

    private void setupProviders(Context context) {
        UIProvider.getInstance().setUserProfileProvider(new UIProvider.UserProfileProvider() {
            @Override
            public void setNickAndAvatar(Context context, Message message, ImageView imageView, TextView usernameView) {
                // Messages received from the agent get a fixed name and a bundled avatar; the
                // user's own messages use the image file at AVATAR_PATH.
                if(message.direct() == Message.Direct.RECEIVE){
                    usernameView.setText("客服助手-示例");
                    imageView.setImageResource(R.drawable.huanxin_client_avator);
                }else{
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at half width and height, a quarter of the pixels: a 400x400 file
                    // becomes a 200x200 bitmap.
                    options.inSampleSize = 2;
                    Bitmap bitmap = BitmapFactory.decodeFile(AppConstants.AVATAR_PATH, options);
                    // decodeFile returns null when the file is missing or cannot be decoded, and
                    // then the bundled default avatar is shown.
                    if(bitmap != null){
                        imageView.setImageBitmap(bitmap);
                    }else{
                        imageView.setImageResource(R.drawable.default_touxiang_xiaoerhei);
                    }
                }
            }
        });
        // 设置通知提供者
        uiProvider.getNotifier().setNotificationInfoProvider(new Notifier.NotificationInfoProvider() {
            @Override
            public String getTitle(Message message) {
                // The notification title is the sender's IM id.
                return message.getFrom();
            }

            @Override
            public int getSmallIcon(Message message) {
                return 0;
            }

            @Override
            public String getDisplayedText(Message message) {
                // 设置状态栏的通知栏提示内容
                String ticker = CommonUtils.getMessageDigest(message, context);
                if(message.getType() == Message.Type.TXT){
                    // Replaces every two- or three-character token in square brackets with the
                    // [表情] marker, so "hi [ab]" becomes "hi [表情]".
                    ticker = ticker.replaceAll("\\[.{2,3}\\]", "[表情]");
                }
                // Prefixes the sender id, giving text such as "sender: hi [表情]".
                return message.getFrom() + ": " + ticker;
            }

            @Override
            public String getLatestText(Message message, int fromUsersNum, int messageNum) {
                return null;
            }

            @Override
            public Intent getLaunchIntent(Message message) {
                // Tapping the notification opens BaseChatActivity on a conversation with the
                // message's sender.
                return new IntentBuilder(context)
                        .setTargetClass(BaseChatActivity.class)
                        .setServiceIMNumber(message.getFrom())
                        .setShowUserNick(true).build();
            }
        });
    }

    private void initListeners(Context context){
        registerMessageListener(context);
    }

    protected void registerMessageListener(Context context) {
        messageListener = new ChatManager.MessageListener() {

            @Override
            public void onMessage(List<Message> messages) {
                for (Message message : messages) {
                    Log.d(TAG, "onMessageReceived id : " + message.getMsgId());
                    // The new-message flag is set only while the app is in the foreground, and for
                    // every received message, not just ticket notifications.
                    if (AppUtils.isAppInForeground(context)) {
                        UserUtils.setHasNewKefuMessage(context, true);
                    }
                    // 处理客服系统推送的工单事件通知
                    if(message.isNotificationMessage()){
                        String eventName = getEventName(message);
                        if(!TextUtils.isEmpty(eventName)){
                            // Only these two event names are dispatched; any other event name is
                            // ignored.
                            if(eventName.equals("TicketStatusChangedEvent") || eventName.equals("CommentCreatedEvent")){
                                JSONObject ticket = null;
                                try {
                                    // Reads weichat.event.ticket. If any level is missing, the
                                    // exception is swallowed and ticket stays null, so listeners
                                    // can receive a null payload.
                                    ticket = message.getJSONObjectAttribute("weichat").getJSONObject("event").getJSONObject("ticket");
                                } catch (Exception e) {}
                                //事件分发
                                EventDispatcher.getInstance().dispatch(eventName, ticket);
                            }
                        }
                    }
                }
            }

            @Override
            public void onCmdMessage(List<Message> messages) {
                //透传
                for (Message message : messages) {
                    Log.d(TAG, "收到透传消息");
                    //获取消息body
                    EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                    //获取消息action
                    String action = cmdMsgBody.action();
                    Log.d(TAG, String.format("透传消息: action:%s,message:%s", action, message.toString()));
                }
            }


            @Override
            public void onMessageStatusUpdate() {
            }

            @Override
            public void onMessageSent() {
            }
        };
        // Without this registration the listener above receives nothing.
        ChatClient.getInstance().getChat().addMessageListener(messageListener);
    }

    /**
     * Walks the weichat attribute down to event.eventName. Returns null when the attribute, the
     * event object or the name is absent, or when reading throws.
     */
    public String getEventName(Message message){
        try {
            JSONObject weichat = message.getJSONObjectAttribute("weichat");
            if(weichat != null && weichat.has("event")){
                JSONObject event = weichat.getJSONObject("event");
                if(event != null && event.has("eventName")){
                    return event.getString("eventName");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * These three need a successful init first, because uiProvider is set only then.
     */
    public void pushActivity(Activity activity){
        uiProvider.pushActivity(activity);
    }

    public void popActivity(Activity activity){
        uiProvider.popActivity(activity);
    }

    public Notifier getNotifier(){
        return uiProvider.getNotifier();
    }

    public void login(String customerId, String info){
        // The callbacks are empty, so neither success nor the error code and text reach the
        // caller.
        ChatClient.getInstance().login(customerId, info, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    public void logout(){
        // As with login, the outcome is not reported back.
        ChatClient.getInstance().logout(true, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    //根据是否有缓存的用户账号判断是否已登录
    public boolean isLoggedIn() {
        return ChatClient.getInstance().isLoggedInBefore();
    }

    //获取当前登录用户名
    public String getCurrentUserName() {
        return ChatClient.getInstance().getCurrentUserName();
    }

    //已登录时打开客服会话
    public static void openCustomerService(Context context) {
        // When no user is logged in, the call does nothing and shows nothing.
        if (getInstance().isLoggedIn()) {
            context.startActivity(new IntentBuilder(context)
                    .setServiceIMNumber(AppConstants.KEFU_IM_NUMBER)
                    .setShowUserNick(true)
                    .build());
        }
    }

}
