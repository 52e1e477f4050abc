/*
 * Replaces a media's video segment with up to three clones: an unchanged lead-in before startTime,
 * a muted, repeating segment at triple the current speed for startTime to endTime, and a tail
 * after endTime. It acts only when objList holds at most one object; otherwise the list is
 * returned unchanged. The list is cleared and refilled, and each new clone is bound to mediaObject
 * when one is given.
 */
package com.rd.vecore.utils.internal;

import com.rd.vecore.models.MediaObject;
import com.rd.xpk.editor.modal.VideoObject;
import com.rd.xpk.editor.modal.VisualM;

import java.util.List;

//定格，重复
class RepeatTimeEffectGenerator implements TimeEffectUtils.TimeEffectGenerator {
	String TAG = "RepeatTimeEffectGenerator";

	/**
	 * 创建特效
	 *
	 * @param mediaObject 素材
	 * @param displayAsp 显示比例
	 * @param objList 列表
	 * @param startTime 开始
	 * @param endTime 结束
	 * @param args 参数
	 * @return list
	 */
	@Override
	public List<VisualM> onGenerateEffect(MediaObject mediaObject, float displayAsp, List<VisualM> objList, float startTime, float endTime, Object... args) {
		if (objList.size() <= 1) {//不支持转场状态下重复

			// Seconds become milliseconds by truncation; for example, startTime 2.0 and endTime
			// 3.0 give start 2000, end 3000 and duration 1000.
			int start = (int) (startTime * 1000);
			int end = (int) (endTime * 1000);
			int duration = end - start;

			/**
			 * 视频对象以基准进行切分，
			 */
			VideoObject pVObj = TimeEffectUtils.onMediaGroup2VideoObj(objList);

			float nSpeed = pVObj.getSpeed();//当前加速倍率
			int nDuration = pVObj.getDuration();//持续时间（播放时间）
			pVObj.getIntrinsicDuration();


			objList.clear();

			int tstart = pVObj.getTimeStart();
			int lstart = pVObj.getTimelineFrom();
			int lend = pVObj.getTimelineTo();
			// A timelineTo of 0 is treated as the full play duration.
			if (lend == 0) {
				lend = nDuration;
			}

			int ltmpEnd = lstart;
			VideoObject video = null;

			//分成3段
			//0~startTime - startTime;
			//startTime~endTime - repeatStartTime~repeatEndTime;
			//endTime~nDuration - endTime~nDuration;

			video = TimeEffectUtils.Clone(pVObj);
			int tmpTend;
			if (start > 0) {//0~startTime - startTime;
				int fstart = pVObj.getTimeStart();
				// The source span grows at the current speed; for example, timeStart 0, speed 1
				// and start 2000 give source 0..2000 and timeline lstart..lstart+2000, capped at
				// lend.
				tmpTend = (int) (fstart + start * nSpeed);
				video.setTimeRange(fstart, tmpTend);
				int tmpLTo = Math.min(ltmpEnd + start, lend);
				video.setTimelineRange(ltmpEnd, tmpLTo);
				if (mediaObject != null) {
					mediaObject.addBindedImageObjectInternal(video, displayAsp);
				}
				objList.add(video);
				tstart = tmpTend;
				ltmpEnd = tmpLTo;
			}

			float speed;
			video = TimeEffectUtils.Clone(pVObj);
			// Continuing the example, the middle clone covers source 2000..3000 and timeline
			// 2000..3000, and its speed becomes 3.0.
			tmpTend = (int) (tstart + duration * nSpeed);
			video.setTimeRange(tstart, tmpTend);
			int tmpLTo = Math.min(lend, lstart + end);
			video.setTimelineRange(ltmpEnd, tmpLTo);
			speed = 3.0f * nSpeed;

			video.setSpeed(speed);
			video.setAudioMute(true);
			video.enableRepeat(true);

			if (mediaObject != null) {
				mediaObject.addBindedImageObjectInternal(video, displayAsp);
			}
			objList.add(video);
			// The tail begins at the source end reported by the middle clone and at the timeline
			// end computed above.
			tstart = video.getTimeEnd();
			ltmpEnd = tmpLTo;

			// There is a tail only when the effect ends before the play duration.
			if (end < nDuration) {
				video = TimeEffectUtils.Clone(pVObj);
				video.setTimeRange(tstart, pVObj.getTimeEnd());
				video.setTimelineRange(ltmpEnd, lend);
				// The tail speed is the source length over the timeline length; for example,
				// source 3000..10000 over timeline 3000..10000 gives 1.0.
				speed = (video.getTimeEnd() - video.getTimeStart() + 0.0f) / (video.getTimelineTo() - video.getTimelineFrom());
				video.setSpeed(speed);

				if (mediaObject != null) {
					mediaObject.addBindedImageObjectInternal(video, displayAsp);
				}
				objList.add(video);
			}

		}
		return objList;
	}


}
