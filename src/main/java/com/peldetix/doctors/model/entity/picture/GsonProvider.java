/*
 * Holds one shared Gson, built once at class load, with PictureContentDeserializer registered for
 * PictureContent. The private constructor blocks instances.
 */
package com.peldetix.doctors.model.entity.picture;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonProvider {

    public static final Gson gson;

    static {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(PictureContent.class, new PictureContentDeserializer());
        gson = builder.create();
    }

    private GsonProvider() {

    }
}
