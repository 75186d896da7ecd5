/*
 * Builds the storage path for an uploaded content image from the configured "url" value, a
 * directory taken from this class's bean name, a yyyyMMdd folder for the current day and a file
 * name that puts a timestamp and random digits before the upload's base name. baseName keeps only
 * the last segment of the given name, so the timestamp and random digits stay at the start of the
 * stored file name.
 */
package com.quatelor.imageManager.biz.service.impl;

import com.quatelor.imageManager.api.paramBean.ImageManagerParamBean;
import com.quatelor.imageManager.api.service.ContentImageManagerService;
import com.quatelor.imageManager.biz.service.base.BaseImageManagerService;
import com.quatelor.pojo.StringUtil;
import com.quatelor.pojo.common.BeanUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Service;

/**
 * Content模块图片上传服务接口
 * 
 */
@Service("contentimagemanagerservice")
public class ContentImageManagerServiceImpl extends BaseImageManagerService implements ContentImageManagerService {

  @Override
  public String getImagePath(ImageManagerParamBean imageManagerParamBean) {
    String url = super.getConfigField("url",imageManagerParamBean);    
    // A new formatter per call, because SimpleDateFormat must not be shared between threads.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd"); 
    String dateStr = sdf.format(new Date());
    String prefix = BeanUtil.getBeanNameByImageManagerBean(this.getClass());
    String directory = StringUtil.getFirstLowerString(prefix);
    // Milliseconds divided by 1000 give whole epoch seconds.
    long time = new Date().getTime() / 1000L;
    // Math.random() is in [0,1), so this yields 10 to 99 and always two digits, e.g. 0.5 gives 55.
    int random = (int)(Math.random()*90+10);
    // E.g. time 1000, random 42 and name "a/b\c.jpg" give "100042_c.jpg".
    String fileName = String.valueOf(time) + String.valueOf(random) + "_" + baseName(imageManagerParamBean.getFileName());
    String imagePath = url + directory + "/" + dateStr + "/" + fileName;
    return imagePath;
  } 

  private static String baseName(String fileName) {
    if (fileName == null) {
      return null;
    }
    // With no separator lastIndexOf gives -1 and the whole name is kept, while a trailing
    // separator leaves an empty string.
    int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
    return fileName.substring(idx + 1);
  }

}
