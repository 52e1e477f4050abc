/*
 * String values for the type field of collage and relay requests. RequestCRCreateParam picks one
 * based on collage versus relay and on isPublic.
 */
package com.rd.reson8.backend.api.crs;

public final class CRType {

    public final static String PUBLIC_COLLAGE =  "public_collage";
    public final static String PRIVATE_COLLAGE = "private_collage";
    public final static String PUBLIC_RELAY =  "public_relay";
    public final static String PRIVATE_RELAY = "private_relay";

}
