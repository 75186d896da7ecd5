/*
 * Declares ten operations, each accepting an ImageManagerParamBean and returning a BaseResultBean.
 * All inputs arrive in one bean type and all results leave in one wrapper. Its methods line up one
 * for one with the Comment, Content, ExcelUpload and Product manager service interfaces.
 */
package com.quatelor.imageManager.api.service;

import com.quatelor.imageManager.api.paramBean.ImageManagerParamBean;
import com.quatelor.pojo.api.BaseResultBean;

public interface MaintainImageManagerService {

    /**
     * Every operation declares the checked Exception. A caller therefore has to catch or rethrow
     * it even where a given implementation never fails, because the contract permits any checked
     * exception.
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
