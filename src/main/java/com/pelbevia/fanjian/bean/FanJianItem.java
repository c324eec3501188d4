/*
 * Holds one post's author name, head image id, post time as a string, and its up and down vote
 * counts, all set by the constructor. Every field is public and also has a getter and setter, so
 * callers may use either. JianTuItem and JianWenItem extend it with their own content.
 */
package com.pelbevia.fanjian.bean;

public class FanJianItem {

    public String authorName; //作者
    public String authorHeadId; //头像ID
    public String pushTime;  //发帖时间
    public int goodCount; //支持数
    public int badCount; //反对数

    /**
     * Has no accessor and is not a constructor argument, so it starts false and changes only
     * through direct writes to the field.
     */
    public boolean hasEstimated = false; //保存是否已经投票

    public FanJianItem( String authorName, String authorHeadId, String pushTime, int goodCount, int badCount){
        this.authorName = authorName;
        this.authorHeadId = authorHeadId;
        this.pushTime = pushTime;
        this.goodCount = goodCount;
        this.badCount = badCount;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorHeadId() {
        return authorHeadId;
    }

    public void setAuthorHeadId(String authorHeadId) {
        this.authorHeadId = authorHeadId;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getGoodCount() {
        return goodCount;
    }

    public void setGoodCount(int goodCount) {
        this.goodCount = goodCount;
    }

    public int getBadCount() {
        return badCount;
    }

    public void setBadCount(int badCount) {
        this.badCount = badCount;
    }
}
