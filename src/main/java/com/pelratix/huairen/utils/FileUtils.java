/*
 * Ensures a directory path exists, creating any missing parents through mkdirs, and reports
 * whether it exists afterwards.
 */
package com.pelratix.huairen.utils;

import java.io.File;

public class FileUtils {

    /**
     * 目录不存在时创建它, 返回它是否存在
     */
    public static boolean isFileExist(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.exists();
    }
}
