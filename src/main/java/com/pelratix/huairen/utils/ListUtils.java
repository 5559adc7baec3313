/*
 * Joins the list's strings with no separator; a null list gives an empty string.
 */
package com.pelratix.huairen.utils;

import java.util.List;

public class ListUtils {
	public static String getString(List<String> list){
		StringBuffer str=new StringBuffer();
		if(list!=null){
			for(String item: list){
				str.append(item);
			}
		}
		return str.toString();
	}
}
