package com.pelratix.huairen.bean;

import java.io.Serializable;

/**
 * 分享配置 (HttpMain.getShareUrl / postShareMessage 的返回类型; 无人读取其字段)
 */
public class ShareBean implements Serializable {

}
