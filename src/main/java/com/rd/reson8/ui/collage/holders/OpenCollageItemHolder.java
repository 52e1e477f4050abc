/*
 * Shows one open collage as a square grid of part tiles in a flexible list row and lets the user
 * join a free part. bindViewHolder hands the model to ItemViewHolder.loadData, which rebuilds the
 * tiles from the collage's mode layout and attaches a JoinerListener to each joinable tile. A
 * click stores the tile's part id in this item's mPartId and then calls gotoPart. gotoPart checks
 * login, hosting, mode, availability and role before opening the recorder through MixRecordUtil;
 * it first registers the join with the server through ReleaseUtils.joinCR unless the role check
 * returns 1. When no part id was stored, gotoPart falls back to the first free part of the mode.
 */
package com.rd.reson8.ui.collage.holders;

import android.content.Context;
import android.graphics.RectF;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rd.lib.ui.PreviewFrameLayout;
import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.R;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.backend.model.CollageInfo;
import com.rd.reson8.collage.MixRecordUtil;
import com.rd.reson8.collage.utils.RCollageHandler;
import com.rd.reson8.collage.widget.VideoPreviewLayout;
import com.rd.reson8.common.livedata.holder.AbstractItemHolder;
import com.rd.reson8.shoot.model.CRHosterInfo;
import com.rd.reson8.shoot.model.IMixInfo;
import com.rd.reson8.shoot.model.ModeInfo;
import com.rd.reson8.shoot.utils.CollageModeHandler;
import com.rd.reson8.shoot.utils.ReleaseUtils;
import com.rd.reson8.tcloud.model.UserInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class OpenCollageItemHolder extends AbstractItemHolder<CRInfo, OpenCollageItemHolder.ItemViewHolder> {
    public static final String ACTION_JOINER_MSG = "join_msg";
    public static final String PARAM_INDEX = "param_index";
    /**
     * Part id set by the last tile click; -1 means none, and gotoPart then picks one with
     * getRandomPartId.
     */
    private int mPartId = -1;

    public OpenCollageItemHolder(CRInfo info) {
        super(info);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_collage_layout;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List<Object> payloads) {
        // The item itself is passed along too, so listeners created while loading can write their
        // part id back into it.
        holder.loadData(getModel(), position, this);
    }

    /**
     * get the joinned part id for manual join
     */
    public int getPartId() {
        return mPartId;
    }

    private String TAG = "OpenCollageItemHolder";

    /**
     * 返回自动选取的part id
     */
    private int getRandomPartId(List<IMixInfo> list, CRInfo bJoin) {
        // Despite its name the choice is not random: it returns the id of the first part in list
        // order whose id, as a decimal string, is neither the host's nor a joiner's mbindex. It
        // returns -1 when the collage or list is null or every part is taken. Example: parts 0, 1,
        // 2 with host mbindex "0" and one joiner at "2" give 1.
        int def = -1;
        if (bJoin == null) {
            return def;
        }

        if (list == null)
            return def;

        if (list.size() < 0)
            return def;

        IMixInfo tmp = null;

        // Taken parts are kept as mbindex strings, so each part id is converted with
        // Integer.toString before the contains lookup.
        List<String> bJoined = new ArrayList<>();

        //hoster part id
        bJoined.add(bJoin.getMbindex());

        //joinner's id
        if (bJoin.getMoreuser() != null
                && bJoin.getMoreuser().size() > 0) {
            for (CRMoreUserBean bean : bJoin.getMoreuser()) {
                bJoined.add(bean.getMbindex());
            }
        }

        //filters
        for (IMixInfo info : list) {
            if (bJoined.contains(Integer.toString(info.getId()))) {
                continue;
            }

            tmp = info;
            break;
        }

        bJoined.clear();
        return tmp == null ? def : tmp.getId();
    }

    /**
     * Runs its checks in a fixed order, and each failed check ends the call with a toast, a log
     * line or a broadcast: login, model present, caller not the host, mode known, collage
     * available, part id found, role allowed.
     */
    public void gotoPart(Context context, String uid, OpenCollageItemHolder holder) {
        if (TextUtils.isEmpty(uid)) {
            // An empty uid, which JoinerListener passes when no user is signed in, asks for login
            // through a local broadcast instead of joining.
            sendLocalBroardcast(context, "user_need_login");
        } else {
            CRInfo crinfo = holder.getModel();

            if (crinfo == null) {
                Log.e(TAG, "gotoPart: CRInfo is null");
                return;
            }

            if (uid.equals(crinfo.getUid())) {
                AbstractItemHolder.onToast(context, context.getString(R.string.hoster_can_not_join));
                return;
            }

            int mbid = crinfo.getMbid(); //mode id
            ModeInfo modeInfo = CollageModeHandler.getInstance().getModeInfo(mbid);

            if (modeInfo == null) {
                Log.e(TAG, "gotoPart: mode is null");
                return;
            }
            final ModeInfo modelIfor = modeInfo;

            int re = holder.getPartId();
            final String recordVID = crinfo.getGid();
            // A part chosen by tapping wins; the first free part is taken only when no tap stored
            // an id.
            if (re == -1) {
                re = getRandomPartId(modeInfo.getList(), crinfo);
            }

            // an already joined part takes precedence over the chosen one
            String mJoinedPartId = crinfo.getCurrentUserPartId(uid);
            // The string "-1" is the no-part value here; any other value must parse as an int and
            // replaces the chosen part.
            if (!Integer.toString(-1).equals(mJoinedPartId)) {
                re = Integer.parseInt(mJoinedPartId);
            }

            // Availability is checked after the part is chosen but before the -1 check, so an
            // unavailable collage shows its status message even when no part is left. Statuses
            // other than del, fabu and overtime return without a toast.
            if (!crinfo.isAvailable()) {
                String gStatus = crinfo.getGstatus();
                String msg = null;

                if (gStatus.equals("del")) {
                    msg = getString(context, R.string.cr_delete_msg);
                } else if (gStatus.equals("fabu")) {
                    msg = getString(context, R.string.cr_fabu_msg);
                } else if (gStatus.equals("overtime")) {
                    msg = getString(context, R.string.cr_overtime_msg);
                }

                if (!TextUtils.isEmpty(msg)) {
                    AbstractItemHolder.onToast(context, msg);
                }
                return;
            }

            // -1 here means there was no tap, no free part and no existing part held by the
            // caller.
            if (-1 == re) {
                Log.e(TAG, "gotoPart: getpart result ：" + re);
                return;
            }

            try {
                int cur = RCollageHandler.getCurrentUserRole(uid, crinfo);
                // Role 2 is refused with the once-per-user message; role 1 goes straight to
                // recording, and any other role registers the join first.
                if (cur == 2) {
                    AbstractItemHolder.onToast(context, R.string.everyone_limit_once_collage);
                    return;
                }

                // The host's mbindex is parsed inside the try, so a non-numeric value is caught
                // and printed, and nothing opens.
                int hostId = Integer.parseInt(crinfo.getMbindex());
                final int partId = re;

                //记录信息
                CollageInfo mCollageInfo = RCollageHandler.initCollage(false, uid, crinfo, modelIfor);
                // Built before the branch so that both the direct path and the asynchronous
                // success callback pass the same hoster data to the recorder.
                final CRHosterInfo crHosterInfo = new CRHosterInfo(crinfo.getUid(), crinfo.getCurrentPartCount(), crinfo.getMaxauthor(), crinfo.getCover(), crinfo.getTitle());
                if (cur == 1) {
                    MixRecordUtil.gotoPart(context, partId, recordVID, hostId, modelIfor, mCollageInfo, crHosterInfo, crinfo.getTimelimit());
                } else {
                    final CollageInfo mCInfo = mCollageInfo;

                    //通知服务端
                    ReleaseUtils.joinCR((AppCompatActivity) context, partId, recordVID, new ReleaseUtils.IRelease() {
                        @Override
                        public void onUploadSuccess(boolean isSuc, String msg) {
                            // The recorder opens only after the server reports success; otherwise
                            // the user sees join_collage_failed.
                            if (isSuc)
                                MixRecordUtil.gotoPart(context, partId, recordVID, hostId, modelIfor, mCInfo, crHosterInfo, crinfo.getTimelimit());
                            else {
                                AbstractItemHolder.onToast(context, R.string.join_collage_failed);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Click handler for a joinable tile; it carries the tile's part id into the item and starts
     * the join flow with the signed-in user's id.
     */
    class JoinerListener implements View.OnClickListener {
        /**
         * to get the corresponding relay item
         */
        private CRInfo rCollage;

        private int partId;

        private OpenCollageItemHolder tmp;

        private int indexRecyceView;

        public JoinerListener(CRInfo crInfo, int partId, int nIndexRecyceView, OpenCollageItemHolder holder) {
            this.partId = partId;
            rCollage = crInfo;
            tmp = holder;
            indexRecyceView = nIndexRecyceView;
        }

        @Override
        public void onClick(View view) {
            // Written before gotoPart so that holder.getPartId() inside it returns this tile's
            // part rather than -1.
            tmp.mPartId = partId;
            String currentUid = "";

            UserInfo u = ServiceLocator.getInstance(view.getContext()).getCurrentUser();
            if (u != null) {
                currentUid = u.getId();
            }

            gotoPart(view.getContext(), currentUid, tmp);
        }
    }

    /**
     * Row view for one collage: mPlayerParent receives one tile per part inside the preview frame.
     */
    class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.playerParent)
        FrameLayout mPlayerParent;

        @BindView(R.id.previewFrame)
        PreviewFrameLayout mPreviewFrame;

        private int bgColor;

        private int textColor;

        /**
         * join button text size
         */
        private int joinerTextSize = 9;

        String TAG = "OpenCollageItemHolder";

        Context mContext;

        ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            // An aspect ratio of 1 keeps the preview frame square, and the part rectangles are
            // placed within it.
            mPreviewFrame.setAspectRatio(1d);
            mContext = view.getContext();


            bgColor = mContext.getResources().getColor(R.color.relay_progress_bg);
            joinerTextSize = CoreUtils.dpToPixel(4);
            textColor = mContext.getResources().getColor(R.color.transparent_white);
        }

        /**
         * Maps a part id to its occupant. A match with the collage's own mbindex returns the host,
         * wrapped in a new CRMoreUserBean; otherwise it returns the joiner whose mbindex equals
         * the id as a string, or null when the part is free. Example: bindex 3 matches an mbindex
         * of "3".
         */
        private CRMoreUserBean getTargetUser(int bindex, CRInfo info) {
            CRMoreUserBean target = null;

            if (info.getMbindex().equals(Integer.toString(bindex))) {
                target = new CRMoreUserBean(info);
                return target;
            }

            List<CRMoreUserBean> list = info.getMoreuser();
            if (list != null
                    && list.size() > 0) {
                for (CRMoreUserBean item : list) {
                    if (item.getMbindex().equals(Integer.toString(bindex))) {
                        target = item;
                        break;
                    }
                }
            }

            return target;
        }

        /**
         * Copies the stream into memory in 1024-byte chunks until read returns -1, then closes
         * both streams.
         */
        public byte[] readStream(InputStream inStream) throws Exception {
            byte[] buffer = new byte[1024];
            int len = -1;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            while ((len = inStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] data = outStream.toByteArray();
            outStream.close();
            inStream.close();
            return data;
        }

        FrameLayout.LayoutParams lp;
        FrameLayout.LayoutParams lpCenter;

        private CRInfo info;
        private String currentUid;
        private int position;

        public void loadData(CRInfo crInfo, int index, OpenCollageItemHolder holder) {
            info = crInfo;
            position = index;

            // The holder is recycled across rows, so tiles from the previous collage are removed
            // before new ones are added.
            mPlayerParent.removeAllViews();

            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            lpCenter = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lpCenter.gravity = Gravity.CENTER;

            // The layout comes from the collage's mode id; an unknown mode falls back to one
            // full-frame tile showing the cover.
            ModeInfo modeInfo = CollageModeHandler.getInstance().getModeInfo(info.getMbid());

            if (modeInfo != null) {
                FrameLayout.LayoutParams lpHost = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                lpHost.gravity = Gravity.TOP | Gravity.RIGHT;
                lpHost.topMargin = CoreUtils.dpToPixel(5);
                lpHost.rightMargin = CoreUtils.dpToPixel(5);


                Context mContext = mPlayerParent.getContext();

                List<IMixInfo> infoList = modeInfo.getList();

                UserInfo u = ServiceLocator.getInstance(mContext).getCurrentUser();
                if (u != null) {
                    currentUid = u.getId();
                }

                // The parent's border colour shows wherever the part rectangles leave gaps between
                // the tiles.
                if (infoList != null
                        && infoList.size() > 0) {
                    mPlayerParent.setBackgroundColor(mPlayerParent.getResources().getColor(R.color.collage_border_line));
                    for (IMixInfo iMixInfo : infoList) {
                        RectF temp = iMixInfo.getRectF();
                        VideoPreviewLayout itemVideoParent = new VideoPreviewLayout(mContext, null);
                        itemVideoParent.setBackgroundColor(bgColor);
                        itemVideoParent.setClearBorderLine(true);
                        itemVideoParent.setCustomRect(temp);
                        mPlayerParent.addView(itemVideoParent, lp);

                        CRMoreUserBean tmp = getTargetUser(iMixInfo.getId(), info);

                        // A free part gets a join button bound to its part id.
                        if (tmp == null) {
                            TextView join = new TextView(mContext);
                            join.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_collage_join, 0, 0);
                            join.setTextSize(joinerTextSize);
                            join.setTextColor(textColor);
                            join.setGravity(Gravity.CENTER);
                            join.setText(R.string.join_collage);
                            // A negative compound padding draws the label closer to its icon than
                            // the default spacing.
                            int textPadding = -CoreUtils.dpToPixel(5);
                            join.setCompoundDrawablePadding(textPadding);

                            JoinerListener joinerListener = new JoinerListener(info, iMixInfo.getId(), position, holder);
                            join.setOnClickListener(joinerListener);

                            itemVideoParent.addView(join, lpCenter);
                        } else {
                            // For a part held by a joiner who has not published, status 6 shows a
                            // disabled under-review label. Otherwise the occupant sees a continue
                            // button for their own part, and everyone else sees a disabled
                            // occupied label.
                            if (!tmp.isHost()) {
                                if (!tmp.isPublishVideo()) {
                                    TextView join = new TextView(mContext);
                                    join.setTextSize(joinerTextSize);
                                    join.setTextColor(textColor);
                                    join.setGravity(Gravity.CENTER);
                                    int textPadding = -CoreUtils.dpToPixel(5);
                                    join.setCompoundDrawablePadding(textPadding);

                                    if (tmp.getStatus() == 6) {
                                        join.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.btn_under_review_collage, 0, 0);
                                        join.setText(R.string.collage_under_review);
                                        join.setEnabled(false);
                                    } else {
                                        join.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.btn_occupied_collage, 0, 0);
                                        if (tmp.getUid().equals(currentUid)) {
                                            join.setText(R.string.join_collage_continue);
                                            JoinerListener joinerListener = new JoinerListener(info, iMixInfo.getId(), position, holder);
                                            join.setOnClickListener(joinerListener);

                                        } else {
                                            join.setText(R.string.join_collage_occupied);
                                            join.setEnabled(false);
                                        }
                                    }

                                    itemVideoParent.addView(join, lpCenter);
                                } else if (tmp.isPublishVideo()) {
                                    SimpleDraweeView mImageView = new SimpleDraweeView(mContext);
                                    itemVideoParent.addView(mImageView, lp);
                                    // Published joiners and the host both show their cover image
                                    // filling the tile.
                                    AbstractItemHolder.setAvatar(mImageView, tmp.getCover());
                                }
                            } else {
                                SimpleDraweeView mImageView = new SimpleDraweeView(mContext);
                                itemVideoParent.addView(mImageView, lp);
                                AbstractItemHolder.setAvatar(mImageView, tmp.getCover());
                            }

                        }
                    }
                }
            } else {
                VideoPreviewLayout itemVideoParent = new VideoPreviewLayout(itemView.getContext(), null);
                itemVideoParent.setBackgroundColor(bgColor);
                itemVideoParent.setClearBorderLine(false);
                // RectF(0, 0, 1, 1) covers the whole frame, so the single tile fills the row.
                itemVideoParent.setCustomRect(new RectF(0, 0, 1, 1));
                mPlayerParent.addView(itemVideoParent, lp);
                // Without a cover the tile stays a plain bgColor square.
                if (!TextUtils.isEmpty(info.getCover())) {
                    SimpleDraweeView mImageView = new SimpleDraweeView(itemView.getContext());
                    itemVideoParent.addView(mImageView, lp);
                    AbstractItemHolder.setAvatar(mImageView, info.getCover());
                }
            }
        }
    }
}
