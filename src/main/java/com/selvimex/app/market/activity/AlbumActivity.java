/*
 * Shows the device's pictures in a grid and lets the user pick some of them. initData reads the
 * cap, wires up the grid and the done button, and then either loads the pictures or asks for
 * storage permission, with onRequestPermissionsResult carrying on from there. loadPhotos queries
 * MediaStore on a worker thread and fills photos on the UI thread. Taps go through onPhotoClick
 * into selected, and returnSelected finishes with them. PhotoAdapter reads both lists, so any
 * change to them is followed by notifyDataSetChanged.
 */
package com.selvimex.app.market.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvimex.app.market.R;
import com.selvimex.app.market.bean.photo.PhotoBean;
import com.selvimex.app.market.common.BaseActivity;
import com.selvimex.app.market.utils.UiUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册: lists the device's pictures (MediaStore, newest first) and returns the chosen ones as the
 * result, a ParcelableArrayList of PhotoBean under "result". The "max_piece" extra caps the
 * choice; with 1 a tap returns at once, otherwise taps mark pictures and "完成" returns them.
 */
public class AlbumActivity extends BaseActivity {

    private static final int REQUEST_READ_STORAGE = 1;

    private GridView gridView;
    private TextView emptyView;
    private View doneView;
    private int maxPiece;
    private final List<PhotoBean> photos = new ArrayList<>();
    private final ArrayList<PhotoBean> selected = new ArrayList<>();
    private PhotoAdapter adapter;

    @Override
    public int setLayoutId() {
        return R.layout.activity_album_picker;
    }

    @Override
    protected void initData() {
        setTitle("相册");
        // A missing, zero or negative extra becomes 1 (single pick); for example, -2 gives max(1,
        // -2) = 1.
        maxPiece = Math.max(1, getIntent().getIntExtra("max_piece", 1));
        gridView = getView(R.id.album_grid);
        emptyView = getView(R.id.album_empty);
        doneView = getView(R.id.album_done);
        adapter = new PhotoAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions match photos, because PhotoAdapter counts and reads that same
                // list.
                onPhotoClick(photos.get(position));
            }
        });
        // The done button is only shown and given a listener when more than one picture may be
        // chosen; in single mode a tap returns at once.
        if (maxPiece > 1) {
            doneView.setVisibility(View.VISIBLE);
            doneView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnSelected();
                }
            });
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for any other request code are ignored.
        if (requestCode != REQUEST_READ_STORAGE) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as a denial and closes
        // the screen with RESULT_CANCELED.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            UiUtils.toast("没有读取图片的权限");
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The query runs off the UI thread; the list is shown when it is done.
     */
    private void loadPhotos() {
        // The query can be slow, so it runs on a new thread, and only the UI-thread runnable
        // touches photos and the views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoBean> found = queryPhotos();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the screen is already closing, the finished query is dropped.
                        if (isFinishing()) {
                            return;
                        }
                        // The contents are replaced rather than the list itself, because the
                        // adapter reads this same list.
                        photos.clear();
                        photos.addAll(found);
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }).start();
    }

    private List<PhotoBean> queryPhotos() {
        List<PhotoBean> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the file path column is read, sorted with the most recently modified first.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                int column = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(column);
                    // Rows with no path, or whose file is gone from disk, are skipped so that the
                    // grid only shows loadable files.
                    if (path != null && new File(path).exists()) {
                        list.add(new PhotoBean(path));
                    }
                }
            }
        } catch (Exception e) {
            // On any failure the rows gathered so far are still returned, so the grid may show a
            // partial list or be empty.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    private void onPhotoClick(PhotoBean photo) {
        if (maxPiece == 1) {
            selected.clear();
            selected.add(photo);
            returnSelected();
            return;
        }
        // PhotoBean does not override equals, so contains and remove match the same instance taken
        // from photos.
        if (selected.contains(photo)) {
            selected.remove(photo);
        } else if (selected.size() < maxPiece) {
            // For example, with maxPiece 3 and three already chosen, a fourth tap only shows the
            // limit toast and changes nothing.
            selected.add(photo);
        } else {
            UiUtils.toast("最多选择" + maxPiece + "张图片");
        }
        // Redraws the cells so that their frames follow the new selection.
        adapter.notifyDataSetChanged();
    }

    private void returnSelected() {
        // With nothing chosen, the screen stays open and shows a toast.
        if (selected.isEmpty()) {
            UiUtils.toast("请选择图片");
            return;
        }
        Intent data = new Intent();
        // A copy is sent, so later changes to selected do not reach the result.
        data.putParcelableArrayListExtra("result", new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Works over the activity's photos and selected lists instead of holding any data of its own.
     */
    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public PhotoBean getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is; otherwise a new ImageView is built with a fixed
            // height.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(AlbumActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The height is a third of the screen width; for example, 1080 px wide gives 360
                // px cells.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            }
            PhotoBean photo = getItem(position);
            // A chosen picture shows a blue frame.
            boolean chosen = selected.contains(photo);
            // 4dp of padding lets the background show around the image as a frame; at density 3
            // that is 12 px, and 0 when not chosen.
            int pad = chosen ? (int) (4 * getResources().getDisplayMetrics().density) : 0;
            imageView.setPadding(pad, pad, pad, pad);
            imageView.setBackgroundColor(chosen ? Color.parseColor("#4674FE") : Color.parseColor("#DDDDDD"));
            // Recycled cells are reloaded on every bind, so the old picture gets replaced.
            Glide.with(AlbumActivity.this).load(new File(photo.path)).centerCrop().into(imageView);
            return imageView;
        }
    }
}
