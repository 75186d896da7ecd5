package com.quatelor.imageManager.biz.service.impl;

import com.quatelor.imageManager.api.service.CommentImageManagerService;
import com.quatelor.imageManager.biz.service.base.BaseImageManagerService;

import org.springframework.stereotype.Service;

/**
 * 评论模块图片上传服务接口
 * 
 */
@Service("commentimagemanagerservice")
public class CommentImageManagerServiceImpl extends BaseImageManagerService implements CommentImageManagerService  {

}
