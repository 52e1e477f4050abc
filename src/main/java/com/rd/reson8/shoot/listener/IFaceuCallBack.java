/*
 * Delivers a list of FaceInfo results to the implementer in one call.
 */
package com.rd.reson8.shoot.listener;

import com.rd.reson8.shoot.model.FaceInfo;

import java.util.ArrayList;

public interface IFaceuCallBack {
    void onResult(ArrayList<FaceInfo> result);
}
