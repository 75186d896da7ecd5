package com.quatelor.pojo;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * The storage settings of application.properties. storageOss and storageVideoVod are the JSON
 * configs handed to the storage services; a video config is found by its getter's name,
 * "getStorageVideo" + the storageVideoType with its first letter upper-cased.
 */
@Component
public class CommonConfig {

    @Value("${configType}")
    private String configType;

    @Value("${storageType}")
    private String storageType;

    @Value("${storageOss}")
    private String storageOss;

    @Value("${storageVideoType}")
    private String storageVideoType;

    @Value("${storageVideoVod}")
    private String storageVideoVod;

    public String getConfigType() {
        return configType;
    }

    public String getStorageType() {
        return storageType;
    }

    public String getStorageOss() {
        return storageOss;
    }

    public String getStorageVideoType() {
        return storageVideoType;
    }

    public String getStorageVideoVod() {
        return storageVideoVod;
    }
}
