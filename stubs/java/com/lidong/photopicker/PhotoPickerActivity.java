package com.lidong.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for PhotoPicker's picker screen (com.lidong.photopicker, not served). It lists the
 * images in the device's pictures folder, newest first, after a camera tile when asked. In
 * SINGLE mode a tap answers that picture; in MULTI mode taps choose up to the maximum and the
 * button answers them. The answer is RESULT_OK with the paths under EXTRA_RESULT; a picture
 * taken with the camera is saved into the pictures folder and answered the same way.
 */
public class PhotoPickerActivity extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    private static final int REQUEST_CAMERA = 1;
    private static final String CAMERA = "camera";

    private final List<String> items = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private boolean single;
    private int maxTotal;
    private Button done;
    private BaseAdapter adapter;

    /** The image files of the device's pictures folder, newest first. */
    public static List<String> pictures() {
        // This stub lists only the image files directly inside the public Pictures folder, read
        // from disk and sorted newest first, with ties broken by name; PhotoPicker instead queries
        // MediaStore for images across the device's folders.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<File> images = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase(Locale.ROOT);
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".webp"))) {
                images.add(file);
            }
        }
        images.sort((a, b) -> a.lastModified() != b.lastModified() ? Long.compare(b.lastModified(), a.lastModified()) : a.getName().compareTo(b.getName()));
        List<String> paths = new ArrayList<>();
        for (File image : images) {
            paths.add(image.getPath());
        }
        return paths;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        single = !SelectModel.MULTI.name().equals(intent.getStringExtra(EXTRA_SELECT_MODE));
        maxTotal = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        if (intent.getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            items.add(CAMERA);
        }
        List<String> pictures = pictures();
        items.addAll(pictures);
        ArrayList<String> preselected = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        if (!single && preselected != null) {
            for (String path : preselected) {
                if (pictures.contains(path) && selected.size() < maxTotal) {
                    selected.add(path);
                }
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(pictures.isEmpty() ? "没有图片" : "选择图片");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new Thumbnails();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> onPick(items.get(position)));
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        done = new Button(this);
        done.setOnClickListener(v -> answer(selected));
        done.setVisibility(single ? View.GONE : View.VISIBLE);
        root.addView(done);
        setContentView(root);
        showCount();
    }

    private void onPick(String item) {
        if (CAMERA.equals(item)) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else if (single) {
            answer(new ArrayList<>(Arrays.asList(item)));
        } else {
            if (selected.contains(item)) {
                selected.remove(item);
            } else if (selected.size() < maxTotal) {
                selected.add(item);
            }
            showCount();
            adapter.notifyDataSetChanged();
        }
    }

    private void showCount() {
        done.setText("完成(" + selected.size() + "/" + maxTotal + ")");
    }

    private void answer(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || resultCode != RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        // This stub starts the camera without EXTRA_OUTPUT, so the camera app hands back only a
        // small thumbnail Bitmap under "data", and that thumbnail is what gets saved as the JPEG.
        // PhotoPicker's ImageCaptureManager has the camera write the full-size picture to a file
        // instead.
        Object shot = data.getExtras().get("data");
        if (!(shot instanceof Bitmap)) {
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) shot).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>(single ? new ArrayList<>() : selected);
        paths.add(file.getPath());
        answer(paths);
    }

    /** The camera tile and a thumbnail per picture, the chosen ones framed. */
    private class Thumbnails extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = items.get(position);
            int size = parent.getWidth() > 0 ? parent.getWidth() / 3 : 240;
            FrameLayout cell = new FrameLayout(PhotoPickerActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            cell.setPadding(4, 4, 4, 4);
            cell.setBackgroundColor(selected.contains(item) ? Color.rgb(0x64, 0xAB, 0xFF) : Color.WHITE);
            if (CAMERA.equals(item)) {
                TextView camera = new TextView(PhotoPickerActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                cell.addView(camera);
            } else {
                ImageView image = new ImageView(PhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(item, options));
                cell.addView(image);
            }
            return cell;
        }
    }
}
