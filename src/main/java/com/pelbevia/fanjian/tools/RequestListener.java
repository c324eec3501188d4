package com.pelbevia.fanjian.tools;

/**
 * Callbacks for the RequestClient tasks. A failed fetch reaches onFailed. Html2Thread hands a
 * response other than 200 to onSuccess as the text "NULL".
 */
public interface RequestListener {
    void onStartLoad();
    void onFailed(Object result);
    void onSuccess(Object result);
    void onLoading(int count);
}
