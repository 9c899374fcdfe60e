// Stand-in for RongCloud IMLib's RongIMClient (not served; the IM cloud is not rebuilt): keeps the connected
// user and the recent conversations in memory. A token is valid iff the API stand-in issued it.
package io.rong.imlib;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import doctorapi.ApiServer;

public class RongIMClient {

    public enum ErrorCode {
        CONVERSATION_NOT_FOUND
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    private static final RongIMClient sInstance = new RongIMClient();

    private String currentUserId;
    // newest first
    private final List<Conversation> conversations = new ArrayList<>();

    public static RongIMClient getInstance() {
        return sInstance;
    }

    /**
     * This stub calls back at once on the caller's thread, unlike IMLib, which connects to the
     * server and reports later.
     */
    public void connect(String token, ConnectCallback callback) {
        String userId = ApiServer.rongUserOf(token);
        if (userId == null) {
            callback.onTokenIncorrect();
            return;
        }
        currentUserId = userId;
        callback.onSuccess(userId);
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    // Records a started conversation as the newest one.
    public void saveConversation(Conversation.ConversationType type, String targetId, String title) {
        Conversation old = find(type, targetId);
        if (old != null) {
            conversations.remove(old);
        }
        conversations.add(0, new Conversation(type, targetId, title));
    }

    public void getConversationList(ResultCallback<List<Conversation>> callback) {
        callback.onSuccess(new ArrayList<>(conversations));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (find(type, targetId) == null) {
            callback.onError(ErrorCode.CONVERSATION_NOT_FOUND);
        } else {
            callback.onSuccess(true);
        }
    }

    public void logout() {
        currentUserId = null;
        conversations.clear();
    }

    private Conversation find(Conversation.ConversationType type, String targetId) {
        for (Conversation c : conversations) {
            if (c.getConversationType() == type && TextUtils.equals(c.getTargetId(), targetId)) {
                return c;
            }
        }
        return null;
    }
}
