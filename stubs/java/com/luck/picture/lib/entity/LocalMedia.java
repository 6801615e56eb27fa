package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Stands in for PictureSelector's LocalMedia (com.luck.picture.lib, not served in a usable
 * form): a chosen picture, with the paths of its cropped and compressed copies, null when none
 * was written.
 */
public class LocalMedia implements Serializable {

    private final String path;
    private final String cutPath;
    private final String compressPath;

    public LocalMedia(String path, String cutPath, String compressPath) {
        this.path = path;
        this.cutPath = cutPath;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
