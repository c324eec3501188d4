package com.pelbevia.fanjian.bean;

/**
 * One drawer entry: its icon, its label and the section it opens.
 */
public class MenuItem {

    private int resId; //图标
    private String name; //名称
    private FANJIAN_TYPE type; //对应的模块

    public MenuItem(int resId, String name, FANJIAN_TYPE type) {
        this.resId = resId;
        this.name = name;
        this.type = type;
    }

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public FANJIAN_TYPE getType() {
        return type;
    }

    public enum FANJIAN_TYPE {
        JIANWEN, JIANTU, JIANXUE, JIANYING, JIANXUN
    }
}
