/*
 * Pairs each result code with its message: SUCCESS is 1 with "成功" and ERROR is 0 with "失败".
 */
package com.pelratix.huairen.api;

public enum  ResultCodeEnums {
    SUCCESS(1,"成功"),
    ERROR(0,"失败"),

    ;

    private final  int ret;
    private final  String msg;

    ResultCodeEnums(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
    }

    public int getRet() {
        return ret;

    }
    public String getMsg() {
        return msg;
    }
    /**
     * Does a linear scan for the message of a code. For example, getValue(1) gives "成功", and an
     * unknown code such as 2006 gives null.
     */
    public static String  getValue(int ret){
        String msg=null;
        for (ResultCodeEnums resultCode : ResultCodeEnums.values()) {
            if(resultCode.getRet()==ret){
                msg = resultCode.getMsg();
                break;
            }
        }
        return  msg;
    }

}
