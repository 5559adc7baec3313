package com.pelratix.huairen.exception;

/**
 * 存储卡读写异常; code: 1 不可写, 2 读写错误, 3 空间不足
 */
public class SdcardException extends Exception {

    public SdcardException(String message, int code) {
        super(message + " (" + code + ")");
    }
}
