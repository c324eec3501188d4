package com.pelbevia.fanjian.bean;

/**
 * One settings row: a SETTING_TITLE row shows basic as a heading, a SETTING_CONTENT row shows
 * title and des.
 */
public class SettingItem {

    public static final int SETTING_TITLE = 0;
    public static final int SETTING_CONTENT = 1;

    private int type;
    private String basic; //分组标题
    private String title; //设置项标题
    private String des; //设置项描述

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBasic() {
        return basic;
    }

    public void setBasic(String basic) {
        this.basic = basic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }
}
