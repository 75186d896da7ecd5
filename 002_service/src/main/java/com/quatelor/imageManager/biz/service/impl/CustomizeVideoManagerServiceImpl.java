package com.quatelor.imageManager.biz.service.impl;

import com.quatelor.imageManager.api.service.CustomizeVideoManagerService;
import com.quatelor.imageManager.biz.service.base.BaseVideoManagerService;

import org.springframework.stereotype.Service;

/**
 * 上传视频
 * 
 */
@Service("customizeVideoManagerService")
public class CustomizeVideoManagerServiceImpl extends BaseVideoManagerService implements CustomizeVideoManagerService {

}
