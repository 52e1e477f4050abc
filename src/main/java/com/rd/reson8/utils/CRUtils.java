/*
 * Helpers that open the detail screen for a gid. gotoCRDetails fetches the info through the relay
 * repository, observes the result and uses the first entry's gid and collage flag to choose the
 * screen. gotoCRDetailsImp makes the choice without a lookup: it opens the collage preview or the
 * relay host after a message-manager call. The context must also be a LifecycleOwner, because the
 * LiveData is observed against it.
 */
package com.rd.reson8.utils;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;

import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.crs.RequestCRInfoParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.common.utils.Utils;
import com.rd.reson8.tcloud.im.TCC2CMessageMgr;
import com.rd.reson8.ui.collage.PreviewInviteCollageActivity;
import com.rd.reson8.ui.relay.RelayHostActivity;

public class CRUtils {
    /**
     * Type labels for the two kinds of project; neither method shown here reads them.
     */
    public final static String ITEM_TYPE_PROJECT__RELAY = "relay";
    public final static String ITEM_TYPE_PROJECT_COLLAGE = "collage";

    /**
     * Loads the info for the given gid and opens the matching collage or relay screen.
     */
    public static void gotoCRDetails(final Context context, String gid) {
        LiveData<ResourceList<CRInfo>> listLiveData =
                ServiceLocator.getInstance(context).getRelayRespository().get_relay(context, new RequestCRInfoParam(gid));
        // The cast fails with ClassCastException unless context is a LifecycleOwner such as an
        // activity; the observer then follows that lifecycle.
        listLiveData.observe((LifecycleOwner) context, new Observer<ResourceList<CRInfo>>() {
            @Override
            public void onChanged(@Nullable ResourceList<CRInfo> crInfoResourceList) {
                // A null or failed result shows the network toast, while a successful but empty
                // list does nothing.
                if (null != crInfoResourceList && crInfoResourceList.isSuccessful()) {
                    if (crInfoResourceList.data.size() > 0) {
                        // Only the first entry is used, and a null entry opens nothing.
                        CRInfo crInfo = crInfoResourceList.data.get(0);
                        if (crInfo != null) {
                            // Uses the gid from the response, not the one that was passed in.
                            gotoCRDetailsImp(context, crInfo.getGid(), crInfo.isCollage());
                        }
                    }
                } else {
                    Utils.onToast(context, context.getString(R.string.please_check_network));
                }
            }
        });
    }

    public static void gotoCRDetailsImp(Context context, String gid, boolean isCollage) {
        // Called the same way, with 0 and an empty string, before either screen opens.
        TCC2CMessageMgr.getInstance(context).setNewCheckVideo(0, "");
        if (isCollage) {
            PreviewInviteCollageActivity.gotoPreviewCollage(context, gid);
        } else {
            RelayHostActivity.gotoRelayHost(context, gid, "");
        }
    }

}
