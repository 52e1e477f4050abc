/*
 * Callback that asks an implementer to refresh itself.
 */
package com.rd.vecore.models.internal;

public interface IRefresh {
    void refresh();
}
