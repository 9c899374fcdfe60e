/*
 * Holds the string constants that make up the server request URLs: one base address, two extra
 * values, and endpoint paths grouped by feature (account, user, community posts, products,
 * doctors, advertisements, and friends and friend groups). Callers such as IMService join APP_API
 * and a path by plain string concatenation, which is why every path begins with a slash and the
 * base has none. These are static final String literals, so they are inlined into the classes that
 * use them, and a change needs those classes rebuilt.
 */
package com.peldetix.doctors.lzy.apiserver;

/**
 * Only static constants are declared. The constants for the logged-in doctor and for a doctor
 * looked up by number hold the same path, so the path alone does not tell those two requests
 * apart.
 */
public class ApiConstant {

    /**
     * 请求的公共url
     */
    public static final String APP_API = "http://v1.doctorapi.example";

    /**
     * Ends with a slash, so a code can be appended directly. Unlike the endpoint paths, this is a
     * complete prefix and is not meant to follow APP_API.
     */
    public static final String APP_URL_COUPON = "http://www.doctorapi.example/s/";

    /**
     * Begins with an ampersand, so it is shaped to follow a URL that already carries at least one
     * query parameter.
     */
    public static final String APP_TICKE = "&c=ar";
    /**
     * 获取版本信息
     */
    public static final String API_APK_VERSION = "/environment/version";
    /**
     * 最新apk版本
     */
    public static final String API_LATEST_APK_VERSION = "/environment/android/doctor/latest_version";
    /**
     * 获取rongcloud token
     */
    public static final String API_RONGCLOUD_TOKEN = "/rongcloud/token";
    /**
     * 获取注册验证码
     */
    public static final String API_SIGN_UP_CODE = "/account/mobile/signup/authentication_code/send";
    /**
     * 验证码注册
     */
    public static final String API_SIGN_UP_PHONE = "/account/mobile/signup";
    /**
     * 登录 获取token
     */
    public static final String API_LOGIN_TOKEN = "/account/token";
    /**
     * token sigin
     */
    public static final String API_LOGIN_TOKEN_SIGIN = "/account/token/signin";
    /**
     * pwd sigin
     */
    public static final String API_LOGIN_PWD = "/account/mobile/signin";
    /**
     * 获取重置密容码
     */
    public static final String API_PWD_RESET_CODE = "/account/mobile/password_reset/authentication_code/send";
    /**
     * 重置密码
     */
    public static final String API_PWD_RESET = "/account/mobile/password_reset";
    /**
     * 更新用户名
     */
    public static final String API_UPDATE_USERNAME = "/user/name/update";
    /**
     * 更新用户头像
     */
    public static final String API_UPDATE_USER_AVATAR = "/user/portrait_image/update";
    /**
     * 文件上传
     */
    public static final String API_UPLOAD_FILE = "/file/upload";
    /**
     * 获取用户状态
     */
    public static final String API_GET_USER_SESSION = "/user/session";
    /**
     * 获取社区板块信息
     */
    public static final String API_SECTIONS = "/sections";

    /**
     * 获取指定版块帖子列表
     */
    public static final String API_SECTION_TOPICS = "/topics";
    /**
     *  获取指定主题帖子内容
     */
    public static final String API_SECTION_DETAIL = "/posts/by_topic";
    /**
     *  根据帖子id获取指定主题帖子内容
     */
    public static final String API_SECTION_LOOK = "/post";
    /**
     * 回复指定帖子
     */
    public static final String API_SECTION_REPLY = "/post/reply";
    /**
     * 获取指定标识的主题列表
     */
    public static final String API_GET_TOPICS_BY_MODULE = "/topics/by_module";

    /**
     * 获取指定标识的产品信息
     */
    public static final String API_GET_PRODUCT_DETAIL_BY_MODULE = "/doctor/medicine";

    /**
     * 获取指定标识的产品介绍
     */
    public static final String API_GET_DETAIL_BY_MODULE = "/product/detail";

    /**
     * 获取指定标识的产品说明书
     */
    public static final String API_GET_INSTRUCTION_BY_MODULE = "/product/instruction";

    /**
     *  获取指定标识的产品图片列表
     */
    public static final String API_GET_IMAGES_BY_MODULE = "/product/images";

    /**
     * 下载文件
     */
    public static final String API_LOAD_FILE = "/file/public";

    /**
     * 下载实名认证
     */
    public static final String API_LOAD_FILE_CERTIFY = "/file/private";
    /**
     * 获取当前已登录医生的信息
     */
    public static final String API_GET_DOCTOR_BY_SELF = "/doctor";
    /**
     * 指定编号从获取医生信息
     */
    public static final String API_GET_DOCTOR = "/doctor";
    /**
     * 更改医生信息
     */
    public static final String API_UPDATE_DOCTOR = "/doctor/update";

    /**
     * 创建医生新信息
     */
    public static final String API_CREATE_DOCTOR = "/doctor/create";
    /**
     * 获取我的产品
     */
    public static final String API_GET_DOCTORS_GOODS = "/doctor/medicines";

    /**
     * 获取所有产品
     */
    public static final String API_GET_ALL_GOODS = "/doctor/medicines/all";
    /**
     * 获取热点产品
     */
    public static final String API_GET_HOT_GOODS = "/doctor/medicines/hot";

    /**
     * 获取广告集合中的素材
     */
    public static final String API_GET_ADVERTISE = "/advertisement/materials/by_collection";
    /**
     * 变更手机号码，获取验证码
     */
    public static final String API_UPDATE_PHONE_CODE = "/account/mobile/update/authentication_code/send";
    /**
     * 变更手机号码，验证
     */
    public static final String API_UPDATE_PHONE = "/account/mobile/update";

    /**
     * Differs from the singular doctor path only by the trailing s, so a slip here silently
     * targets another endpoint.
     */
    public static final String API_GET_DOCTORS = "/doctors";

    //im
    public static final String API_IM_USER_SEARCH = "/user/friends/search";
    /**
     * Friend-request paths are used in IMService: add and accept are sent as POST, and the waiting
     * list is read with GET.
     */
    public static final String API_IM_USER_FRIEND_ADD = "/user/friend/add";
    public static final String API_IM_USER_FRIEND_DEL = "/user/friend/delete";
    public static final String API_IM_USER_FRIEND_ACCEPT = "/user/friend/accept";
    public static final String API_IM_USER_WAIT_ACCEPT = "/user/friends/wait_accept";
    public static final String API_IM_USER_FRIENDS = "/user/friends";
    public static final String API_IM_USER_CARD = "/user";
    public static final String API_IM_USER_FRIEND = "/user/friend";
    public static final String API_IM_USER_BY_GROUP = "/user/friends/by_group";

    /**
     * Friend-group paths. IMService reads the group list with GET and sends every create, update,
     * delete and membership change as POST.
     */
    public static final String API_IM_GROUP_QUERY_LIST = "/user/friend/groups";
    public static final String API_IM_CREATE_GROUP = "/user/friend/group/create ";
    public static final String API_IM_CREATE_GROUP_WITH_MEM = "/user/friend/group/create_with_friends ";
    public static final String API_IM_UPDATE_GROUP = "/user/friend/group/update";
    public static final String API_IM_DELETE_GROUP = "/user/friend/group/delete";
    public static final String API_IM_GROUP_ADD_FRIEND = "/user/friend/group/add_friend";
    /**
     * Bulk variant of add_friend, used by the IMService overload that takes a list of friend IDs.
     */
    public static final String API_IM_GROUP_ADD_FRIENDS = "/user/friend/group/add_friends";
    public static final String API_IM_GROUP_REMOVE_FRIEND = "/user/friend/group/remove_friend";

}
