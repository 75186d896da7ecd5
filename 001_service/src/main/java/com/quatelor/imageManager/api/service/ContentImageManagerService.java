/*
 * Declares ten operations, each taking an ImageManagerParamBean and returning a BaseResultBean.
 * Callers get every outcome in that one wrapper type. The method set is identical to
 * CommentImageManagerService, so a caller written against one can be adapted to the other by
 * changing only the injected type.
 */
package com.quatelor.imageManager.api.service;

import com.quatelor.imageManager.api.paramBean.ImageManagerParamBean;
import com.quatelor.pojo.api.BaseResultBean;

public interface ContentImageManagerService {

    /**
     * Because every signature declares the broad checked Exception, callers cannot tell failure
     * kinds apart from the declaration alone. They must handle or rethrow Exception around each
     * call.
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
