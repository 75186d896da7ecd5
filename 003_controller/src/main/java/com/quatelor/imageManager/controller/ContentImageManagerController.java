/*
 * Mounts the shared image endpoints under "contentimagemanager", so that for example
 * "contentimagemanager/getList" calls getList on the injected ContentImageManagerService.
 */
package com.quatelor.imageManager.controller;

import com.quatelor.imageManager.api.service.ContentImageManagerService;
import com.quatelor.imageManager.biz.service.base.BaseImageManagerService;
import com.quatelor.imageManager.controller.base.BaseImageManagerController;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("contentimagemanager")
public class ContentImageManagerController extends BaseImageManagerController {

    @Resource
    private ContentImageManagerService contentImageManagerService;
    @Override
    public BaseImageManagerService getServiceObject() {
        // The bean must also be a BaseImageManagerService for this cast to succeed; a failing cast
        // surfaces inside each handler's try block as an exception result.
        return (BaseImageManagerService) this.contentImageManagerService;
    }
}
