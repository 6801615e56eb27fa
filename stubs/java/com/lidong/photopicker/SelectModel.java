package com.lidong.photopicker;

/**
 * Stands in for PhotoPicker's SelectModel (com.lidong.photopicker, not served): one picture
 * returned on its tap, or several chosen and then confirmed.
 */
public enum SelectModel {
    SINGLE, MULTI
}
