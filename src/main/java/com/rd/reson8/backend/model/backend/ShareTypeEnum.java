/*
 * Five lower-case constants; valueOf accepts only these exact names.
 */
package com.rd.reson8.backend.model.backend;

public enum ShareTypeEnum {
    friend,
    video,
    challenge,
    me,
    music;
}
