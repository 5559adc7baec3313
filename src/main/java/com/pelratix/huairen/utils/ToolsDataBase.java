/*
 * Finds, writes and reads files under the app's external or internal storage roots and turns image
 * files into bitmaps. writeDataToSdcard resolves a directory under Tools.getRootPath(), checks
 * free space and reports failures as SdcardException codes 1 to 3. downLoadFileToSdcard feeds it
 * bytes fetched through ToolsFile. Images are either downsampled by powers of two and given
 * rounded corners, or decoded at full size.
 */
package com.pelratix.huairen.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.pelratix.huairen.exception.SdcardException;
import com.pelratix.huairen.ui.manager.MyGlobalManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class ToolsDataBase {

	/**
	 * 获取文件的真实路径（先探索外部媒体，再检测内部空间）
	 * 
	 * @param relativePath
	 *            文件的相对路径
	 * @return 如果文件存在，返回它的完整路径；如果不存在，返回null
	 */
	public static String getFilePath(String relativePath) {

		// The external root is checked first, so when both roots hold the file the external path
		// wins. The result is plain concatenation, with no separator added. Any exception is
		// printed and gives null, just as a missing file does.
		try {

			// 去SD卡找这个文件
			if (new File(MyGlobalManager.sdcardRootPath + relativePath).exists()) {
				return MyGlobalManager.sdcardRootPath + relativePath;
			}
			// 去data卡找这个文件
			else if (new File(MyGlobalManager.dataRootPath + relativePath).exists()) {
				return MyGlobalManager.dataRootPath + relativePath;
			}
			// 找不到此文件
			else {
				return null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;

	}

	/**
	 * Keeps the 300 most recently modified entries and deletes the rest. With 300 or fewer
	 * entries, or a null listFiles result, nothing happens. For 305 entries, indices 300 to 304 of
	 * the sorted list, the five oldest, are deleted.
	 */
	private static void deleteFile(String path) {
		try {
			int maxNumber = 300;
			File dir = new File(path);
			File[] files = dir.listFiles();

			if (files != null && files.length > maxNumber) {
				List<Map<String, Object>> filelist = new ArrayList<Map<String, Object>>();
				for (File file : files) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("filePath", file.getPath());
					map.put("fileLastModifiedTime", file.lastModified());
					filelist.add(map);
				}

				List<Map<String, Object>> sortFilelist = sortTime(filelist);
				for (int i = maxNumber; i < sortFilelist.size(); i++) {
					new File((String) sortFilelist.get(i).get("filePath")).delete();
				}
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bubble-sorts in place, newest first, and returns the same list. After pass i, the i+1 oldest
	 * entries sit at the tail, which is why the inner loop shrinks each pass.
	 */
	private static List<Map<String, Object>> sortTime(List<Map<String, Object>> filelist) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < filelist.size(); i++) {
			for (int j = 0; j < filelist.size() - i - 1; j++) {
				if ((Long) filelist.get(j).get("fileLastModifiedTime") < (Long) filelist.get(j + 1).get(
						"fileLastModifiedTime")) {
					map = filelist.get(j);
					filelist.set(j, filelist.get(j + 1));
					filelist.set(j + 1, map);
				}
			}
		}
		return filelist;
	}

	/**
	 * 将网络文件下载到SD卡
	 * 
	 * @param urlPath
	 *            网络文件路径
	 * @param dirPath
	 *            文件的目录路径(相对路径)
	 * @param fileName
	 *            文件名称
	 * @throws Exception
	 */
	public static void downLoadFileToSdcard(String urlPath, String dirPath, String fileName) throws Exception {
		// A null or empty download skips the write, so no file is created. Otherwise the file is
		// overwritten, uncompressed.
		byte[] data = ToolsFile.readBytes(ToolsFile.getFromUrl(urlPath));
		if (data != null && data.length > 0)
			writeDataToSdcard(data, dirPath, fileName, false, false);
	}

	/**
	 * 将数据写入SD卡
	 * 
	 * @param data
	 *            待写的数据
	 * @param dirPath
	 *            文件的目录路径(相对路径)
	 * @param fileName
	 *            文件名称
	 * @param isGzip
	 *            是否使用gzip方式
	 * @param isAppend
	 *            是否是追加方式
	 * 
	 * @throws SdcardException
	 */
	public static synchronized void writeDataToSdcard(byte[] data, String dirPath, String fileName, boolean isGzip,
			boolean isAppend) throws SdcardException {
		FileOutputStream outputStream = null;
		GZIPOutputStream outputGzipStream = null;
		try {
			String rootPath = Tools.getRootPath();
			File dir = new File(rootPath + dirPath);
			if (!dir.exists()) {
				// 如果文件夹不存在,就创建
				dir.mkdirs();
			}

			// Free space equal to the data size already counts as full (code 3).
			if (Tools.getSdcardFreeSize(rootPath) <= data.length) {
				throw new SdcardException("存储卡已满", 3);
			}

			File file = new File(rootPath + dirPath + fileName);
			// Append mode keeps the existing bytes. Otherwise the old file is deleted and
			// recreated so writing starts from empty.
			if (isAppend) {
				if (!file.exists()) {
					file.createNewFile();
				}
			} else {
				if (file.exists()) {
					file.delete();
				}
				file.createNewFile();
			}
			if (file.exists() && file.canWrite()) {
				outputStream = new FileOutputStream(file, isAppend);

				if (isGzip) {
					outputGzipStream = new GZIPOutputStream(outputStream);
					outputGzipStream.write(data);
					outputGzipStream.flush();
				} else {
					outputStream.write(data);
					outputStream.flush();
				}
			} else {
				throw new SdcardException("存储卡错误", 1);
			}

		} catch (SdcardException e) {
			// Rethrown unchanged to keep code 1 or 3. Any other exception, such as an IOException
			// or a NullPointerException from null data, becomes code 2.
			throw e;
		} catch (Exception e) {
			throw new SdcardException("存储卡读写错误", 2);
		} finally {
			try {
				// Closing the gzip wrapper writes its trailer and closes the file stream beneath
				// it, so it goes first. The later close of the file stream then has no effect.
				if (outputGzipStream != null) {
					outputGzipStream.close();
				}
				if (outputStream != null) {
					outputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 获取bitmap SDCard or data上的图片,限制了大小
	public static Bitmap createBitmapFormSdcardOrData(String imagePath) {
		// Returns null for a null path, a missing file, an undecodable image or any exception. A
		// bounds-only decode reads the size before the real, subsampled decode.
		Bitmap pic = null;
		InputStream inputStream = null;
		if (imagePath != null) {
			try {
				File imageFile = new File(imagePath);
				if (!imageFile.exists()) {
					return pic;
				}
				BitmapFactory.Options temp_opts = new BitmapFactory.Options();
				temp_opts.inJustDecodeBounds = true;
				inputStream = new FileInputStream(imagePath);
				BitmapFactory.decodeStream(inputStream, null, temp_opts);
				// The bounds pass consumed this stream, so a fresh one is opened for the real
				// decode.
				inputStream.close();
				// 设置返回的bitmap最小宽高
				int minWidth = 70;
				int minHeight = 70;
				int width_tmp = temp_opts.outWidth;
				int height_tmp = temp_opts.outHeight;
				// An image under 140 pixels on either side is never halved and decodes at scale 1.
				int scale = 1;
				// Halves both sides while each half stays at least 70. scale doubles with each
				// halving. For 600x400: 300x200, 150x100, then 75x50 stops (50 < 70),
				// so scale = 4.
				while (true) {
					if (width_tmp / 2 < minWidth || height_tmp / 2 < minHeight) {
						break;
					}
					width_tmp /= 2;
					height_tmp /= 2;
					scale *= 2;
				}
				// 第二次decode，生成缩略图
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = scale;
				inputStream = new FileInputStream(imagePath);
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opts);	
			    pic = getRoundedCornerBitmap(bitmap);	
			}
			catch (Exception e) {
				e.printStackTrace();
				pic = null;
			}
            finally{
            	if(inputStream!=null) {		
            		try {
                        inputStream.close();
            		} catch (Exception e) {
			          e.printStackTrace();
				   }
			    }
		    }
			}
		return pic;
	}
	
	/**
	 * Copies the bitmap into a new ARGB_8888 one of the same size. A rounded rectangle with a
	 * 4-pixel radius is drawn as a mask, then SRC_IN keeps source pixels only inside it, so the
	 * corners stay transparent. The input is left as it is, and null input returns null.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap){
		Bitmap output = null ; 
		if (bitmap!=null) {
			output = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output); 
			final int color = 0xff424242; 
			final Paint paint = new Paint(); 
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF rectF = new RectF(rect); 
			final float roundPx = 4 ; 
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color); 
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, rect, rect, paint); 
		
		}
		
		return output ; 
	}
	
	
	
	/*****************************
	 *
	 * 
	 * 读取图片
	 *
	 * ****************************/
	public static Bitmap readBitmapFormPath(String imagePath){
		  // Decodes at full size, without downsampling or rounding. An empty path, a missing file
		  // or a failed decode gives null.
		  Bitmap bitmap = null;
		  if (TextUtils.isEmpty(imagePath)) {
			return  bitmap; 	
		}else{
			  try {
				File file = new File(imagePath);			    
			    if (file.exists()) {
			    	 bitmap = BitmapFactory.decodeFile(imagePath);
				}
			  } catch (Exception e) {
				  e.printStackTrace();
			}
		}
		
		return bitmap;
    }

}
