package com.pelratix.huairen.moden;

/**
 * 商家、景区详情数据实体类; 字段见 OnlinePlayCataryBean
 */
public class ComDeatilsBaseModen extends OnlinePlayCataryBean {
}
