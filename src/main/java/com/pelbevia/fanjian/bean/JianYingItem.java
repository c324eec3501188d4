/*
 * Keeps four strings, a URL, a picture, a title and a time, in private fields that callers reach
 * only through the getters and setters. The constructor takes them in that order, so swapping two
 * string arguments compiles silently and stores them in the wrong fields. It does not extend
 * FanJianItem and has no author or vote data.
 */
package com.pelbevia.fanjian.bean;

public class JianYingItem {

    private String yingUrl; //影评url
    private String yingPic; //影评图片
    private String yingTitle; //影评标题
    private String yingTime; //影评时间

    public JianYingItem(String yingUrl, String yingPic, String yingTitle, String yingTime) {
        this.yingUrl = yingUrl;
        this.yingPic = yingPic;
        this.yingTitle = yingTitle;
        this.yingTime = yingTime;
    }

    public String getYingUrl() {
        return yingUrl;
    }

    public void setYingUrl(String yingUrl) {
        this.yingUrl = yingUrl;
    }

    public String getYingTitle() {
        return yingTitle;
    }

    public void setYingTitle(String yingTitle) {
        this.yingTitle = yingTitle;
    }

    public String getYingTime() {
        return yingTime;
    }

    public void setYingTime(String yingTime) {
        this.yingTime = yingTime;
    }

    public String getYingPic() {
        return yingPic;
    }

    public void setYingPic(String yingPic) {
        this.yingPic = yingPic;
    }
}
