/*
 * Stand-in for the storage tools api, which can't be had: what an object storage call is handed.
 */
package com.es.storageTools.api.paramBean;

public class StorageObjectParamBean {

    private String storageType;

    private String jsonConfig;

    private String storagePath;

    private byte[] content;

    public void setStorageType(String storageType) {
        this.storageType = storageType;
    }

    public String getJsonConfig() {
        return jsonConfig;
    }

    public void setJsonConfig(String jsonConfig) {
        this.jsonConfig = jsonConfig;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
