/*
 * Holds the inputs of one image-manager call as a mutable bean: the site, the storage key, the
 * file name, the raw bytes and a product code. Each field is only stored and read back, with no
 * checks or defaults.
 */
package com.quatelor.imageManager.api.paramBean;

/**
 * What a caller asks of an image manager; Spring binds it from the request parameters.
 */
public class ImageManagerParamBean {

    private String siteCode;

    private String storagePath;

    private String fileName;

    /**
     * setContent keeps the caller's array itself, not a copy, so later changes to that array show
     * through here.
     */
    private byte[] content;

    /**
     * The test sends it as a request parameter and expects product uploads to refuse an empty
     * value, "a/b" and "..".
     */
    private String productSysCode;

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

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

    public String getProductSysCode() {
        return productSysCode;
    }

    public void setProductSysCode(String productSysCode) {
        this.productSysCode = productSysCode;
    }
}
