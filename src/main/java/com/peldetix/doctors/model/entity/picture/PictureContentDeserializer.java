/*
 * Picks the concrete PictureContent subclass from flag fields of the JSON object, then parses the
 * same JSON into that class with GsonProvider.gson. Missing or JSON-null fields read as 0 or null
 * through the two helpers, so an absent flag behaves like a zero. The result is null when no
 * branch matches.
 */
package com.peldetix.doctors.model.entity.picture;

import com.peldetix.doctors.model.entity.picture.gifvideo.Gif;
import com.peldetix.doctors.model.entity.picture.gifvideo.GifVideoBean;
import com.peldetix.doctors.model.entity.picture.multiimage.MultiImage;
import com.peldetix.doctors.model.entity.picture.singleimage.LongImage;
import com.peldetix.doctors.model.entity.picture.singleimage.SingleImage;
import com.peldetix.doctors.uitls.AppUtil;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class PictureContentDeserializer implements JsonDeserializer<PictureContent> {

    @Override
    public PictureContent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Gson gson = GsonProvider.gson;

        // A JSON value that is not an object fails here with a ClassCastException.
        JsonObject jsonObject = (JsonObject) json;
        int media_type = intOrEmpty(jsonObject.get("media_type"));

        int is_multi_image = intOrEmpty(jsonObject.get("is_multi_image"));
        int is_gif = intOrEmpty(jsonObject.get("is_gif"));
        JsonObject middle_image = jsonObjectOrEmpty(jsonObject.get("middle_image"));
        // When middle_image is absent the height is 0, which later selects SingleImage for
        // media_type 1.
        int height = intOrEmpty(middle_image != null ? middle_image.get("r_height") : null);

        JsonObject gifvideo = jsonObjectOrEmpty(jsonObject.get("gifvideo"));


        PictureContent result = null;

        // media_type 2 yields GifVideoBean only when is_gif is 1 and a gifvideo object exists;
        // otherwise it yields Gif.
        if (media_type == 2) {
            if (is_gif == 1&&gifvideo!=null) {
                result = gson.fromJson(json, GifVideoBean.class);
            } else {
                result = gson.fromJson(json, Gif.class);
            }
        } else {
            if (media_type == 1) {
                // For example, r_height 3000 with a screenHeight of 1920 gives LongImage, while
                // 1920 or less gives SingleImage.
                if (height > AppUtil.screenHeight) {
                    result = gson.fromJson(json, LongImage.class);
                } else if (height <= AppUtil.screenHeight) {
                    result = gson.fromJson(json, SingleImage.class);
                }
            } else if (media_type == 4&&is_multi_image==1) {
                result = gson.fromJson(json, MultiImage.class);
            }
        }
        return result;
    }

    private JsonObject jsonObjectOrEmpty(JsonElement jsonElement) {
        // A present value that is not an object, such as an array or a string, throws
        // IllegalStateException.
        return jsonElement == null || jsonElement.isJsonNull() ? null : jsonElement.getAsJsonObject();
    }

    private int intOrEmpty(JsonElement jsonElement) {
        return jsonElement == null || jsonElement.isJsonNull() ? 0 : jsonElement.getAsInt();
    }
}
