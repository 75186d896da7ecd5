/*
 * Builds product image paths from a per-site storage configuration and checks the product code
 * before upload. getImagePath reads the "storageConfig" JSON for the request's site code, takes
 * its "url" entry and adds the bean-name directory, the product system code and the file's base
 * name. beforeUpload overrides a base-class hook and returns isOk 0 for an empty product code or
 * one holding '/', '\' or "..", which keeps the code a single path segment.
 */
package com.quatelor.imageManager.biz.service.impl;

import com.alibaba.fastjson.JSON;
import com.quatelor.imageManager.api.paramBean.ImageManagerParamBean;
import com.quatelor.imageManager.api.service.ProductImageManagerService;
import com.quatelor.imageManager.biz.service.base.BaseImageManagerService;
import com.quatelor.pojo.StringUtil;
import com.quatelor.pojo.api.BaseResultBean;
import com.quatelor.pojo.common.BeanUtil;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 商品模块图片上传服务接口
 * 
 */
@Service("productimagemanagerservice")
public class ProductImageManagerServiceImpl extends BaseImageManagerService implements ProductImageManagerService {

  @Override
  public String getImagePath(ImageManagerParamBean imageManagerParamBean) {
    String storageConfig = super.getStorageConfig("storageConfig", imageManagerParamBean.getSiteCode());
    // fastjson's parseObject returns a JSONObject, which is used here through the raw Map
    // interface.
    Map map = JSON.parseObject(storageConfig);
    // The cast expects the "url" entry to be a string.
    String url = (String) map.get("url");
    String prefix = BeanUtil.getBeanNameByImageManagerBean(this.getClass());
    String directory = StringUtil.getFirstLowerString(prefix);
    // E.g. code "P1" and file "x/y.png" give url + directory + "/P1/y.png".
    String imagePath = url + directory + "/" + imageManagerParamBean.getProductSysCode() + "/" + baseName(imageManagerParamBean.getFileName());
    return imagePath;
  }

  private static String baseName(String fileName) {
    if (fileName == null) {
      return null;
    }
    // Same cut as the other services: text after the last '/' or '\'.
    int idx = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
    return fileName.substring(idx + 1);
  }

  /**
   * 上传前数据验证
   */
  @Override
  protected BaseResultBean beforeUpload(ImageManagerParamBean imageManagerParamBean) {
    // Starts as success, so a code that passes both checks returns isOk 1 with no message.
    BaseResultBean baseResultBean = new BaseResultBean();
    baseResultBean.setIsOk(1);
    // isEmpty is true for both null and "", so a missing code stops here before the separator
    // checks.
    if (StringUtils.isEmpty(imageManagerParamBean.getProductSysCode())) {
      baseResultBean.setMessage("商品编码不能为空");
      baseResultBean.setIsOk(0);
    } else if (StringUtils.containsAny(imageManagerParamBean.getProductSysCode(), '/', '\\')
        || imageManagerParamBean.getProductSysCode().contains("..")) {
      // A code with a separator or ".." could add or climb directory levels in getImagePath.
      baseResultBean.setMessage("商品编码不合法");
      baseResultBean.setIsOk(0);
    }
    return baseResultBean;
  }
}
