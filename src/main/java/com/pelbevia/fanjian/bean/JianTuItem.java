/*
 * Adds an image path, an image title and an IMG_TYPE kind to the base post; the constructor hands
 * its first five arguments to the base class and keeps the last three.
 */
package com.pelbevia.fanjian.bean;

public class JianTuItem extends FanJianItem{

    
    public String jiantu_path; //图片地址
    public String jiantu_title; //图片标题
    public IMG_TYPE img_type; //图片类型

    public JianTuItem(String authorName, String authorHeadId, String pushTime, int goodCount, int badCount,String jiantu_path,String jiantu_title,IMG_TYPE img_type) {
        super(authorName, authorHeadId, pushTime, goodCount, badCount);
        this.jiantu_path = jiantu_path;
        this.jiantu_title = jiantu_title;
        this.img_type = img_type;
    }

    public enum IMG_TYPE{
        GIF,PIC
    }
}
