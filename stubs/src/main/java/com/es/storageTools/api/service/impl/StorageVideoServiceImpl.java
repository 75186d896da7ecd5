/*
 * Stand-in for the VOD video service and its token service, which can't be had: each video is a
 * file named by its videoId under the "folder" of the JSON config it is handed, its play URL is the
 * config's "endpoint" and the videoId, and a token is a random one. An unknown videoId throws.
 */
package com.es.storageTools.api.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.es.storageTools.api.paramBean.StorageVideoParamBean;
import com.es.storageTools.api.pojo.BaseStorageResultBean;
import com.es.storageTools.api.resultBean.StorageVideoResultBean;
import com.es.storageTools.api.service.StorageVideoService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Date;
import java.util.UUID;

import org.springframework.stereotype.Service;

@Service
public class StorageVideoServiceImpl implements StorageVideoService {

    private static final long EXPIRY_MILLIS = 3600 * 1000L;

    public BaseStorageResultBean getSecurityToken(StorageVideoParamBean paramBean) {
        StorageVideoResultBean result = new StorageVideoResultBean();
        result.setSecurityToken(UUID.randomUUID().toString());
        result.setExpiration(new Date(System.currentTimeMillis() + EXPIRY_MILLIS));
        return new BaseStorageResultBean(result);
    }

    public BaseStorageResultBean upload(StorageVideoParamBean paramBean) throws IOException {
        JSONObject config = JSON.parseObject(paramBean.getJsonConfig());
        String videoId = UUID.randomUUID().toString().replace("-", "");
        Path folder = Files.createDirectories(Paths.get(config.getString("folder")));
        try (InputStream inputStream = paramBean.getInputStream()) {
            Files.copy(inputStream, folder.resolve(videoId));
        }
        return new BaseStorageResultBean(answer(config, videoId));
    }

    public BaseStorageResultBean getUrl(StorageVideoParamBean paramBean) throws IOException {
        JSONObject config = JSON.parseObject(paramBean.getJsonConfig());
        if (!Files.isRegularFile(Paths.get(config.getString("folder"), paramBean.getVideoId())))
            throw new NoSuchFileException(paramBean.getVideoId(), null, "no such video");
        return new BaseStorageResultBean(answer(config, paramBean.getVideoId()));
    }

    private static StorageVideoResultBean answer(JSONObject config, String videoId) {
        StorageVideoResultBean result = new StorageVideoResultBean();
        result.setVideoId(videoId);
        result.setPlayUrl(config.getString("endpoint") + videoId);
        return result;
    }
}
