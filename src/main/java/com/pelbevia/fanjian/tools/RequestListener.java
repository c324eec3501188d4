package com.pelbevia.fanjian.tools;

/**
 * Callbacks for the RequestClient tasks. Failures also reach onSuccess as text.
 */
public interface RequestListener {
    void onStartLoad();
    void onFailed(Object result);
    void onSuccess(Object result);
    void onLoading(int count);
}
