/*
 * Declares ten operations with the same signatures as the image-manager service interfaces. Each
 * takes an ImageManagerParamBean and returns a BaseResultBean, so this interface reuses the image
 * request bean rather than a type of its own. Implementations and callers exchange all inputs and
 * results through those two types.
 */
package com.quatelor.imageManager.api.service;

import com.quatelor.imageManager.api.paramBean.ImageManagerParamBean;
import com.quatelor.pojo.api.BaseResultBean;

public interface ExcelUploadManagerService {

    /**
     * Any method here may throw a checked Exception, since that is the only failure type declared.
     * Code calling these operations must wrap them in a try block or declare Exception itself.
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
