/*
 * Exposes a FURenderer instance; several listener interfaces extend this.
 */
package com.rd.reson8.shoot.listener;

import com.faceunity.FURenderer;

public interface IFURenderer {
    FURenderer getFURenderer();
}
