package com.rd.veuisdk;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.rd.collage.MusicFragment;
import com.rd.reson8.tcloud.model.MusicInfo;

/**
 * Stand-in for the UI SDK's splice editor, reached only past the engine's licence check. It keeps
 * the chosen music and shows the music panel (com.rd.collage.MusicFragment);
 * there is no engine preview to reload and no export.
 */
public class SpliceActivitiy extends FragmentActivity implements IVideoMusicEditor {

    private MusicInfo mMusicInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        content.setId(android.R.id.content + 1);
        setContentView(content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(content.getId(), MusicFragment.newInstance()).commit();
        }
    }

    public MusicInfo getMusicInfo() {
        return mMusicInfo;
    }

    public void setMusicInfo(MusicInfo info) {
        mMusicInfo = info;
    }

    /** the UI SDK's music chooser can't be had: nothing to choose */
    public void onSelectMusic() {
    }

    @Override
    public void reload(boolean onlyMusic) {
    }
}
