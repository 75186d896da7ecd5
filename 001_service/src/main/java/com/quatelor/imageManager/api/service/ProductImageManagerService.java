/*
 * Declares ten operations, each taking an ImageManagerParamBean and returning a BaseResultBean.
 * The request and result types are the same across all of them. The signatures are identical to
 * those of the other four image-manager service interfaces.
 */
package com.quatelor.imageManager.api.service;

import com.quatelor.imageManager.api.paramBean.ImageManagerParamBean;
import com.quatelor.pojo.api.BaseResultBean;

public interface ProductImageManagerService {

    /**
     * Each signature declares the checked Exception, so callers must catch or propagate it for
     * every operation. No method narrows that to a more specific failure type.
     */
    public BaseResultBean getDirectoryList(ImageManagerParamBean paramBean) throws Exception;

    public BaseResultBean getList(ImageManagerParamBean paramBean) throws Exception;

    public BaseResultBean doUpload(ImageManagerParamBean paramBean) throws Exception;

    public BaseResultBean doDown(ImageManagerParamBean paramBean) throws Exception;

    public BaseResultBean doDelete(ImageManagerParamBean paramBean) throws Exception;

    public BaseResultBean doCopy(ImageManagerParamBean paramBean) throws Exception;

    public BaseResultBean getAutoThumbnailUrl(ImageManagerParamBean paramBean) throws Exception;

    public BaseResultBean doCreateFolder(ImageManagerParamBean paramBean) throws Exception;

    public BaseResultBean doDeleteFolder(ImageManagerParamBean paramBean) throws Exception;

    public BaseResultBean getUrl(ImageManagerParamBean paramBean) throws Exception;

}
