/*
 * Keeps three strings, a path, a title and content, in public fields set by its constructor; it
 * does not extend FanJianItem and carries no author or vote data.
 */
package com.pelbevia.fanjian.bean;

public class JianXunItem {

    public String jianxun_path; //图片地址
    public String jianxun_title; //图片标题
    public String jianxun_content; //最受用内容

    public JianXunItem(String jianxun_path, String jianxun_title, String jianxun_content) {
        this.jianxun_path = jianxun_path;
        this.jianxun_title = jianxun_title;
        this.jianxun_content = jianxun_content;
    }

}
