/*
 * Wraps the friend and friend-group endpoints as static calls. Each call builds its URL by
 * appending an ApiConstant path to APP_API and hands a parameter map to XUtil. Reads go through
 * XUtil.Get with a String-to-String map. Writes go through XUtil.Post with a String-to-Object map,
 * so list values such as friend IDs can be sent. Nothing is returned and no state is kept between
 * calls; the outcome reaches the caller only through the MyCallBack passed in.
 */
package com.peldetix.doctors.lzy.apiserver;

import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.lzy.xutils.XUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.peldetix.doctors.lzy.apiserver.ApiConstant.*;

public class IMService {

    /**
     * The map holds a single entry, the search text under the key text.
     */
    public static void searchFriend(String text, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_USER_SEARCH;
        Map<String, String> map = new HashMap<>();
        map.put("text", text);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * The target user goes under userIDTo, while acceptFriend uses userIDFrom. Renaming either key
     * changes the request the server receives.
     */
    public static void sendAddFriend(String userID, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_USER_FRIEND_ADD;
        Map<String, Object> map = new HashMap<>();
        map.put("userIDTo", userID);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * The other user is identified as friendID, the same key that getFriendInfo and the group
     * membership calls use.
     */
    public static void delFriend(String userID, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_USER_FRIEND_DEL;
        Map<String, Object> map = new HashMap<>();
        map.put("friendID", userID);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * No parameters are sent, but an empty map is still passed because XUtil.Get takes one.
     */
    public static void addFriendWait(MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_USER_WAIT_ACCEPT;
        Map<String, String> map = new HashMap<>();
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * Counterpart of sendAddFriend: the ID given is the sender of the pending request, hence the
     * key userIDFrom.
     */
    public static void acceptFriend(String userID, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_USER_FRIEND_ACCEPT;
        Map<String, Object> map = new HashMap<>();
        map.put("userIDFrom", userID);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    public static void getFriendList(MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_USER_FRIENDS;
        Map<String, String> map = new HashMap<>();
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * Looks up a user by userID, whereas getFriendInfo goes to the friend endpoint with friendID.
     */
    public static void getUserCard(String userID, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_USER_CARD;
        Map<String, String> map = new HashMap<>();
        map.put("userID", userID);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    public static void getFriendInfo(String userID, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_USER_FRIEND;
        Map<String, String> map = new HashMap<>();
        map.put("friendID", userID);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    public static void getGroupMem(String groupID, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_USER_BY_GROUP;
        Map<String, String> map = new HashMap<>();
        map.put("groupID", groupID);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    //group
    public static void getGroup(MyCallBack MyCallBack) {
        // Fetches the friend-group list with an empty map. getGroupMem then takes one group's ID
        // to list its members.
        String ApiUrl = APP_API + API_IM_GROUP_QUERY_LIST;
        Map<String, String> map = new HashMap<>();
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    public static void createGroup(String name, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_CREATE_GROUP;
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * Creates and fills a group in one request instead of calling createGroup and then
     * addGroupMem. The list is put into the map as is, so XUtil.Post decides how it is serialised.
     */
    public static void createGroupAndMems(String name, List<String> friendIDs, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_CREATE_GROUP_WITH_MEM;
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("friendIDs", friendIDs);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    public static void updateGroup(String id, String name, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_UPDATE_GROUP;
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * Sends the name as well as the id, the same parameter set as updateGroup.
     */
    public static void delGroup(String id, String name, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_DELETE_GROUP;
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * This single-friend overload posts to add_friend, and the list overload posts to add_friends,
     * so choosing the overload chooses the endpoint.
     */
    public static void addGroupMem(String friendID, String groupID, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_GROUP_ADD_FRIEND;
        Map<String, Object> map = new HashMap<>();
        map.put("friendID", friendID);
        map.put("groupID", groupID);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * The list goes in unchecked; an empty list is still posted.
     */
    public static void addGroupMem(List<String> friendIDs, String groupID, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_GROUP_ADD_FRIENDS;
        Map<String, Object> map = new HashMap<>();
        map.put("friendIDs", friendIDs);
        map.put("groupID", groupID);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * Removes one friend from one group. No list-based removal call is declared here.
     */
    public static void delGroupMem(String friendID, String groupID, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_IM_GROUP_REMOVE_FRIEND;
        Map<String, Object> map = new HashMap<>();
        map.put("friendID", friendID);
        map.put("groupID", groupID);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }
}
