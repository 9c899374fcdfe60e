// Stand-in for RongCloud IMKit's RongIM (not served; the IM cloud is not rebuilt): starting a chat records the
// conversation in RongIMClient's recent list and opens the app's conversation screen through the view intent
// rong://<package>/conversation/<type>?targetId=&title=; no messages arrive, so the unread count stays 0.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIM {

    private static final RongIM sInstance = new RongIM();

    private final Map<String, UserInfo> userInfos = new HashMap<>();
    private final List<IUnReadMessageObserver> observers = new ArrayList<>();

    /**
     * This stub's init does nothing, unlike IMKit, where init sets up the SDK and has to run
     * before connect.
     */
    public static void init(Context context) {
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static RongIMClient connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient client = RongIMClient.getInstance();
        client.connect(token, callback);
        return client;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        RongIMClient.getInstance().saveConversation(type, targetId, title);
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.name().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfos.put(userInfo.getUserId(), userInfo);
    }

    // The cached info of a user (null if none).
    public UserInfo getUserInfo(String userId) {
        return userInfos.get(userId);
    }

    /**
     * This stub ignores the types and reports 0 only once, unlike IMKit, which counts unread
     * messages of the given types.
     */
    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        observers.add(observer);
        observer.onCountChanged(0);
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
                              RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().clearMessages(type, targetId, callback);
    }

    public void logout() {
        RongIMClient.getInstance().logout();
        userInfos.clear();
    }
}
