/*
 * Declares three operations, each taking a VideoManagerParamBean, returning a BaseResultBean and
 * declaring the checked Exception, so callers must catch or propagate it.
 */
package com.quatelor.imageManager.api.service;

import com.quatelor.imageManager.api.paramBean.VideoManagerParamBean;
import com.quatelor.pojo.api.BaseResultBean;

public interface CustomizeVideoManagerService {
    public BaseResultBean getSecurityToken(VideoManagerParamBean paramBean) throws Exception;

    public BaseResultBean doUpload(VideoManagerParamBean paramBean) throws Exception;

    public BaseResultBean getUrl(VideoManagerParamBean paramBean) throws Exception;

}
