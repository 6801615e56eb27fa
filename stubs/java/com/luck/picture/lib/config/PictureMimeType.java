package com.luck.picture.lib.config;

/**
 * Stands in for PictureSelector's PictureMimeType (com.luck.picture.lib, not served in a usable
 * form): the kind of media the gallery lists. The stand-in lists images only.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
