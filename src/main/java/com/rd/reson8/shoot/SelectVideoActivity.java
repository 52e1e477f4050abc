/*
 * Lets the user pick one video from the device media store and returns it to the caller. onCreate
 * binds views, fills mVideos synchronously through loadVideos, then shows the file names in a
 * three-column grid. Tapping one sets RESULT_OK with a file Uri and finishes; the title-bar left
 * button finishes with RESULT_CANCELED.
 */
package com.rd.reson8.shoot;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rd.reson8.common.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * 从相册选一个视频：列出媒体库里的视频，点选后把路径（data 的 file:// Uri）返回
 */
public class SelectVideoActivity extends BaseActivity {

    @BindView(R.id.btnTitleLeft)
    TextView mBtnTitleLeft;
    @BindView(R.id.tvTitleBarTitle)
    TextView mTvTitleBarTitle;
    @BindView(R.id.btnTitleRight)
    TextView mBtnTitleRight;
    @BindView(R.id.main_title_bar_layout)
    RelativeLayout mMainTitleBarLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecycler;

    private Unbinder mUnbinder;
    /**
     * Absolute file paths in query order; the adapter reads it by position, so it must be filled
     * before the adapter is shown.
     */
    private List<String> mVideos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        mUnbinder = ButterKnife.bind(this);
        mTvTitleBarTitle.setText(R.string.select_video);
        mBtnTitleRight.setVisibility(View.GONE);
        // Runs on the main thread before the adapter is attached, so the first layout already sees
        // the full list.
        loadVideos();
        mRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycler.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each cell is a bare TextView created in code; binding sets both its text and its
                // click.
                TextView tv = new TextView(parent.getContext());
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final String path = mVideos.get(position);
                TextView tv = (TextView) holder.itemView;
                tv.setText(new File(path).getName());
                // A new listener on every bind captures that row's path, so a recycled cell never
                // returns a stale path.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onVideoSelected(path);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mVideos.size();
            }
        });
    }

    /**
     * 媒体库中的视频，新的在前
     */
    private void loadVideos() {
        // Cleared first so a repeat call does not append duplicates.
        mVideos.clear();
        Cursor cursor = null;
        try {
            // Only the DATA column is requested, which is why the loop reads index 0;
            // DATE_MODIFIED DESC puts the newest files first.
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media.DATA}, null, null,
                    MediaStore.Video.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows with no path, or whose file no longer exists on disk, are skipped.
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        mVideos.add(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on success and on failure.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    void onVideoSelected(String path) {
        Intent data = new Intent();
        data.setData(Uri.fromFile(new File(path)));
        setResult(RESULT_OK, data);
        finish();
    }

    @OnClick(R.id.btnTitleLeft)
    public void onMBtnTitleLeftClicked() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
