/*
 * Extends the success and failure callbacks with a separate callback for a successful deletion.
 */
package com.rd.reson8.tcloud.repository.Listener;

public interface IShareListener extends UserActionListener {
    void onDeleteSuccess();
}
