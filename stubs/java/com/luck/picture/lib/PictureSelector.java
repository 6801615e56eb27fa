package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for PictureSelector (com.luck.picture.lib, not served at a version with the options
 * the app calls, and the served one cannot run beside the support libraries). create(activity)
 * .openGallery(type) gathers the options; forResult opens PictureSelectorActivity, whose answer
 * obtainMultipleResult reads.
 */
public class PictureSelector {

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** The chosen pictures of a picker answer; empty when it was cancelled. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object media = data == null ? null : data.getSerializableExtra(PictureSelectorActivity.EXTRA_RESULT);
        return media instanceof List ? (List<LocalMedia>) media : new ArrayList<LocalMedia>();
    }
}
