/*
 * Declares ten operations that share one shape: each takes an ImageManagerParamBean and returns a
 * BaseResultBean. Any implementation therefore receives its inputs in that single bean and hands
 * every outcome back in the same wrapper type. The method list matches the other image-manager
 * service interfaces signature for signature.
 */
package com.quatelor.imageManager.api.service;

import com.quatelor.imageManager.api.paramBean.ImageManagerParamBean;
import com.quatelor.pojo.api.BaseResultBean;

public interface CommentImageManagerService {

    /**
     * Each method declares the checked Exception rather than a narrower type. Callers must catch
     * it or propagate it, and an implementation may throw any checked exception from any
     * operation.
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
