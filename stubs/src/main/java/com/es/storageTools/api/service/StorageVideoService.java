/*
 * Stand-in for the storage tools api, which can't be had: the video (VOD) service.
 */
package com.es.storageTools.api.service;

import com.es.storageTools.api.paramBean.StorageVideoParamBean;
import com.es.storageTools.api.pojo.BaseStorageResultBean;

public interface StorageVideoService {

    BaseStorageResultBean getSecurityToken(StorageVideoParamBean paramBean) throws Exception;

    BaseStorageResultBean upload(StorageVideoParamBean paramBean) throws Exception;

    BaseStorageResultBean getUrl(StorageVideoParamBean paramBean) throws Exception;
}
