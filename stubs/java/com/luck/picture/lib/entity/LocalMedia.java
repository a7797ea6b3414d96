// Stands in for PictureSelector v2 (io.github.lucksiege:pictureselector), which is not served.
package com.luck.picture.lib.entity;

/**
 * One picked item. path is the Uri the picker returned, realPath a file copy of it in the app's
 * cache, and compressPath a compressed copy, or null when none was made.
 */
public class LocalMedia {

    private String path;
    private String realPath;
    private String compressPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
