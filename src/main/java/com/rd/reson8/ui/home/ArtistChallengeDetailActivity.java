package com.rd.reson8.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.backend.VideoDetailList;

/**
 * Challenge detail opened from the feed's challenge tag, the challenge lists, search and the undone
 * challenges of "Me": the host-video detail of HostArtistChallengeDetailActivity. Callers that send
 * normal challenges to ChallengeDetailActivity make that split themselves.
 */
public class ArtistChallengeDetailActivity extends HostArtistChallengeDetailActivity {

    private static final String EXTRA_CHALLENGE = "challenge_base_info";

    /**
     * Every caller means this screen, whatever the flags: search passes false, false for a star
     * challenge, the undone challenges of "Me" false, false for the host's own one.
     *
     * @param isStar          the feed tag passes the challenge's star flag; not read
     * @param fromVideoPlayer not read
     */
    public static void gotoArtistChallengeDetail(Context context, VideoDetailList.ItemBean challengeInfo,
                                                 boolean isStar, boolean fromVideoPlayer) {
        Intent intent = new Intent(context, ArtistChallengeDetailActivity.class);
        intent.putExtra(EXTRA_CHALLENGE, challengeInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The challenge lists put a ChallengeBaseInfo under the key; the detail screen reads an
        // ItemBean, so it is converted before the base class reads it.
        Parcelable extra = getIntent().getParcelableExtra(EXTRA_CHALLENGE);
        if (extra instanceof ChallengeBaseInfo) {
            getIntent().putExtra(EXTRA_CHALLENGE, new VideoDetailList.ItemBean((ChallengeBaseInfo) extra));
        }
        super.onCreate(savedInstanceState);
    }
}
