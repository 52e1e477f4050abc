/*
 * Gathers .mp4, .jpg and .png paths, case-insensitively, from every folder under the SDK root. It
 * shows them as a multiple-choice list. On OK it returns the checked paths in list order, at most
 * count_limit when that is positive. The media_type extra is never read.
 */
package com.rd.veuisdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Stand-in for the UI SDK's album screen: lists the media files under the SDK's root folder,
 * lets the user check up to the configured count and returns their paths as "album_result".
 */
public class AlbumActivity extends Activity {

    static final String MEDIA_TYPE = "media_type";
    static final String COUNT_LIMIT = "count_limit";

    private final ArrayList<String> mPaths = new ArrayList<>();
    private ListView mListView;
    private int mLimit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLimit = getIntent().getIntExtra(COUNT_LIMIT, 0);
        String root = SdkEntry.getRootPath();
        if (!TextUtils.isEmpty(root)) {
            collect(new File(root));
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button btnOk = new Button(this);
        btnOk.setText(android.R.string.ok);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDone();
            }
        });
        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mPaths));
        layout.addView(btnOk);
        layout.addView(mListView, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(layout);
    }

    private void collect(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isDirectory()) {
                collect(f);
            } else {
                String name = f.getName().toLowerCase(Locale.US);
                if (name.endsWith(".mp4") || name.endsWith(".jpg") || name.endsWith(".png")) {
                    mPaths.add(f.getAbsolutePath());
                }
            }
        }
    }

    void onDone() {
        ArrayList<String> result = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mPaths.size(); i++) {
            if (checked.get(i) && (mLimit <= 0 || result.size() < mLimit)) {
                result.add(mPaths.get(i));
            }
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(SdkEntry.ALBUM_RESULT, result);
        setResult(RESULT_OK, data);
        finish();
    }
}
