/*
 * Serializable record of one image's id, full path, thumbnail path and selection flag.
 */
package com.pelratix.huairen.moden;

import java.io.Serializable;

/**表示一张图片的信息
 */
public class ImageItem implements Serializable{
  public String imageId;
  public String imagePath;
  public String thumbnailPath;//缩略图路径
  public boolean isSelected=false;
}
