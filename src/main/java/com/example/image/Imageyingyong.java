/*
 * Keeps one shared image loader that fetches pictures at 120 by 120, shows a placeholder while
 * loading and fades results in. It is backed by an ImageCache whose disk folder is on external
 * storage when mounted and in the app data folder otherwise.
 */
package com.example.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.elvinor.tianran.R;

import java.io.File;

public class Imageyingyong {
    Context contextd;
    public ImageFetcher imageFetcher;
    private volatile static Imageyingyong instance; 
    private final String PATH = Environment.getExternalStorageDirectory().getPath()
            + "/LiaoTest";
    private final String PATH_IMAGE = "/ImageCache/";
 public Imageyingyong(Context context){
  contextd = context;
  imageFetcher = new ImageFetcher(context, 120, 120);
  imageFetcher.setImageCache(getImageCache());
  imageFetcher.setLoadingImage(R.drawable.sy_test_ga);//设置当图片在加载时 显示的默认图片
  imageFetcher.setImageFadeIn(true);//设置图片加载后显示的渐变动画
 }
 /**
  * Double-checked locking on the volatile instance: only the first caller's context is kept, and
  * contexts passed later are ignored.
  */
 public static Imageyingyong getInstance(Context context) {  
     if (instance == null) {  
         synchronized (Imageyingyong.class) {  
             if (instance == null) {  
                 instance = new Imageyingyong(context);  
             }  
         }  
     }  
     return instance;  
 }  
 /**
  * Builds a new cache on every call, with a memory share of 0.25 and PNG as the disk format.
  */
 public ImageCache getImageCache() {
  ImageCache mImageCache=null;
  {
   ImageCache.ImageCacheParams imageCacheParams = new ImageCache.ImageCacheParams(
     new File(getImagePath(contextd))// 缓存路径
     );
   imageCacheParams.setMemCacheSizePercent(contextd, 0.25f); // 设置缓存大小
   imageCacheParams.compressFormat = Bitmap.CompressFormat.PNG;
   mImageCache = new ImageCache(imageCacheParams);
  }
  return mImageCache;
 }
 
 /**
  * With a card mounted this gives PATH plus the ImageCache folder, otherwise
  * /data/data/<package>/ImageCache; File drops the trailing slash.
  */
 public String getImagePath(Context context) {// 获取图片路径
  File path;
  if(isExistSDcard())//判断是否有内存卡
  {
   path = new File(PATH + PATH_IMAGE);
  }
  else
  {
   path = new File(getDataPath(context)+PATH_IMAGE);
  }
  return path.getPath();
 }
 public static boolean isExistSDcard()//判断是否有内存卡
 {
   if (Environment.getExternalStorageState().equals(
     Environment.MEDIA_MOUNTED)) {
    return true;
   } else {
    return false;
   }
 }
 public static String getDataPath(Context context)
 {
  return "/data/data/" + context.getPackageName();
 }
}
