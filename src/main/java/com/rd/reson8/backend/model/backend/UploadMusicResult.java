/*
 * Holds a single umid string, null until set.
 */
package com.rd.reson8.backend.model.backend;

public class UploadMusicResult {
    private  String umid;

    public String getUmid() {
        return umid;
    }

    public void setUmid(String umid) {
        this.umid = umid;
    }
}
