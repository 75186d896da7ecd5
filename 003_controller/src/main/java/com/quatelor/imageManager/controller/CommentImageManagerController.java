/*
 * Mounts the image endpoints of BaseImageManagerController under "commentimagemanager" and backs
 * each of them with the injected CommentImageManagerService.
 */
package com.quatelor.imageManager.controller;

import com.quatelor.imageManager.api.service.CommentImageManagerService;
import com.quatelor.imageManager.biz.service.base.BaseImageManagerService;
import com.quatelor.imageManager.controller.base.BaseImageManagerController;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("commentimagemanager")
public class CommentImageManagerController extends BaseImageManagerController {

    @Resource
    private CommentImageManagerService commentImageManagerService;
    @Override
    public BaseImageManagerService getServiceObject() {
        // The cast requires the injected bean to extend BaseImageManagerService too; otherwise
        // every request fails here, and the base handler catches it and writes an exception
        // result.
        return (BaseImageManagerService) this.commentImageManagerService;
    }
}
