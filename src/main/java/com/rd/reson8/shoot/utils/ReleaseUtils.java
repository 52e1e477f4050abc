/*
 * Sends collage and relay requests (join, cancel, create, publish, close, music upload) through
 * the repositories that ServiceLocator supplies, and reports each reply to an IRelease callback as
 * a success flag plus a message. Each method builds or takes a request parameter, gets a LiveData
 * from a repository and attaches an observer to it. Most of these observers use observeForever and
 * remove themselves on the first value, so their callback runs at most once and no lifecycle owner
 * is needed. The boolean return value never carries the server outcome, which arrives later
 * through the observer.
 */
package com.rd.reson8.shoot.utils;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.crs.RequestCRColseParam;
import com.rd.reson8.backend.api.crs.RequestCRCreateParam;
import com.rd.reson8.backend.api.crs.RequestCRJoinParam;
import com.rd.reson8.backend.api.crs.RequestCRSPublishParam;
import com.rd.reson8.backend.api.crs.UploadMusicParam;
import com.rd.reson8.backend.model.backend.UploadMusicResult;
import com.rd.reson8.http.ApiResponse;
import com.rd.reson8.shoot.R;

public class ReleaseUtils {

    private static String TAG = "ReleaseUtils";

    /**
     * Result callback: b_ok is the success flag, and strMessage carries an error message, an id,
     * an empty string or null, depending on which method calls it.
     */
    public interface IRelease {
        void onUploadSuccess(boolean b_ok, String strMessage);
    }

    /**
     * Sends the close request and reports success to the listener at once, without waiting for the
     * close reply; the result is always true.
     */
    public static boolean finishCR( Context context,String gid,IRelease listener){
        closeUndone(context,gid);
        if (listener != null) {
            listener.onUploadSuccess(true, "");
        }
        return true;
    }

    /**
     * 关闭未完成
     *
     * @param context
     * @param gid
     */
    public static void closeUndone(Context context, String gid) {
        // The reply is observed only so the one-shot observer can detach itself; its content is
        // ignored.
        final LiveData<ApiResponse<Object>> liveData = ServiceLocator.getInstance(context).getRelayRespository().user_close_collage_relay(new RequestCRColseParam(gid));
        liveData.observeForever(new Observer<ApiResponse<Object>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<Object> objectResource) {
                // Removing the observer on the first value stops the forever-observer from staying
                // registered and reacting to later values.
                liveData.removeObserver(this);
            }
        });
    }

    /**
     * 加入合拍
     *
     * @param context
     * @param param
     * @param iRelease
     * @return
     */
    public static boolean joinCR(final Context context, RequestCRJoinParam param, final IRelease iRelease) {
        // Needs both context and param; otherwise nothing is sent, an error is logged and false is
        // returned.
        if(context != null && param != null) {
            final LiveData<ApiResponse<Object>> liveData = ServiceLocator.getInstance(context).getCollageRespository().joinCR(param);
            liveData.observeForever(new Observer<ApiResponse<Object>>() {
                @Override
                public void onChanged(@Nullable ApiResponse<Object> objectResource) {
                    // Detaching first means the callback runs once even if the LiveData emits
                    // again.
                    liveData.removeObserver(this);
                    // A null reply counts as a failure but, unlike an unsuccessful reply, shows no
                    // toast.
                    if (objectResource != null) {
                        if (objectResource.isSuccessful()) {
                            // The full name selects the common module's Utils; in this package the
                            // simple name Utils refers to the shoot Utils, as used in publishCRS.
                            com.rd.reson8.common.utils.Utils.onToast(context, context.getString(R.string.join_success));
                            if (iRelease != null) {
                                iRelease.onUploadSuccess(true, "");
                            }
                        } else {
                            com.rd.reson8.common.utils.Utils.onToast(context, context.getString(R.string.join_failed));
                            if (iRelease != null) {
                                iRelease.onUploadSuccess(false, "");
                            }
                        }
                    } else {
                        if (iRelease != null) {
                            iRelease.onUploadSuccess(false, "");
                        }
                    }
                }
            });
            return true;
        }else{
            Log.e(TAG, "joinCR: param is null" );
        }
        return false;
    }

    /**
     * 合拍取消
     * @param context
     * @param partId
     * @param gid
     * @param listener
     * @return
     */
    public static boolean cancel_join_collage(Context context, int partId, String gid, final IRelease listener) {
        // An empty or null gid sends nothing and never calls the listener, yet true is still
        // returned.
        if (!TextUtils.isEmpty(gid)) {
            // Cancelling uses the same joinCR endpoint as joining, with 3 as the third argument
            // instead of the 1 used by the activity-bound joinCR below.
            final LiveData<ApiResponse<Object>> liveData = ServiceLocator.getInstance(context).getCollageRespository().joinCR(new RequestCRJoinParam(gid,partId,3));
            liveData.observeForever(new Observer<ApiResponse<Object>>() {
                @Override
                public void onChanged(@Nullable ApiResponse<Object> objectResource) {
                    liveData.removeObserver(this);
                    if (objectResource != null) {
                        if (objectResource.isSuccessful()) {
                            if (listener != null) {
                                listener.onUploadSuccess(true, null);
                            }
                        } else {
                            if (listener != null) {
                                // A failure passes the reply's errorMessage; success and a null
                                // reply both pass null.
                                listener.onUploadSuccess(false, objectResource.errorMessage);
                            }
                        }
                    } else {
                        if (listener != null) {
                            listener.onUploadSuccess(false, null);
                        }
                    }
                }
            });
        }
        return true;
    }

    /**
     * 合拍参与
     *
     * @param context
     * @param partId
     * @param vid
     * @param listener
     */
    public static boolean joinCR(AppCompatActivity context, int partId, String vid, final IRelease listener) {
        // Unlike the other methods, this observer is bound to the activity lifecycle and is never
        // removed by hand: it is dropped when the activity is destroyed and can fire again for
        // each new value emitted while the activity is active.
        final LiveData<ApiResponse<Object>> liveData = ServiceLocator.getInstance(context).getCollageRespository().joinCR(new RequestCRJoinParam(vid,partId,1));
        liveData.observe(context, new Observer<ApiResponse<Object>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<Object> objectResource) {
                if (objectResource != null) {
                    if (objectResource.isSuccessful()) {
                        if (listener != null) {
                            listener.onUploadSuccess(true, null);
                        }
                    } else {
                        if (listener != null) {
                            listener.onUploadSuccess(false, objectResource.errorMessage);
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onUploadSuccess(false, null);
                    }
                }
            }
        });
        return true;
    }

    /**
     * 合拍发起
     *
     * @param context
     * @param param
     * @param iRelease
     * @return
     */
    public static boolean createCR(final Context context, RequestCRCreateParam param, final IRelease iRelease) {
        if(context != null && param != null) {
            // Creation goes through the relay repository, not the collage repository used for
            // joining.
            final LiveData<ApiResponse<Object>> liveData = ServiceLocator.getInstance(context).getRelayRespository().
                    create_relay(param);
            liveData.observeForever(new Observer<ApiResponse<Object>>() {
                @Override
                public void onChanged(@Nullable ApiResponse<Object> objectResource) {
                    liveData.removeObserver(this);
                    // Every outcome passes an empty message, so the listener gets only the success
                    // flag.
                    if (objectResource != null) {
                        if (objectResource.isSuccessful()) {
                            if (iRelease != null) {
                                iRelease.onUploadSuccess(true, "");
                            }
                        } else {
                            if (iRelease != null) {
                                iRelease.onUploadSuccess(false, "");
                            }
                        }
                    } else {
                        if (iRelease != null) {
                            iRelease.onUploadSuccess(false, "");
                        }
                    }
                }
            });
            return true;
        }else{
            Log.e(TAG, "createCR: param is null" );
        }
        return false;
    }

    /**
     * 合拍发布
     *
     * @param context
     * @param param
     * @param iRelease
     * @return
     */
    public static boolean publishCRS(final Context context, RequestCRSPublishParam param, final IRelease iRelease) {
        if(context != null && param != null) {
            final LiveData<ApiResponse<Object>> liveData = ServiceLocator.getInstance(context).getRelayRespository().
                    publish_shoot(param);
            liveData.observeForever(new Observer<ApiResponse<Object>>() {
                @Override
                public void onChanged(@Nullable ApiResponse<Object> objectResource) {
                    liveData.removeObserver(this);
                    // A null reply is ignored: neither the toast nor the listener runs.
                    if (objectResource != null) {
                        if (objectResource.isSuccessful()) {
                            if (iRelease != null) {
                                iRelease.onUploadSuccess(true, "");
                            }
                        } else {
                            // Unqualified Utils here is this package's Utils, which shows an
                            // auto-hiding dialog.
                            Utils.onToast(context, context.getString(R.string.publish_failed));
                            if (iRelease != null) {
                                iRelease.onUploadSuccess(false, objectResource.errorMessage);
                            }
                        }
                    }
                }
            });
            return true;
        }else{
            Log.e(TAG, "publish_relay: param is null" );
        }
        return false;
    }

    /**
     * 上传音乐
     *
     * @param context
     * @param param
     * @param iRelease
     * @return
     */
    public static boolean uploadMusicInfo(final Context context, UploadMusicParam param, final IRelease iRelease) {
        if(context != null && param != null) {
            // The reply carries an UploadMusicResult; on success its getUmid() value, not an error
            // text, becomes the callback message.
            final LiveData<ApiResponse<UploadMusicResult>> liveData = ServiceLocator.getInstance(context).getRelayRespository().upload_music(param);
            liveData.observeForever(new Observer<ApiResponse<UploadMusicResult>>() {
                @Override
                public void onChanged(@Nullable ApiResponse<UploadMusicResult> objectResource) {
                    liveData.removeObserver(this);
                    // As in publishCRS, a null reply reaches neither branch, so the listener is
                    // not called.
                    if (objectResource != null) {
                        if (objectResource.isSuccessful()) {
                            if (iRelease != null) {
                                iRelease.onUploadSuccess(true, objectResource.data.getUmid());
                            }
                        } else {
                            if (iRelease != null) {
                                iRelease.onUploadSuccess(false, objectResource.errorMessage);
                            }
                        }
                    }
                }
            });
            return true;
        }else{
            Log.e(TAG, "publish_relay: param is null" );
        }
        return false;
    }
}
