/*
 * Pairs each result code with its message (SUCCESS is 1, ERROR is 0), and getValue maps a code
 * back to its message.
 */
package com.pelratix.huairen.http;

public enum ResultCodeEnums {

	/**
	 * 成功
	 */
	SUCCESS(1, "成功"),
	ERROR(0, "失败")
	;
	
	private final int ret;
	private final String msg;
	
	private ResultCodeEnums(int ret, String msg) {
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
	 * Linear scan over the constants; a code with no matching constant gives null.
	 */
	public static String getValue(int ret) {
		for(ResultCodeEnums resultCode : values()) {
			if(resultCode.getRet() == ret) {
				return resultCode.getMsg();
			}
		}
		
		return null;
	}
}
