package com.luck.picture.lib.config;

/**
 * Stands in for PictureSelector's PictureConfig (com.luck.picture.lib, not served in a usable
 * form): the selection mode that answers one picture on its tap.
 */
public final class PictureConfig {

    public static final int SINGLE = 1;

    private PictureConfig() {
    }
}
