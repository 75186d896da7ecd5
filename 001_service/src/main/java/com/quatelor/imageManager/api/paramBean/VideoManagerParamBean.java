/*
 * Holds the inputs of one video-manager call as a mutable bean. The upload travels as a stream
 * rather than bytes, and videoId names an already stored video for lookups. Nothing is checked or
 * defaulted.
 */
package com.quatelor.imageManager.api.paramBean;

import java.io.InputStream;

/**
 * What a caller asks of a video manager; Spring binds it from the request parameters.
 */
public class VideoManagerParamBean {

    private String siteCode;

    private String storagePath;

    private String fileName;

    /**
     * Only the reference is held. This bean never reads or closes the stream, so whoever sets it
     * owns its lifetime.
     */
    private InputStream inputStream;

    /**
     * The test passes it as a request parameter to getUrl and expects an unknown id to answer isOk
     * 0.
     */
    private String videoId;

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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
