/*
 * Holds one ad entry with its type, link, file, size and display window; it offers only getters
 * and no constructor that sets values, so its private fields are filled by reflection, and @Keep
 * stops code shrinking from renaming the fields whose names match the keys above.
 */
package com.rd.reson8.backend.model.backend;

import android.support.annotation.Keep;

@Keep
public class BannerBean {

    /**
     * ad_id : 1
     * ad_type : image  video 需要单独判断播放、web(用默认浏览器打开)、clubmatter(跳转到俱乐部)
     * ad_link : /view/pc/ad/4.jpg
     * ad_text : 1
     * ad_day_start : 1424678400
     * ad_day_end : 1427068800
     * ad_week : 2,3,7
     * ad_file : /view/img/ad/home/1_pic.jpg
     * ad_width : 0
     * ad_height : 0
     * ad_hour_start : 0
     * ad_hour_end : 24
     */

    private String ad_id;   //广告ID号
    private String ad_type;  //"image","video","web"
    private String ad_link;
    private String ad_text;

    /**
     * Kept as a long, whereas ConductList.Item stores the same key as a String; the hour bounds
     * below are likewise int here but Strings there.
     */
    private long ad_day_start;
    private long ad_day_end;

    /**
     * Left as the raw comma-separated text shown in the sample; nothing here splits it into days.
     */
    private String ad_week;

    private String ad_file;
    private int ad_width;   //图片或者视频宽度
    private int ad_height;
    private int ad_hour_start;
    private int ad_hour_end;


    

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getAd_link() {
        return ad_link;
    }

    public String getAd_text() {
        return ad_text;
    }

    public long getAd_day_start() {
        return ad_day_start;
    }

    public long getAd_day_end() {
        return ad_day_end;
    }

    public String getAd_week() {
        return ad_week;
    }

    public String getAd_file() {
        return ad_file;
    }

    public int getAd_hour_start() {
        return ad_hour_start;
    }

    public int getAd_hour_end() {
        return ad_hour_end;
    }

    public int getAd_width() {
        return ad_width;
    }

    public int getAd_height() {
        return ad_height;
    }
}
