package com.pelbevia.fanjian.tools;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把数据保存到应用的缓存目录
 */
public class CacheUtil {

    private Context context;

    public CacheUtil(Context context) {
        this.context = context;
    }

    /**
     * Writes data as UTF-8 to the file name in the cache directory, after what it holds when
     * append is true, in its place otherwise.
     */
    public void saveJson(String data, String name, boolean append) {
        try {
            FileOutputStream outputStream = new FileOutputStream(new File(context.getCacheDir(), name), append);
            outputStream.write(data.getBytes("UTF-8"));
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
