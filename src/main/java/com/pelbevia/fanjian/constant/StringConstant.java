/*
 * Five text labels kept as public static fields; they are not final, so any code can reassign
 * them.
 */
package com.pelbevia.fanjian.constant;

public class StringConstant {
    public static String jianwen = "贱文";
    public static String jiantu = "贱图";
    public static String jianxun = "贱讯";
    public static String jianxue = "贱学";
    public static String jianying = "贱影";
}
