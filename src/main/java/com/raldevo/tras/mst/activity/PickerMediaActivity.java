/*
 * Image picker that lists every image path from the media store, newest first, in a three-column
 * grid, and collects taps until the requested count is reached. The caller's listener is kept in a
 * static field set by start, so start must be used to open it, and the picked list is passed to
 * that listener before the screen finishes.
 */
package com.raldevo.tras.mst.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raldevo.tras.mst.core.BaseActivity;
import com.raldevo.tras.mst.entity.MediaModel;
import com.wanyu.trtyas.fanyi.R;

import java.io.File;
import java.util.ArrayList;

/**
 * A grid of the device's images; once count are picked they go to the listener.
 */
public class PickerMediaActivity extends BaseActivity {
    private static OnPickListener listener;
    private final ArrayList<MediaModel> picked = new ArrayList<>();

    public interface OnPickListener {
        void onPicked(ArrayList<MediaModel> mediaList);
    }

    public static void start(Activity activity, int count, OnPickListener onPickListener) {
        listener = onPickListener;
        activity.startActivity(new Intent(activity, PickerMediaActivity.class).putExtra("count", count));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_media);
        ArrayList<MediaModel> media = new ArrayList<>();
        // Queries external images sorted by DATE_ADDED descending and projects only the file path
        // column; a null cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                media.add(new MediaModel(cursor.getString(0)));
            }
            cursor.close();
        }
        BaseQuickAdapter<MediaModel, BaseViewHolder> adapter = new BaseQuickAdapter<MediaModel, BaseViewHolder>(R.layout.item_image, media) {
            @Override
            protected void convert(BaseViewHolder holder, MediaModel item) {
                Glide.with(holder.itemView).load(new File(item.getPath())).into((ImageView) holder.getView(R.id.iv_image));
            }
        };
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            // Taps are not deduplicated, so tapping the same image twice counts twice.
            picked.add(media.get(position));
            // The count extra defaults to 1; with a count of 3 the third tap delivers all three
            // models and closes the screen.
            if (picked.size() >= getIntent().getIntExtra("count", 1)) {
                // The same list that collected the picks is handed over, not a copy.
                listener.onPicked(picked);
                finish();
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler_media);
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        recycler.setAdapter(adapter);
    }
}
