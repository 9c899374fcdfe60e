package com.peldetix.doctors.model.entity.picture;

/**
 * 图片内容基类，子类由 PictureContentDeserializer 按类型选择
 */
public class PictureContent {
}
