/*
 * Loads a collage record by id and turns it into display data, reporting the outcome through one
 * listener callback. The constructor first makes sure the shared CollageModeHandler has parsed its
 * mode data, initializing it when needed, and only then calls getRCollage, so no mode lookup runs
 * before parsing succeeds. getRCollage checks connectivity, fetches the record from the collage
 * repository as LiveData and, on the first emitted value, looks up the matching ModeInfo and
 * builds a CollageInfo with initCollage. Every failure path (no network, failed init, empty
 * result, unknown mode) reports onSuccess(false, null, null, null). The static helpers
 * getCurrentUserRole and initCollage can also be called on their own.
 */
package com.rd.reson8.collage.utils;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rd.lib.utils.CoreUtils;
import com.rd.reson8.ServiceLocator;
import com.rd.reson8.backend.api.crs.RequestCRInfoParam;
import com.rd.reson8.backend.model.CRInfo;
import com.rd.reson8.backend.model.CRMoreUserBean;
import com.rd.reson8.backend.model.CollageInfo;
import com.rd.reson8.backend.model.CollageMixInfo;
import com.rd.reson8.common.repository.ResourceList;
import com.rd.reson8.shoot.model.IMixInfo;
import com.rd.reson8.shoot.model.ModeInfo;
import com.rd.reson8.shoot.utils.CollageModeHandler;
import com.rd.reson8.tcloud.model.TinyUserInfo;

import java.util.ArrayList;
import java.util.List;

public class RCollageHandler
{
	private IRCollageListener mIRCollageListener;
	/**
	 * On success, cRInfo, collageInfo and modeInfo are all non-null; on any failure all three are
	 * null and isSuccess is false.
	 */
	public interface IRCollageListener
	{
		void onSuccess(boolean isSuccess, CRInfo cRInfo, CollageInfo collageInfo, ModeInfo modeInfo);
	}
	private String			TAG	= "RCollageHandler";
	private Context			mContext;
	private String			currentUid;
	private boolean			isHostRelease;
	
	/**
	 * Same as the full constructor with isHostRelease set to false.
	 */
	public RCollageHandler(Context context, String currentUid, String vid, 
			IRCollageListener mIRCollageListener)
	{
		this(context,currentUid,vid,mIRCollageListener,false);
	}
	/**
	 * 
	 * @param currentUid
	 *            当前uid
	 * @param gid
	 *            获取cr
	 */
	public RCollageHandler(final Context context, String currentUid, final String gid, 
			IRCollageListener mIRCollageListener,boolean isHostRelease)
	{
		// All fields are assigned before the fetch starts, because when the mode data is already
		// parsed getRCollage runs synchronously inside this constructor and reads them.
		this.isHostRelease = isHostRelease;
		this.currentUid = currentUid;
		mContext = context;
		this.mIRCollageListener = mIRCollageListener;
		if (!CollageModeHandler.getInstance().isDataParsedSuccess())
		{
			// The gid is captured by the callback so the fetch starts only once parsing reports
			// success.
			CollageModeHandler.getInstance().init(context, new CollageModeHandler.ICollageModeHandlerListener()
			{
				
				@Override
				public void onSuccess(boolean isSuccess)
				{
					if (isSuccess)
					{
						getRCollage(gid);
					}else {
						if (RCollageHandler.this.mIRCollageListener != null) 
						{
							RCollageHandler.this.mIRCollageListener.onSuccess(false, null, null, null);
						}
					}
				}
			});
		}else {
			getRCollage(gid);
		}
		
	}
	
	private void getRCollage(String cid) 
	{
		
		// 0 表示无网络
		if (CoreUtils.checkNetworkInfo(mContext)!=0) 
		{
			final LiveData<ResourceList<CRInfo>> liveData = ServiceLocator.getInstance(mContext).
					getCollageRespository().get_collage(new RequestCRInfoParam(cid));
			// observeForever is used because this handler has no lifecycle owner; the observer
			// removes itself on its first call, so only the first emitted value is handled and
			// nothing stays registered afterwards.
			liveData.observeForever(new Observer<ResourceList<CRInfo>>()
			{
				@Override
				public void onChanged(@Nullable ResourceList<CRInfo> CRInfoResourceList)
				{
					liveData.removeObserver(this);
					if (CRInfoResourceList != null && CRInfoResourceList.data != null
							&& CRInfoResourceList.data.size() > 0)
					{
						// Only the first record is used; its mbid selects the parsed mode whose
						// slot list drives initCollage.
						CRInfo cr = CRInfoResourceList.data.get(0);
						ModeInfo modeInfo = CollageModeHandler.getInstance().getModeInfo(cr.getMbid());
						
						if (modeInfo != null) 
						{
							if (cr!=null) 
							{
								CollageInfo cinfo = initCollage(isHostRelease, currentUid, cr, modeInfo); 
								if (mIRCollageListener != null) 
								{
									mIRCollageListener.onSuccess(true, cr,cinfo,modeInfo);
								}
							}else {
								if (mIRCollageListener != null) 
								{
									mIRCollageListener.onSuccess(false, null, null, null);
								}
							}
						}else {
							if (mIRCollageListener != null) 
							{
								mIRCollageListener.onSuccess(false, null, null, null);
							}
						}
					}else {
						if (mIRCollageListener != null) 
						{
							mIRCollageListener.onSuccess(false, null, null, null);
						}
					}
				}
			});
		}else {
			if (mIRCollageListener != null) 
			{
				mIRCollageListener.onSuccess(false, null, null, null);
			}
		}
	}
	
	/**
	 * 获取对应的part
	 */
	private static CRMoreUserBean getPart(String mbIndex, CRInfo cRInfo)
	{
		// Returns the first participant whose mbindex string equals mbIndex, for example "2"
		// matches only an entry whose getMbindex() is "2"; returns null when the list is null,
		// empty or has no match.
		if (cRInfo.getMoreuser() != null && cRInfo.getMoreuser().size() > 0)
		{
			for (CRMoreUserBean collageUserInfo : cRInfo.getMoreuser())
			{
				if (collageUserInfo.getMbindex().equals(mbIndex))
				{
					return collageUserInfo;
				}
			}
		}
		return null;
	}
	
	/**
	 * <pre>
	 * 当前用户角色
	 * @param currentUid
	 *            当前用户uid
	 * @param cRInfo
	 *            合拍视频info
	 * @return 当前用户的角色
	 * 		   -1 还未加入collage
	 * 		   1:等待接受
	 * 		   2:已加入的用户。
	 * 		   3:发起用户
	 * </pre>
	 */
	public static int getCurrentUserRole(String currentUid, CRInfo cRInfo)
	{
		int mRole = -1;
		if (cRInfo == null || TextUtils.isEmpty(currentUid))
		{
			return mRole;
		}
		
		// The creator check runs first, so a uid that is both the creator and listed in moreuser
		// yields 3; a listed participant with status 1 yields 1, any other status yields 2, and a
		// uid found nowhere stays -1.
		if (cRInfo.getUid().equals(currentUid))
		{
			// 发起用户
			mRole = 3;
		}else if (cRInfo.getMoreuser() != null && cRInfo.getMoreuser().size() > 0)
		{
			// 已加入用户
			for (CRMoreUserBean collageUserInfo : cRInfo.getMoreuser())
			{
				if (collageUserInfo.getUid().equals(currentUid))
				{
					// 等待加入
					mRole = collageUserInfo.getStatus() == 1 ? 1 : 2;
					break;
				}
			}
		}
		return mRole;
	}
	
	/**
	 * Builds one CollageMixInfo per slot of the mode, in the mode's list order; returns null when
	 * either modeInfo or cr is null.
	 */
	public static CollageInfo initCollage(boolean isHostRelease,String currentUid, CRInfo cr, ModeInfo modeInfo)
	{
		CollageInfo mCollageInfo = null;
		if (modeInfo != null && cr != null)
		{
			
			ArrayList<CollageMixInfo> collageMixInfos = null;
			mCollageInfo = new CollageInfo();
			mCollageInfo.mUserInfo = new TinyUserInfo(cr.getUid(), cr.getNicheng(), cr.getHeadpic());
			mCollageInfo.setMusicUrl(cr.getVmurl());
			mCollageInfo.setMusicId(cr.getVmid());
			mCollageInfo.setPrivate(cr.isPrivateCollage());
			
			collageMixInfos = new ArrayList<CollageMixInfo>();
			List<IMixInfo> mixInfos = modeInfo.getList();
			int size = mixInfos.size();
			
			// 发起用户的part
			String uid;
			String userIcon;
			String nikeName;
			CollageMixInfo collageMixInfo;
			IMixInfo mixInfo;
			// The creator's slot is found by parsing cr's mbindex as a number, so a non-numeric
			// value throws NumberFormatException; for example "1" makes the slot whose getId() is
			// 1 the host slot.
			int hostPartIndex = Integer.parseInt(cr.getMbindex());
			
			for (int i = 0; i < size; i++)
			{
				boolean isHostPart = false;
				mixInfo = mixInfos.get(i);
				if (mixInfo.getId() == hostPartIndex)
				{
					isHostPart = true;
				}
				if (isHostPart)
				{
					uid = cr.getUid();
					nikeName = cr.getNicheng();
					userIcon = cr.getHeadpic();
					TinyUserInfo childUserInfo = new TinyUserInfo(uid, nikeName, userIcon);
					// The host slot always gets status 2, the creator's own video and cover, and
					// true as the last flag; all other slots pass false.
					collageMixInfo = new CollageMixInfo(mixInfo.getRectF(), mixInfo.getId(), 2, uid, mixInfo.getId(), 
							cr.getCreate_time(), childUserInfo, cr.getVurl(), cr.getCover(), true);
					collageMixInfos.add(collageMixInfo);
				}else
				{
					// A slot with no matching participant gets an empty uid, icon and url, status
					// 0, time 0 and null user info.
					TinyUserInfo userInfo = null;
					// user
					CRMoreUserBean collageUserInfo = getPart(Integer.toString(mixInfo.getId()), cr);
					// uid
					uid = collageUserInfo != null ? collageUserInfo.getUid() : "";
					// 头像和封面
					userIcon = collageUserInfo != null ?
							( collageUserInfo.getStatus() == 2 ? collageUserInfo.getCover()
									: collageUserInfo.getHeadpic()) : "";
					// 是当前用户并且仍在等待接受时不显示封面
					if (!TextUtils.isEmpty(uid) && currentUid.equals(uid) && collageUserInfo.getStatus() == 1)
					{
						userIcon = "";
					}
					userInfo = collageUserInfo != null ? new TinyUserInfo(collageUserInfo.getUid(),
							collageUserInfo.getNicheng(), collageUserInfo.getHeadpic()) : null;
					int status = collageUserInfo != null ? collageUserInfo.getStatus() : 0;
					long time = collageUserInfo != null ? collageUserInfo.getCreate_time() : 0;
					String url = collageUserInfo != null ? collageUserInfo.getVurl() : "";
					collageMixInfo = new CollageMixInfo(mixInfo.getRectF(), mixInfo.getId(), status, uid, mixInfo.getId(), time, userInfo,
							url, userIcon, false);
					collageMixInfos.add(collageMixInfo);
					
				}
			}
			
			mCollageInfo.setArrayList(collageMixInfos);
		}
		return mCollageInfo;
	}
}
