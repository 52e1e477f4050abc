/*
 * Declares a public class with no fields or methods.
 */
package com.rd.reson8.ui.user.holder;

public class UndoneDraftHolder {

}
