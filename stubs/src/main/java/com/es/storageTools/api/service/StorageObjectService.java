/*
 * Stand-in for the storage tools api, which can't be had: the object storage (OSS) service.
 */
package com.es.storageTools.api.service;

import com.es.storageTools.api.paramBean.StorageObjectParamBean;
import com.es.storageTools.api.pojo.BaseStorageResultBean;

public interface StorageObjectService {

    BaseStorageResultBean getSecurityToken(StorageObjectParamBean paramBean) throws Exception;

    BaseStorageResultBean getDirectoryList(StorageObjectParamBean paramBean) throws Exception;

    BaseStorageResultBean getList(StorageObjectParamBean paramBean) throws Exception;

    BaseStorageResultBean upload(StorageObjectParamBean paramBean) throws Exception;

    BaseStorageResultBean getUrl(StorageObjectParamBean paramBean) throws Exception;

    BaseStorageResultBean down(StorageObjectParamBean paramBean) throws Exception;

    BaseStorageResultBean delete(StorageObjectParamBean paramBean) throws Exception;

    BaseStorageResultBean copy(StorageObjectParamBean paramBean) throws Exception;

    BaseStorageResultBean getAutoThumbnailUrl(StorageObjectParamBean paramBean) throws Exception;

    BaseStorageResultBean createFolder(StorageObjectParamBean paramBean) throws Exception;

    BaseStorageResultBean delFolder(StorageObjectParamBean paramBean) throws Exception;
}
