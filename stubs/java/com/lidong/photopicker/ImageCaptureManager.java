package com.lidong.photopicker;

/**
 * Stands in for PhotoPicker's ImageCaptureManager (com.lidong.photopicker, not served). The
 * screens only declare a field of this type; taking a picture is done by PhotoPickerActivity.
 */
public class ImageCaptureManager {
}
