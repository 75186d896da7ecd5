/*
 * Mounts the video endpoints of BaseVideoManagerController (token, upload and URL lookup) under
 * "customizevideomanager" and backs them with the injected CustomizeVideoManagerService.
 */
package com.quatelor.imageManager.controller;

import com.quatelor.imageManager.api.service.CustomizeVideoManagerService;
import com.quatelor.imageManager.biz.service.base.BaseVideoManagerService;
import com.quatelor.imageManager.controller.base.BaseVideoManagerController;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("customizevideomanager")
public class CustomizeVideoManagerController extends BaseVideoManagerController {
    @Resource
    private CustomizeVideoManagerService customizeVideoManagerService;
    @Override
    public BaseVideoManagerService getServiceObject() {
        // Each video handler calls this inside its try block, so a failed cast is written back as
        // an exception result.
        return (BaseVideoManagerService) this.customizeVideoManagerService;
    }
}
