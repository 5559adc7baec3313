package com.pelratix.huairen.moden;

/**
 * 店铺商品 (门票、客房等) 数据实体类; 字段见 OnLinePlayListBean
 */
public class ComProduct extends OnLinePlayListBean {
}
