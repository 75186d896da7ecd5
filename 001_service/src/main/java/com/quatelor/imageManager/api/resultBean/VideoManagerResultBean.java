/*
 * Carries the answer of one video-manager call. Its fields are plain and unchecked.
 */
package com.quatelor.imageManager.api.resultBean;

/**
 * What a video manager answers.
 */
public class VideoManagerResultBean {

    private String fileName;

    /**
     * After an upload, the test expects the VOD endpoint followed by the returned videoId.
     */
    private String imagePath;

    private String videoId;

    /**
     * Filled by getUrl; the test expects the same endpoint-plus-id URL here.
     */
    private String playUrl;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }
}
