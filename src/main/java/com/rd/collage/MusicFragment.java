/*
 * Lets the user pick, clear and weight the background music of a collage video. The current Music
 * lives in the TempVideoParams singleton, and the cover and title come from the hosting
 * SpliceActivitiy's MusicInfo. After each change the fragment asks the host, held as an
 * IVideoMusicEditor since onAttach, to reload, then redraws its own controls. Picking a track goes
 * through the host's onSelectMusic, and the pick comes back through onActivityResult.
 */
package com.rd.collage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.reson8.tcloud.model.MusicInfo;
import com.rd.vecore.Music;
import com.rd.vecore.VirtualVideo;
import com.rd.veuisdk.IVideoMusicEditor;
import com.rd.veuisdk.R;
import com.rd.veuisdk.SpliceActivitiy;
import com.rd.veuisdk.TempVideoParams;
import com.rd.veuisdk.base.BaseFragment;

public class MusicFragment extends BaseFragment {

    SimpleDraweeView mIvCover;

    TextView mTvMusicName;

    LinearLayout mMusicCover;

    LinearLayout mMusicLayout;
    private SeekBar mSbFactor;

    private IVideoMusicEditor mEditor;

    public static MusicFragment newInstance() {
        Bundle bundle = new Bundle();
        MusicFragment fragment = new MusicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Syncs the slider and the music panel with the shared Music. When music is set, the slider
     * shows its mix factor and is enabled, and cover and title are filled in if the host has a
     * MusicInfo. When no music is set, the panel is hidden and the slider is reset to 100 and
     * disabled. Only the music-present branch casts the host to SpliceActivitiy.
     */
    private void checkFactorUI() {
        Music music = TempVideoParams.getInstance().getMusic();
        if (music != null) {
            mSbFactor.setProgress(music.getMixFactor());
            mSbFactor.setEnabled(true);

            mMusicLayout.setVisibility(View.VISIBLE);
            MusicInfo musicInfo = ((SpliceActivitiy) getActivity()).getMusicInfo();
            if (musicInfo != null) {
                Glide.with(this).load(musicInfo.getMusicIconUrl()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(mIvCover);
                mTvMusicName.setText(musicInfo.getTitle());
            }

        } else {

            mMusicLayout.setVisibility(View.GONE);
            mSbFactor.setProgress(100);
            mSbFactor.setEnabled(false);
        }
    }

    /**
     * Called when a Fragment is first attached to its context.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement IVideoMusicEditor, otherwise this cast throws
        // ClassCastException.
        mEditor = (IVideoMusicEditor) context;
    }

    @Override
    public void initView(View mContentView) {
        mIvCover = $(R.id.ivCover);
        mTvMusicName = $(R.id.tvMusicName);
        mMusicCover = $(R.id.music_cover);
        mMusicLayout = $(R.id.music_layout);
        mIvCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is opened only when the host really is a SpliceActivitiy; with any
                // other host the tap does nothing.
                if (getActivity() instanceof SpliceActivitiy) {
                    ((SpliceActivitiy) getActivity()).onSelectMusic();
                }
            }
        });

        $(R.id.none_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the music hides the panel directly instead of going through
                // checkFactorUI, so the slider keeps its last position and enabled state.
                TempVideoParams.getInstance().setMusicObject(null);
                if (mEditor != null)
                    mEditor.reload(false);
                mMusicLayout.setVisibility(View.GONE);

            }
        });

        mSbFactor = $(R.id.sbFactor);
        // The mix factor ranges over 0 to 500, so the no-music default of 100 sits at one fifth of
        // the track.
        mSbFactor.setMax(500);

        // This must run after mSbFactor is assigned and its max raised, because setProgress clamps
        // to the current max. Under the default max of 100, a stored factor of 300 would show as
        // 100.
        checkFactorUI();

        mSbFactor.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags are written back, so the setProgress calls in checkFactorUI
                // never change the music.
                if (fromUser) {
                    Music music = TempVideoParams.getInstance().getMusic();
                    if (music != null) {
                        music.setMixFactor(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ((TextView) $(R.id.tvFactorType)).setText(R.string.collage_music);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collage_music_layout;
    }

    /**
     * Receive the result from a previous call to startActivityForResult.
     *
     * @param requestCode The requestCode the caller gave for the result
     * @param resultCode  The resultCode reported by the Intent
     * @param data        Extra information reported by the Intent
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result Intent is assumed non-null on RESULT_OK. A null MusicInfo is still passed to
        // the host, but then no new Music is created and the previous Music object stays in
        // TempVideoParams.
        if (resultCode == Activity.RESULT_OK) {
            MusicInfo tempInfo = data.getParcelableExtra("music_info");
            ((SpliceActivitiy) getActivity()).setMusicInfo(tempInfo);
            if (tempInfo != null) {

                Music music = VirtualVideo.createMusic(tempInfo.getMusicPath());
                TempVideoParams.getInstance().setMusicObject(music);
            }
            if (mEditor != null)
                mEditor.reload(false);
            checkFactorUI();
        }

    }
}
