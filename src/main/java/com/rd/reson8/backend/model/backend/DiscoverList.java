/*
 * Adds no members, so it has exactly HomeList's fields, getters and default empty item lists.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

@Keep
public class DiscoverList extends HomeList {
}
