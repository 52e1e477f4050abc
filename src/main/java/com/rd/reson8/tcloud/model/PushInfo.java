/*
 * Empty type with no fields or methods.
 */
package com.rd.reson8.tcloud.model;

public class PushInfo {
}
