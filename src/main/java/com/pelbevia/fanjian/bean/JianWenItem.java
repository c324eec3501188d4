/*
 * Adds one text field to the base post; the constructor passes its first five arguments to the
 * base class and stores the sixth.
 */
package com.pelbevia.fanjian.bean;

public class JianWenItem extends FanJianItem{
    
    public String jianwen_content; //最受用内容

    public JianWenItem(String authorName, String authorHeadId, String pushTime, int goodCount, int badCount,String jianwen_content) {
        super(authorName, authorHeadId, pushTime, goodCount, badCount);
        this.jianwen_content = jianwen_content;
    }
}
