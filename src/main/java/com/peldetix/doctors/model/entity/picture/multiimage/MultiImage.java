/*
 * A subclass of PictureContent that adds no members; only its type tells it apart.
 */
package com.peldetix.doctors.model.entity.picture.multiimage;

import com.peldetix.doctors.model.entity.picture.PictureContent;

public class MultiImage extends PictureContent {
}
