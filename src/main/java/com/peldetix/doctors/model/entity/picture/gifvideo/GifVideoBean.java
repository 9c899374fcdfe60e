/*
 * A subclass of PictureContent that adds no members of its own.
 */
package com.peldetix.doctors.model.entity.picture.gifvideo;

import com.peldetix.doctors.model.entity.picture.PictureContent;

public class GifVideoBean extends PictureContent {
}
