/*
 * Unit tests that feed DataManager's static list parsers small hand-built HTML strings and check
 * the parsed fields. post builds one post block with avatar, author, time, a given body and given
 * up and down counts, and picture wraps a picture tag in such a block. Each test joins several
 * blocks, so item order is checked as well.
 */
package com.pelbevia.fanjian;

import static org.junit.Assert.assertEquals;

import com.pelbevia.fanjian.bean.JianTuItem;
import com.pelbevia.fanjian.bean.JianWenItem;
import com.pelbevia.fanjian.bean.JianXunItem;
import com.pelbevia.fanjian.bean.JianYingItem;
import com.pelbevia.fanjian.modle.DataManager;

import java.util.List;

import org.junit.Test;

public class DataManagerTest {

    /**
     * Every block shares one avatar and one author, so only the body and the counts tell blocks
     * apart.
     */
    private static String post(String body, int good, int bad) {
        return "<div><img class=\"u-logo lazy\" data-original=\"http://h/1.png\"><a class=\"u-user-name\">阿贱</a>"
                + "<span class=\"u-time  f-ib f-fr\">2016-05-01</span>" + body
                + "<li class=\"j-r-list-tool-l-up\"><span>" + good + "</span></li>"
                + "<li class=\"j-r-list-tool-l-down\"><span>" + bad + "</span></li></div>";
    }

    private static String picture(String url) {
        return post("<div class=\"j-r-list-c-img\"><img class=\"lazy\" data-original=\"" + url + "\" title=\"t\"></div>", 1, 2);
    }

    @Test
    public void picturesAreGifOnlyWhenTheLinkEndsInGif() {
        // Pictures ending in .gif, .png and .jpeg: only the first should be GIF, and the third
        // path should come through unchanged.
        List<JianTuItem> items = DataManager.getTuLists(picture("http://p/a.gif") + picture("http://p/b.png")
                + picture("http://p/c.jpeg"));
        assertEquals(JianTuItem.IMG_TYPE.GIF, items.get(0).img_type);
        assertEquals(JianTuItem.IMG_TYPE.PIC, items.get(1).img_type);
        assertEquals(JianTuItem.IMG_TYPE.PIC, items.get(2).img_type);
        assertEquals("http://p/c.jpeg", items.get(2).jiantu_path);
    }

    @Test
    public void textPostsReadTheirVoteCountsAuthorAndIndentedText() {
        List<JianWenItem> items = DataManager.getWenLists(
                post("<div class=\"j-r-list-c-desc\">一</div>", 120, 8) + post("<div class=\"j-r-list-c-desc\">二</div>", 0, 31));
        assertEquals(2, items.size());
        assertEquals(120, items.get(0).goodCount);
        assertEquals(8, items.get(0).badCount);
        assertEquals(31, items.get(1).badCount);
        assertEquals("阿贱", items.get(1).authorName);
        assertEquals("http://h/1.png", items.get(1).authorHeadId);
        // The expected text is the div's text with eight leading spaces.
        assertEquals("        二", items.get(1).jianwen_content);
    }

    @Test
    public void xunLinksAndPicturesAreMadeAbsolute() {
        // Both href and src are site-relative here, and the parser is expected to prefix both with
        // the same site root.
        JianXunItem item = DataManager.getXunLists("<div class=\"picbox\"><a href=\"/v/7.html\"><img src=\"/i/7.png\"></a></div>"
                + "<div class=\"titlebox\">猫</div>").get(0);
        assertEquals("http://www.tomjerry.cn/v/7.html", item.jianxun_content);
        assertEquals("http://www.tomjerry.cn/i/7.png", item.jianxun_path);
        assertEquals("猫", item.jianxun_title);
    }

    @Test
    public void yingEntriesTakeThePictureFromTheStyleAndEverySecondNumber() {
        String entries = "";
        // Two entries with a time span and a count span each, so the parser sees four v-num spans:
        // 00:00, 0万, 01:00, 1万. The assertions expect the first and third as the two times.
        for (int i = 0; i < 2; i++) {
            entries += "<div class=\"v\"><div class=\"v-thumb\"><div class=\"v-pic-real\" style=\"background-image:url('http://i/"
                    + i + ".png');\"></div></div><a class=\"v-link\" href=\"http://v/" + i + "\" title=\"T" + i + "\"></a>"
                    + "<span class=\"v-num\">0" + i + ":00</span><span class=\"v-num\">" + i + "万</span></div>";
        }
        List<JianYingItem> items = DataManager.getYingLists(entries);
        // The picture comes from the url inside the style attribute, since that tag has no src.
        assertEquals("http://i/1.png", items.get(1).getYingPic());
        assertEquals("http://v/1", items.get(1).getYingUrl());
        assertEquals("T1", items.get(1).getYingTitle());
        assertEquals("00:00", items.get(0).getYingTime());
        assertEquals("01:00", items.get(1).getYingTime());
    }
}
