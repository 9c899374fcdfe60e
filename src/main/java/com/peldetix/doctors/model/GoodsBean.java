package com.peldetix.doctors.model;

/**
 * 收藏的商品（FavGoodsListAdapter 的数据类型）
 */
public class GoodsBean {
}
