package com.pelbevia.fanjian.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of every fragment: each one finds its views in initViews and loads its data in initDatas.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract void initViews(View view);

    protected abstract void initDatas();
}
