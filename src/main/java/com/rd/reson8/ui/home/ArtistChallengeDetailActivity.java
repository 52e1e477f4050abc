package com.rd.reson8.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.rd.reson8.backend.model.ChallengeBaseInfo;
import com.rd.reson8.backend.model.backend.VideoDetailList;
import com.rd.reson8.ui.discovery.ChallengeDetailActivity;

/**
 * Challenge detail opened from the feed's challenge tag, the challenge lists and search. A star
 * (artist) challenge shows the host-video detail of HostArtistChallengeDetailActivity; a normal one
 * opens ChallengeDetailActivity, the same split DiscoveryMotiveItemHolder makes.
 */
public class ArtistChallengeDetailActivity extends HostArtistChallengeDetailActivity {

    private static final String EXTRA_CHALLENGE = "challenge_base_info";

    /**
     * @param isStar          true for an artist challenge (this screen), false for a normal one
     * @param fromVideoPlayer not used by either screen
     */
    public static void gotoArtistChallengeDetail(Context context, VideoDetailList.ItemBean challengeInfo,
                                                 boolean isStar, boolean fromVideoPlayer) {
        if (!isStar) {
            ChallengeDetailActivity.gotoChallengeDetail(context, challengeInfo);
            return;
        }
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
