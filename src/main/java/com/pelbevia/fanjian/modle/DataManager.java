/*
 * Turns fetched page HTML into lists of item beans for four content sections, using jsoup. Each
 * method parses the page once and selects several element lists by class. It then pairs the i-th
 * element of every list into one item. The lists must therefore line up in page order and hold at
 * least as many entries as the list that sets the count, or get(i) throws. The methods share no
 * state and can be called in any order.
 */
package com.pelbevia.fanjian.modle;

import com.pelbevia.fanjian.bean.JianTuItem;
import com.pelbevia.fanjian.bean.JianWenItem;
import com.pelbevia.fanjian.bean.JianXunItem;
import com.pelbevia.fanjian.bean.JianYingItem;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 需要使用的网页数据在这里解析之后再返回
 */
public class DataManager {

    private static String TAG = DataManager.class.getSimpleName();

    /**
     * 段子模块所需要的网页数据解析
     */
    public static List<JianWenItem> getWenLists(String htmlData) {
        List<JianWenItem> jianWenItemList = new ArrayList<>();
        Document document = Jsoup.parse(htmlData);
        // The [class=...] selectors compare the whole class attribute text, not single class
        // names. The double space in the time selector must therefore appear in the page as well.
        Elements nickNames = document.select("[class=u-user-name]");
        Elements imgUrls = document.select("[class=u-logo lazy]");
        Elements times = document.select("[class=u-time  f-ib f-fr]");
        Elements wenTexts = document.select("[class=j-r-list-c-desc]");
        Elements goodNums = document.select("[class=j-r-list-tool-l-up]");
        Elements badNums = document.select("[class=j-r-list-tool-l-down]");
        // Only the nickname count sets how many items are built, and extra entries in the other
        // lists are ignored.
        int size = nickNames.size();
        for (int i = 0; i < size; i++) {
            // Vote counts come from the span text inside each up or down element. Text that is not
            // a plain integer makes Integer.valueOf throw NumberFormatException, which ends the
            // whole parse. The joke text gets eight leading spaces as an indent.
            JianWenItem item = new JianWenItem(nickNames.get(i).text(),
                    imgUrls.get(i).attr("data-original"),
                    times.get(i).text(),
                    Integer.valueOf(goodNums.get(i).select("span").text()),
                    Integer.valueOf(badNums.get(i).select("span").text()),
                    "        "+wenTexts.get(i).text());
            jianWenItemList.add(item);
        }
        return jianWenItemList;
    }

    /**
     * 图片模块所需的解析
     */
    public static List<JianTuItem> getTuLists(String htmlData) {
        List<JianTuItem> tuItemList = new ArrayList<>();
        Document document = Jsoup.parse(htmlData);
        Elements nickNames = document.select("[class=u-user-name]");
        Elements imgUrls = document.select("[class=u-logo lazy]");
        Elements times = document.select("[class=u-time  f-ib f-fr]");
        Elements tuLogos = document.select("[class=j-r-list-c-img]");
        // Narrows the selection to lazy-loaded images inside the picture containers, whose real
        // link is read from data-original.
        Elements tuUrls = tuLogos.select("[class=lazy]");
        Elements goodNums = document.select("[class=j-r-list-tool-l-up]");
        Elements badNum = document.select("[class=j-r-list-tool-l-down]");
        int size = nickNames.size();
        for (int i = 0; i < size; i++) {
            String tuUrl = tuUrls.get(i).attr("data-original");
            String type = tuUrl.substring(tuUrl.length() - 3); //取链接最后三个字符
            JianTuItem.IMG_TYPE img_type;
            // For example, a link ending in .gif gives "gif" and GIF, while .jpeg gives "peg" and
            // falls to PIC. A link shorter than three characters makes substring throw.
            if (type.equals("gif")) {
                img_type = JianTuItem.IMG_TYPE.GIF;
            } else {
                img_type = JianTuItem.IMG_TYPE.PIC;
            }
            // Besides the shared user fields, the item gets the image link, the image's title
            // attribute and the chosen type.
            JianTuItem item = new JianTuItem(nickNames.get(i).text(),
                    imgUrls.get(i).attr("data-original"),
                    times.get(i).text(),
                    Integer.valueOf(goodNums.get(i).select("span").text()),
                    Integer.valueOf(badNum.get(i).select("span").text()),
                    tuUrl, tuUrls.get(i).attr("title"),img_type);
            tuItemList.add(item);
        }
        return tuItemList;
    }

    /**
     * 视频模块所需要的网页数据解析
     */
    public static List<JianYingItem> getYingLists(String htmlData) {
        List<JianYingItem> yingItemLists = new ArrayList<>();
        Document document = Jsoup.parse(htmlData);
        Elements vs = document.select("[class=v]");
        Elements imgs = document.select("[class=v-thumb]");
        Elements titles = document.select("[class=v-link]");
        Elements nums = document.select("[class=v-num]");
        int size = vs.size();
        // Trace for the style shown below: substring(22) drops the 22 characters of
        // background-image:url(', then replace removes the closing '); and leaves only the image
        // link.
        for (int i = 0; i < size; i++) {
            // style="background-image:url('http://img.example/avatar.jpg');"
            // 截取出图片链接
            String videoimg = imgs.get(i).getElementsByClass("v-pic-real").attr("style")
                    .substring(22).replace("');", "");
            // The link and the title are both read as attributes of the same v-link element.
            String videoUrl = titles.get(i).tagName("a").attr("href");
            String videoTitle = titles.get(i).tagName("a").attr("title");
            // The v-num elements come two per video, so index i*2 reads the first of each pair.
            // Video 0 uses entry 0, and video 1 uses entry 2.
            String commentCount = nums.get(i * 2).text();
            JianYingItem item = new JianYingItem(videoUrl, videoimg, videoTitle, commentCount);
            yingItemLists.add(item);
        }
        return yingItemLists;
    }

    /**
     * 汤姆与杰瑞逗吧模块所需要的网页数据解析
     */
    public static List<JianXunItem> getXunLists(String result) {
        List<JianXunItem> xunItemList = new ArrayList<JianXunItem>();
        Document document = Jsoup.parse(result);
        Elements picBoxes = document.select("[class=picbox]");
        Elements titleBoxes = document.select("[class=titlebox]");
        int size = picBoxes.size();
        for (int i = 0; i < size; i++) {
            // Titles are matched to picture boxes by position. Each picture box needs at least one
            // a and one img, or get(0) throws.
            String title = titleBoxes.get(i).text();
            String videoUrl = picBoxes.get(i).getElementsByTag("a").get(0).attr("href");
            String imgUrl = picBoxes.get(i).getElementsByTag("img").get(0).attr("src");
            // The href and src values are treated as paths on the site, so the site's host is put
            // in front of both.
            JianXunItem item = new JianXunItem("http://www.tomjerry.cn" + imgUrl, title,
                    "http://www.tomjerry.cn" + videoUrl);
            xunItemList.add(item);
        }
        return xunItemList;
    }
}
