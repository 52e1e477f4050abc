package com.rd.reson8.ui.message;

/**
 * Callback for refreshing the new-message count kept by the implementer.
 */
public interface IFragmentMessage {

    /**
     * update new message count
     */
    void updateNewCount();

}
