package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lidong.photopicker.PhotoPickerActivity;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stands in for PictureSelector's picker screen (com.luck.picture.lib, not served in a usable
 * form). It lets the photo-picker stand-in list the device's pictures folder and choose, then
 * for each chosen picture writes into the app's cache a centre-cropped copy of the asked aspect
 * ratio (cut path) when cropping is on, and a JPEG-compressed copy of that (or of the original)
 * when compression is on and the file is over the size floor (compress path). It answers
 * RESULT_OK with the LocalMedia list under EXTRA_RESULT, or RESULT_CANCELED.
 */
public class PictureSelectorActivity extends Activity {

    static final String EXTRA_RESULT = "extra_result_media";
    static final String EXTRA_SINGLE = "single";
    static final String EXTRA_CAMERA = "camera";
    static final String EXTRA_CROP = "crop";
    static final String EXTRA_RATIO_X = "ratio_x";
    static final String EXTRA_RATIO_Y = "ratio_y";
    static final String EXTRA_COMPRESS = "compress";
    static final String EXTRA_MIN_COMPRESS_KB = "min_compress_kb";

    private static final int REQUEST_PICK = 1;
    /** Longest side a picture is decoded at for cropping and compressing. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PhotoPickerIntent pick = new PhotoPickerIntent(this);
            pick.setSelectModel(getIntent().getBooleanExtra(EXTRA_SINGLE, false) ? SelectModel.SINGLE : SelectModel.MULTI);
            pick.setShowCarema(getIntent().getBooleanExtra(EXTRA_CAMERA, false));
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(PhotoPickerActivity.EXTRA_RESULT);
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || paths == null || paths.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = getIntent();
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (String path : paths) {
            String cutPath = null;
            if (intent.getBooleanExtra(EXTRA_CROP, false)) {
                cutPath = crop(path, Math.max(1, intent.getIntExtra(EXTRA_RATIO_X, 1)), Math.max(1, intent.getIntExtra(EXTRA_RATIO_Y, 1)));
            }
            String compressPath = null;
            File source = new File(cutPath != null ? cutPath : path);
            if (intent.getBooleanExtra(EXTRA_COMPRESS, false)
                    && source.length() > intent.getIntExtra(EXTRA_MIN_COMPRESS_KB, 100) * 1024L) {
                Bitmap bitmap = decode(source.getPath());
                compressPath = bitmap == null ? null : write(bitmap, "compress_", Bitmap.CompressFormat.JPEG, 60);
            }
            media.add(new LocalMedia(path, cutPath, compressPath));
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, media));
        finish();
    }

    /** The centre of the picture at ratio x:y, written to the cache; null if it is no image. */
    private String crop(String path, int x, int y) {
        Bitmap bitmap = decode(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if ((long) width * y > (long) height * x) {
            width = Math.max(1, (int) ((long) height * x / y));
        } else {
            height = Math.max(1, (int) ((long) width * y / x));
        }
        Bitmap cut = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);
        boolean png = path.toLowerCase(Locale.ROOT).endsWith(".png");
        return write(cut, "crop_", png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90);
    }

    /** The image at path, sampled down so its longest side is at most MAX_SIDE. */
    private static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    private String write(Bitmap bitmap, String prefix, Bitmap.CompressFormat format, int quality) {
        File file = new File(getCacheDir(), prefix + System.nanoTime() + (format == Bitmap.CompressFormat.PNG ? ".png" : ".jpg"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out) ? file.getPath() : null;
        } catch (IOException e) {
            return null;
        }
    }
}
