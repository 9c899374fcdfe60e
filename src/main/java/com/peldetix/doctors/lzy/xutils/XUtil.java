/*
 * Static helpers turn a URL and an optional parameter map into xUtils3 RequestParams and start an
 * asynchronous request through x.http(). The three forms are a query-string GET, a urlencoded form
 * POST and a multipart file upload. Each returns a Cancelable handle so the caller can abort the
 * request, and the outcome arrives later on the given callback.
 */
package com.peldetix.doctors.lzy.xutils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.util.Map;

/**
 * 基于 xUtils3 的网络请求；cookie 由 xUtils 的 DbCookieStore 保存并自动带上。
 */
public class XUtil {

    /** GET：参数放在查询串里，值为 null 的参数不发送。 */
    public static Callback.Cancelable Get(String url, Map<String, String> map, MyCallBack callBack) {
        RequestParams params = new RequestParams(url);
        // A null map sends the bare URL with no parameters.
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    params.addQueryStringParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return x.http().get(params, callBack);
    }

    /**
     * POST 表单（application/x-www-form-urlencoded）：值为 null 的参数不发送，
     * List 的每一项各发一个同名参数（friendIDs=a&friendIDs=b）。
     */
    public static Callback.Cancelable Post(String url, Map<String, Object> map, MyCallBack callBack) {
        RequestParams params = new RequestParams(url);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                Object value = entry.getValue();
                // Iterables are checked before the null test, so a list is expanded item by item.
                // For example, ["a", null, "b"] under friendIDs sends two values and drops the
                // null.
                if (value instanceof Iterable) {
                    for (Object item : (Iterable<?>) value) {
                        if (item != null) {
                            params.addBodyParameter(entry.getKey(), item.toString());
                        }
                    }
                } else if (value != null) {
                    // Values that are not iterable are sent through toString, so Integer 5 becomes
                    // "5" and a Boolean becomes "true".
                    params.addBodyParameter(entry.getKey(), value.toString());
                }
            }
        }
        return x.http().post(params, callBack);
    }

    /**
     * 上传文件（multipart/form-data）：file=文件内容（文件名 fileName.ext），
     * access=public|private，name=fileName，ext=ext。
     */
    public static Callback.Cancelable UpLoadFileParams1(String url, String filePath, String access,
                                                        String fileName, String ext, MyCallBack callBack) {
        RequestParams params = new RequestParams(url);
        // Forces multipart encoding so the file below is sent as a part alongside the text fields.
        params.setMultipart(true);
        params.addBodyParameter("access", access);
        params.addBodyParameter("name", fileName);
        params.addBodyParameter("ext", ext);
        // Passes no explicit content type, and the part's file name is joined with a dot, so
        // fileName "avatar" and ext "png" give "avatar.png".
        params.addBodyParameter("file", new File(filePath), null, fileName + "." + ext);
        return x.http().post(params, callBack);
    }
}
