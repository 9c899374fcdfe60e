/*
 * A response model that xUtils parses with JsonResParser into error and success fields.
 */
package com.peldetix.doctors.lzy.xutils;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResParser.class)
public class BaseBean {
    public ErrorBean error;
    public Object success;
}
