/*
 * A response parser that deserializes the raw response body string with fastjson into the
 * requested result type. checkResponse accepts every response without inspecting it.
 */
package com.peldetix.doctors.lzy.xutils;

import com.alibaba.fastjson.JSON;

import org.xutils.http.app.ResponseParser;
import org.xutils.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * BaseBean 的应答解析器：把 JSON 应答体填入结果对象（success / error）。
 */
public class JsonResParser implements ResponseParser {

    @Override
    public void checkResponse(UriRequest request) throws Throwable {
    }

    @Override
    public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
        // Uses the full generic Type rather than the raw class, so parameterized result types such
        // as a bean with a type argument are rebuilt correctly.
        return JSON.parseObject(result, resultType);
    }
}
