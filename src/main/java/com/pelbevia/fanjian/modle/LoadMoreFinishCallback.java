/*
 * Callback an Activity or Fragment implements to learn that a load-more has finished.
 */
package com.pelbevia.fanjian.modle;

/**
 * 提供给Activity或者是Fragment的回调接口，
 * 旨在实现自动加载完更多的数据之后，修改当前是否加载更多状态的值；
 */
public interface LoadMoreFinishCallback {
    void loadFinish();
}
