/*
 * Queries MediaStore for every external image, newest first, and groups them by bucket into
 * ImageFloder entries behind a leading all-photos entry. show lists these entries in a ListView
 * inside a Dialog. Tapping an entry hands the path of its first image, which is the newest, to the
 * caller's OnPicturePicked. encode is independent of the picker: it reads a whole file and returns
 * it as single-line Base64 text.
 */
package com.dalvebex.gaodun.view.activity.invitation;

import android.app.Activity;
import android.app.Dialog;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dalvebex.gaodun.R;
import com.dalvebex.gaodun.adapter.ImageFolderAdapter;
import com.dalvebex.gaodun.model.domain.ImageFloder;
import com.dalvebex.gaodun.model.domain.ImageItem;
import com.dalvebex.gaodun.model.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 选图片：按相册列出本机图片（ImageFolderAdapter），选中一个相册即取其中最新的一张。
 * 第一项“所有照片”不带 imageList，用下一项作封面、images 计数（ImageFolderAdapter 的约定）。
 */
public class PicturePicker {

    public interface OnPicturePicked {
        void onPicturePicked(String path);
    }

    /** Lists the device's picture folders in a dialog; picking one hands on its newest picture. */
    public static Dialog show(final Activity activity, final OnPicturePicked listener) {
        // Loading runs on the calling thread before any dialog exists. When there are no images
        // the caller gets null instead of a dialog, so callers must check for null.
        final ArrayList<ImageFloder> folders = loadFolders(activity);
        if (folders.isEmpty()) {
            ToastUtils.showToast("没有找到图片");
            return null;
        }
        final Dialog dialog = new Dialog(activity, R.style.CancelTheme_DataSheet);
        ListView listView = new ListView(activity);
        final ImageFolderAdapter adapter = new ImageFolderAdapter(activity, folders, R.layout.image_folder_item, null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageFloder folder = folders.get(position);
                adapter.setSelectedFolder(folder);
                // Bucket entries carry imageList, while the leading all-photos entry carries only
                // images, hence the fallback. Both lists follow the DATE_ADDED descending order,
                // so index 0 is the newest. Neither list can be empty, because an entry is only
                // created when an image is added to it.
                ImageItem newest = (folder.imageList != null ? folder.imageList : folder.images).get(0);
                // The dialog is dismissed before the listener runs, so the listener is free to
                // open another screen or dialog.
                dialog.dismiss();
                listener.onPicturePicked(newest.imagePath);
            }
        });
        dialog.setContentView(listView);
        dialog.show();
        return dialog;
    }

    static ArrayList<ImageFloder> loadFolders(Activity activity) {
        ArrayList<ImageFloder> folders = new ArrayList<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return folders;
        }
        ImageFloder all = new ImageFloder();
        all.images = new ArrayList<>();
        // LinkedHashMap keeps buckets in the order each was first seen, so with the descending
        // sort the bucket holding the newest picture comes first.
        Map<String, ImageFloder> buckets = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem(cursor.getString(0));
                // imagePath is copied from path because the picker hands on imagePath.
                item.imagePath = item.path;
                String bucket = cursor.getString(1);
                ImageFloder folder = buckets.get(bucket);
                if (folder == null) {
                    folder = new ImageFloder();
                    folder.setBucketName(bucket);
                    folder.imageList = new ArrayList<>();
                    buckets.put(bucket, folder);
                }
                folder.imageList.add(item);
                all.images.add(item);
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        // The all-photos entry is added only when at least one bucket exists, so an empty result
        // stays empty and show reports that no pictures were found.
        if (!buckets.isEmpty()) {
            folders.add(all);
            folders.addAll(buckets.values());
        }
        return folders;
    }

    /** The file as base64 text, the form the backend takes uploads in; null when it cannot be read. */
    public static String encode(String path) {
        File file = new File(path);
        // The buffer is sized from the file length up front. A missing file reports length 0 and
        // then fails to open, which gives null.
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            // A single read can return fewer bytes than asked for, so the loop continues until the
            // buffer is full. Reaching end of stream first means fewer bytes were available than
            // the length reported, and the method returns null.
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    return null;
                }
                read += n;
            }
            // NO_WRAP keeps the Base64 text on a single line.
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }
}
