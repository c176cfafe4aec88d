// Stand-in for the image selector screen: lists the device's pictures (MediaStore) through the config's loader, ticks up to maxNum and returns their paths as "result".
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yuyh.library.imgsel.common.Constant;

import java.util.ArrayList;

public class ImgSelActivity extends Activity {
    private static ImgSelConfig pendingConfig;

    private ImgSelConfig config;
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private Button btnConfirm;
    private BaseAdapter adapter;

    // 配置里含 ImageLoader，不能放进 Intent，交给静态字段传递
    public static void startActivity(Activity activity, ImgSelConfig config, int requestCode) {
        pendingConfig = config;
        activity.startActivityForResult(new Intent(activity, ImgSelActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = pendingConfig;
        if (config == null) {
            finish();
            return;
        }
        if (config.statusBarColor != 0) getWindow().setStatusBarColor(config.statusBarColor);
        if (config.rememberSelected && Constant.imageList != null) selected.addAll(Constant.imageList);
        loadImages();

        // Unlike the library's selector, this screen has no folder list, camera cell, crop step or
        // preview. It shows one three-column grid of every picture, newest first.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(images.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        btnConfirm = new Button(this);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        root.addView(btnConfirm);
        setContentView(root);
        updateConfirm();
    }

    private void loadImages() {
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null) images.add(path);
            }
        } catch (RuntimeException e) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private void toggle(String path) {
        if (!config.multiSelect) {
            selected.clear();
            selected.add(path);
            confirm();
            return;
        }
        if (selected.remove(path)) {
            // 取消勾选
        } else if (selected.size() >= config.maxNum) {
            Toast.makeText(this, "最多选择" + config.maxNum + "张", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateConfirm();
    }

    private void updateConfirm() {
        btnConfirm.setText("确定(" + selected.size() + "/" + config.maxNum + ")");
        btnConfirm.setEnabled(!selected.isEmpty());
    }

    private void confirm() {
        Constant.imageList = new ArrayList<>(selected);
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("result", new ArrayList<>(selected)));
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                cell = new FrameLayout(ImgSelActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                ImageView image = new ImageView(ImgSelActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(size, size));
                CheckBox check = new CheckBox(ImgSelActivity.this);
                check.setClickable(false);
                check.setFocusable(false);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            String path = images.get(position);
            config.loader.displayImage(ImgSelActivity.this, path, (ImageView) cell.getChildAt(0));
            ((CheckBox) cell.getChildAt(1)).setChecked(selected.contains(path));
            return cell;
        }
    }
}
