/*
 * Builds and sends requests to one backend: each static method joins the shared base address
 * APP_API with an endpoint constant from ApiConstant, puts its arguments into a parameter map, and
 * hands the map and the caller's MyCallBack to XUtil's Get, Post or upload helper. No method
 * returns a result, so responses reach callers only through the callback. GET calls build
 * String-valued maps and POST calls build Object-valued maps. Every method is static synchronized
 * on the class lock, which is held only while the request is built and handed to XUtil.
 */
package com.peldetix.doctors.lzy.apiserver;

import com.peldetix.doctors.AppManager;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.lzy.xutils.XUtil;

import java.util.HashMap;
import java.util.Map;

import static com.peldetix.doctors.lzy.apiserver.ApiConstant.*;

/**
 * Holds no fields, so the methods share no state beyond the imported constants and the user id
 * that loginToken reads from AppManager.
 */
public class HttpService {

    /**
     * Sends an empty parameter map, so the request carries nothing beyond the endpoint address
     * itself.
     */
    public synchronized static void getApkVersion(MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_APK_VERSION;
        Map<String, String> map = new HashMap<>();
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    public synchronized static void getLatestApkVersion(MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_LATEST_APK_VERSION;
        Map<String, String> map = new HashMap<>();
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * Like the two version lookups, this is a GET with no parameters; only the endpoint constant
     * differs.
     */
    public synchronized static void getCloudToken(MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_RONGCLOUD_TOKEN;
        Map<String, String> map = new HashMap<>();
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * Posts the phone number under the key mobile. getUpdatePhoneCode and getPwdResetCode send the
     * same single key and differ only in the endpoint.
     */
    public synchronized static void getSignUpCode(String phone, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_SIGN_UP_CODE;
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    public synchronized static void getUpdatePhoneCode(String phone, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_UPDATE_PHONE_CODE;
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }


    /**
     * Posts the keys mobile, password and authentication_code. resetPwd and resetPhone send the
     * same three keys, so the endpoint constant is the only thing that separates these three
     * calls.
     */
    public synchronized static void signUp(String phone, String pwd, String code, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_SIGN_UP_PHONE;
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", pwd);
        map.put("authentication_code", code);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    public synchronized static void signIn(String phone, String pwd, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_LOGIN_PWD;
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", pwd);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * Adds the fixed useAs value app_doctor as a query parameter. loginToken posts the same value.
     */
    public synchronized static void getToken(MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_LOGIN_TOKEN;
        Map<String, String> map = new HashMap<>();
        map.put("useAs", "app_doctor");
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * Reads the user id from AppManager when the method runs, so that id must already be set at
     * that point. The value is placed in the map as is, null included.
     */
    public synchronized static void loginToken(String token, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_LOGIN_TOKEN_SIGIN;
        Map<String, Object> map = new HashMap<>();
        map.put("useAs", "app_doctor");
        map.put("userID", AppManager.getUserId());
        map.put("token", token);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    public synchronized static void getPwdResetCode(String mobile, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_PWD_RESET_CODE;
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    public synchronized static void resetPwd(String mobile, String pwd, String code, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_PWD_RESET;
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", pwd);
        map.put("authentication_code", code);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    public synchronized static void resetPhone(String mobile, String pwd, String code, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_UPDATE_PHONE;
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("password", pwd);
        map.put("authentication_code", code);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    public synchronized static void updateUserName(String name, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_UPDATE_USERNAME;
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * Sends an image id and extension as two separate keys. The pair is the same one that
     * upLoadFile takes as fileName and ext.
     */
    public synchronized static void updateUserAvatar(String id, String ext, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_UPDATE_USER_AVATAR;
        Map<String, Object> map = new HashMap<>();
        map.put("portraitImageID", id);
        map.put("portraitImageEXT", ext);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * Uses no map and passes the literal "public" as the fourth argument to
     * XUtil.UpLoadFileParams1. upLoadFileCertify calls the same endpoint with "private", and that
     * literal is the only difference between the two methods.
     */
    public synchronized static void upLoadFile(String imgUrl, String fileName, String ext, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_UPLOAD_FILE;
        XUtil.UpLoadFileParams1(ApiUrl, imgUrl, "public", fileName, ext, MyCallBack);
    }

    public synchronized static void upLoadFileCertify(String imgUrl, String fileName, String ext, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_UPLOAD_FILE;
        XUtil.UpLoadFileParams1(ApiUrl, imgUrl, "private", fileName, ext, MyCallBack);
    }


    public synchronized static void loadFile(String fileName, String ext, MyCallBack MyCallBack) {
        // Builds the file address into the path rather than into parameters, joining the values
        // exactly as given. For example, fileName "a1" and ext "png" give APP_API + API_LOAD_FILE
        // + "/a1.png".
        String ApiUrl = APP_API + API_LOAD_FILE + "/" + fileName + "." + ext;
        Map<String, String> map = new HashMap<>();
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    public synchronized static void getUserStatus(MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_GET_USER_SESSION;
        Map<String, String> map = new HashMap<>();
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    public synchronized static void getSections(MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_SECTIONS;
        Map<String, String> map = new HashMap<>();
        // Sends the fixed bbsCode "XSH". getSectionTopics sends the same value, so a change here
        // should be mirrored there.
        map.put("bbsCode", "XSH");
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    public synchronized static void getSectionDetail(String id, String fID, String drop, String take, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_SECTION_DETAIL;
        Map<String, String> map = new HashMap<>();
        map.put("topicID", id);
        // When fID is null the replyTo key is left out of the query entirely, rather than being
        // sent with an empty value.
        if(fID != null) {
            map.put("replyTo", fID);
        }
        // Null paging values fall back to drop "0" and take "100". For example,
        // getSectionDetail("7", null, null, "20", cb) sends topicID=7, drop=0 and take=20, with no
        // replyTo.
        map.put("drop", drop != null ? drop : "0");
        map.put("take", take != null ? take : "100");
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    public synchronized static void getSectionTopics(String id, String drop, String take, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_SECTION_TOPICS;
        Map<String, String> map = new HashMap<>();
        map.put("bbsCode", "XSH");
        map.put("drop", drop != null ? drop : "0");
        map.put("take", take != null ? take : "100");
        map.put("sectionID", id);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    public synchronized static void lookPost(String id, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_SECTION_LOOK;
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }


    /**
     * 指定标识获取主题列表
     */
    public synchronized static void getTopics(String id, String drop, String take, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_GET_TOPICS_BY_MODULE;
        Map<String, String> map = new HashMap<>();
        // The module is fixed to "product", so this method can only look up topics of that module.
        map.put("module", "product");
        map.put("moduleID", id);
        map.put("drop", drop != null ? drop : "0");
        // The default take here is "50", unlike the "100" used by the section methods.
        map.put("take", take != null ? take : "50");
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * 指定标识获取产品详情
     */
    public synchronized static void getDetail(String id, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_GET_DETAIL_BY_MODULE;
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * 指定标识获取产品信息
     */
    public synchronized static void getProduct(String id, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_GET_PRODUCT_DETAIL_BY_MODULE;
        Map<String, String> map = new HashMap<>();
        map.put("productID", id);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * 指定标识获取产品说明书
     */
    public synchronized static void getInstruction(String id, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_GET_INSTRUCTION_BY_MODULE;
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * 指定标识获取产品图片
     */
    public synchronized static void getImages(String id, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_GET_IMAGES_BY_MODULE;
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    public synchronized static void replyPost(String tid, String rid, String content, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_SECTION_REPLY;
        Map<String, Object> map = new HashMap<>();
        map.put("topicID", tid);
        // The rid value is put in even when it is null. getSectionDetail, by contrast, drops
        // replyTo when its value is null.
        map.put("replyTo", rid);
        map.put("content", content);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * 获取指定编号的医生信息
     */
    public synchronized static void getDoctor(String id,MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_GET_DOCTOR;
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * 获取当前已登录医生的信息
     */
    public synchronized static void getDoctorBySelf(MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_GET_DOCTOR_BY_SELF;
        Map<String, String> map = new HashMap<>();
        XUtil.Get(ApiUrl, map, MyCallBack);
    }


    /**
     * 更改医生信息
     */
    public synchronized static void updateDoctor(String name, String gender,
                                                 String mobile, String grade,
                                                 String imageId, String imageExt, String image2Id, String image2Ext,
                                                 String hospital, String department,
                                                 String examCount, String certification,
                                                 MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_UPDATE_DOCTOR;
        Map<String, Object> map = new HashMap<>();
        // Most values are stored as given, null included. The image keys use dotted names such as
        // image.id as plain flat keys.
        map.put("name", name);
        map.put("gender", gender);
        map.put("mobile", mobile);
        map.put("grade", grade);
        map.put("image.id", imageId);
        map.put("image.ext", imageExt);
        map.put("image2.id", image2Id);
        map.put("image2.ext", image2Ext);
        map.put("hospital", hospital);
        map.put("department", department);
        map.put("examCount", examCount);
        // Certification is sent only when it is non-null. certifyDoctor always sends it. Also note
        // the parameter order: certifyDoctor takes certification before examCount, while this
        // method takes examCount first. Since both are Strings, swapped call-site arguments
        // compile without error.
        if(certification != null) {
            map.put("certification", certification);
        }
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * 创建医生新信息
     */
    public synchronized static void certifyDoctor( String name, String gender,
                                                   String mobile,String grade,
                                                   String imageId, String imageExt, String image2Id, String image2Ext,
                                                   String hospital,String department,
                                                   String certification, String examCount,
                                                   MyCallBack MyCallBack) {
        // Posts the same key set as updateDoctor, but to the creation endpoint. It sends the
        // certification key every time, whether or not the value is null.
        String ApiUrl = APP_API + API_CREATE_DOCTOR;
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("gender", gender);
        map.put("mobile", mobile);
        map.put("grade", grade);
        map.put("image.id", imageId);
        map.put("image.ext", imageExt);
        map.put("image2.id", image2Id);
        map.put("image2.ext", image2Ext);
        map.put("hospital", hospital);
        map.put("department", department);
        map.put("certification", certification);
        map.put("examCount", examCount);
        XUtil.Post(ApiUrl, map, MyCallBack);
    }

    /**
     * 获取我的产品
     */
    public synchronized static void getDocGoods(String text,MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_GET_DOCTORS_GOODS;
        Map<String, String> map = new HashMap<>();
        map.put("text", text);
        // Paging is fixed at drop "0" and take "100", so callers cannot request any results beyond
        // the first hundred.
        map.put("drop", "0");
        map.put("take", "100");
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * 获取所有产品
     */
    public synchronized static void getAllGoods(String searchString, String drop, String take, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_GET_ALL_GOODS;
        Map<String, String> map = new HashMap<>();
        map.put("text", searchString);
        // Unlike the section and topic methods, drop and take get no defaults here. Null values
        // are placed into the map unchanged.
        map.put("drop", drop);
        map.put("take", take);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }

    /**
     * 获取热点产品
     */
    public synchronized static void getHotGoods(MyCallBack MyCallBack) {
        // Sends no parameters, so the request carries only the endpoint address.
        String ApiUrl = APP_API + API_GET_HOT_GOODS;
        Map<String, String> map = new HashMap<>();
        XUtil.Get(ApiUrl, map, MyCallBack);
    }
    /**
     * 获取广告集合中的素材
     */
    public synchronized static void getAdvertise(String collectionID, MyCallBack MyCallBack) {
        String ApiUrl = APP_API + API_GET_ADVERTISE;
        Map<String, String> map = new HashMap<>();
        // Sends only the collection id; no paging values are added.
        map.put("collectionID", collectionID);
        XUtil.Get(ApiUrl, map, MyCallBack);
    }
}
