/*
 * Carries the answer of one image-manager call. Every field is plain and unchecked, so callers
 * fill only those their job needs.
 */
package com.quatelor.imageManager.api.resultBean;

/**
 * What an image manager answers; content carries the stored bytes of a download.
 */
public class ImageManagerResultBean {

    /**
     * The test expects the imageDomain of the storageOss config here.
     */
    private String imageDomain;

    /**
     * Usually the object's key. For copy, getUrl and getAutoThumbnailUrl, the test reads the new
     * key or the URL from this field.
     */
    private String storagePath;

    /**
     * After an upload, the test expects the endpoint with "-internal" removed, followed by the
     * key.
     */
    private String imagePath;

    private String fileName;

    /**
     * fastjson writes a byte array as Base64, so JSON clients must decode it.
     */
    private byte[] content;

    public String getImageDomain() {
        return imageDomain;
    }

    public void setImageDomain(String imageDomain) {
        this.imageDomain = imageDomain;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public void setStoragePath(String storagePath) {
        this.storagePath = storagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }
}
