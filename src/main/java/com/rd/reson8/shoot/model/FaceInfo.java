/*
 * Describes a face item by local path, title, icon, remote url and an optional drawable resource
 * id. The four-argument constructor leaves drawableId at 0. isExists checks whether a file is
 * present at path through FileUtils. The chaining setters return this, so calls can be strung
 * together.
 */
package com.rd.reson8.shoot.model;

import com.rd.lib.utils.FileUtils;

public class FaceInfo {

    private String path;
    private String title;
    private String icon;
    private String url;
    /**
     * Stays 0 when the four-argument constructor is used.
     */
    private int drawableId=0;
    public int getDrawableId(){
        return drawableId;
    }
    public FaceInfo(String path, String title, String icon, String url, int drawableId) {
        this.path = path;
        this.title = title;
        this.icon = icon;
        this.url = url;
        this.drawableId=drawableId;
    }

    @Override
    public String toString() {
        return "FaceInfo{" +
                "path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                ", url='" + url + '\'' +
                ", drawableId=" + drawableId +
                '}';
    }

    public FaceInfo(String path, String title,String icon,String url){
        this.path=path;
        this.title=title;
        this.icon=icon;
        this.url=url;
    }
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Depends on path alone; url is not consulted.
     */
    public boolean isExists(){
        return FileUtils.isExist(path);
    }

    public String getPath() {
        return path;
    }

    public FaceInfo setPath(String path) {
        this.path = path;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public FaceInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getIcon() {
        return icon;
    }
}
