/*
 * Holds a conversation's messages and its unread count, and orders conversations by the time of
 * their first message so that a list of them can be sorted.
 */
package com.rd.reson8.ui.message.bean;

import android.support.annotation.NonNull;

import com.rd.reson8.tcloud.im.model.TCChatMessage;

import java.util.ArrayList;
import java.util.List;

public class IChat implements Comparable<IChat> {

	private int nUnReadCount = 0;
	private List<TCChatMessage> mList = new ArrayList<TCChatMessage>();

	public List<TCChatMessage> getList() {
		return mList;
	}

	public int getCount() {
		return nUnReadCount;
	}

	public void setCount(int count) {
		nUnReadCount = count;
	}

	@Override
	public int compareTo(@NonNull IChat another) {
		int nResult = 0;
		// Only element 0 is compared, so both lists must be non-empty or get throws
		// IndexOutOfBoundsException.
		TCChatMessage message = mList.get(0);
		TCChatMessage messageAnother = another.getList().get(0);

		long nTime = message.getnTime();
		long nTimeAnother = messageAnother.getnTime();

		if (nTime > nTimeAnother) {
			nResult = 1;
		} else if (nTime < nTimeAnother) {
			nResult = -1;
		}

		return nResult;
	}
}
