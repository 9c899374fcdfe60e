/*
 * Holds the log tag and integer codes for chat item sides and send states.
 */
package com.peldetix.doctors;

public class Constants {
    /**日志打印的默认Tag*/
    public final static String TAG = "doctor";

    // 表示进入聊天界面的聊天item的类别
    public static final int CHAT_ITEM_TYPE_LEFT = 1;
    public static final int CHAT_ITEM_TYPE_RIGHT = 2;
    // 表示聊天item的三种发送状态
    public static final int CHAT_ITEM_SENDING = 3;
    /**
     * Send-state codes 3 to 5 do not overlap the item-type codes 1 and 2.
     */
    public static final int CHAT_ITEM_SEND_ERROR = 4;
    public static final int CHAT_ITEM_SEND_SUCCESS = 5;
}
