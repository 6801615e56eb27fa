package com.lidong.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * Stands in for PhotoPicker's preview screen (com.lidong.photopicker, not served). It shows the
 * pictures passed, from the current one, one at a time; 删除 removes the one shown. Leaving it
 * (完成 or back) answers RESULT_OK with the pictures left under EXTRA_RESULT. Entries that are
 * no file (the callers' add tile) are not pictures and are left out.
 */
public class PhotoPreviewActivity extends Activity {

    public static final String EXTRA_RESULT = "preview_result";
    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    private final ArrayList<String> photos = new ArrayList<>();
    private int current;
    private ImageView image;
    private TextView count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> paths = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        for (String path : paths == null ? new ArrayList<String>() : paths) {
            if (new File(path).isFile()) {
                photos.add(path);
            }
        }
        current = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0), photos.size() - 1));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        count = new TextView(this);
        count.setGravity(Gravity.CENTER);
        root.addView(count);
        image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A tap steps to the next picture and wraps from the last back to the first; in this stub
        // it takes the place of the library's swipe paging between pictures.
        image.setOnClickListener(v -> {
            if (!photos.isEmpty()) {
                current = (current + 1) % photos.size();
                show();
            }
        });
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(this);
        Button delete = new Button(this);
        delete.setText("删除");
        delete.setOnClickListener(v -> {
            if (!photos.isEmpty()) {
                photos.remove(current);
                current = Math.max(0, Math.min(current, photos.size() - 1));
                show();
            }
        });
        buttons.addView(delete, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> onBackPressed());
        buttons.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        show();
    }

    private void show() {
        if (photos.isEmpty()) {
            count.setText("0/0");
            image.setImageBitmap(null);
            return;
        }
        count.setText((current + 1) + "/" + photos.size());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        image.setImageBitmap(BitmapFactory.decodeFile(photos.get(current), options));
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, photos));
        finish();
    }
}
