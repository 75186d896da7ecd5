/*
 * Stores Excel uploads through the shared image base service. getImagePath puts the file directly
 * under the configured "url" and a directory taken from the bean name, using only the file's base
 * name and no date folder or unique prefix, so uploading the same name again yields the same path.
 * getUrl turns the request into storage parameters through the base class and asks the injected
 * storage service for a URL. It then gathers the request fields, the storage result and the image
 * domain into one ImageManagerResultBean.
 */
package com.quatelor.imageManager.biz.service.impl;

import com.es.storageTools.api.paramBean.StorageObjectParamBean;
import com.es.storageTools.api.pojo.BaseStorageResultBean;
import com.es.storageTools.api.resultBean.StorageObjectResultBean;
import com.es.storageTools.api.service.StorageObjectService;
import com.quatelor.imageManager.api.paramBean.ImageManagerParamBean;
import com.quatelor.imageManager.api.resultBean.ImageManagerResultBean;
import com.quatelor.imageManager.api.service.ExcelUploadManagerService;
import com.quatelor.imageManager.biz.service.base.BaseImageManagerService;
import com.quatelor.pojo.StringUtil;
import com.quatelor.pojo.api.BaseResultBean;
import com.quatelor.pojo.common.BeanUtil;
import com.quatelor.pojo.common.BeanUtils;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Excel文件上传服务接口
 * 
 */
@Service("exceluploadmanagerservice")
public class ExcelUploadManagerServiceImpl extends BaseImageManagerService implements ExcelUploadManagerService {
  /**
   * Storage backend injected by Spring and used only by getUrl.
   */
  @Resource
  private StorageObjectService storageObjectService;


  @Override
  public String getImagePath(ImageManagerParamBean imageManagerParamBean) {
    String url = getConfigField("url", imageManagerParamBean);
    String prefix = BeanUtil.getBeanNameByImageManagerBean(this.getClass());
    String directory = StringUtil.getFirstLowerString(prefix);
    // E.g. a file name "dir\report.xlsx" ends as directory + "/report.xlsx".
    String imagePath = url + directory + "/" + baseName(imageManagerParamBean.getFileName());
    return imagePath;
  }

  private static String baseName(String fileName) {
    if (fileName == null) {
      return null;
    }
    // Whichever separator occurs last wins, so mixed '/' and '\' paths are both cut.
    int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
    return fileName.substring(idx + 1);
  }

  @Override
  public BaseResultBean getUrl(ImageManagerParamBean imageManagerParamBean) throws Exception {
    BaseResultBean resultBean = new BaseResultBean();
    ImageManagerResultBean imageManagerResultBean = new ImageManagerResultBean();
    StorageObjectParamBean storageObjectParamBean = super.getStorageObjectParamBean(imageManagerParamBean);
    BaseStorageResultBean baseResultBean = storageObjectService.getUrl(storageObjectParamBean);
    // The cast expects the storage service to put a StorageObjectResultBean in its result.
    StorageObjectResultBean storageObjectResultBean = (StorageObjectResultBean) baseResultBean.getResult();
    imageManagerResultBean.setImageDomain(getImageDomain(imageManagerParamBean));
    BeanUtils.copyProperties(imageManagerParamBean, imageManagerResultBean);
    BeanUtils.copyProperties(storageObjectResultBean, imageManagerResultBean);
    // isOk is 1 for success, the same 1/0 flag that beforeUpload in the product service uses.
    resultBean.setIsOk(1);
    resultBean.setResult(imageManagerResultBean);
    return resultBean;
  }

}
