/*
 * Stand-in for the storage tools api, which can't be had: what a video storage call is handed.
 */
package com.es.storageTools.api.paramBean;

import java.io.InputStream;

public class StorageVideoParamBean {

    private String storageType;

    private String jsonConfig;

    private String storagePath;

    private InputStream inputStream;

    private String videoId;

    public String getStorageType() {
        return storageType;
    }

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getJsonConfig() {
        return jsonConfig;
    }

    public void setJsonConfig(String jsonConfig) {
        this.jsonConfig = jsonConfig;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
