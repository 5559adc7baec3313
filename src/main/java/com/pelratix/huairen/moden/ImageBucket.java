package com.pelratix.huairen.moden;

import java.util.List;

/**存放图片文件夹中相关信息
 */
public class ImageBucket {
	
	/**
	 * 文件夹名称
	 */
  public String bucketName;
  /**
   * 文件夹中图片数量
   */
  public int count = 0;
  /**
   * 一个文件夹下面的图片
   */
  public List<ImageItem> imageList;
}
