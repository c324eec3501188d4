/*
 * Shows a vertical list of items parsed from one fixed web page, with pull-to-refresh and a
 * load-more hook that never fetches more. initDatas starts a background page request with this
 * fragment as listener and builds an adapter over an empty list. When the fetched text reaches
 * onSuccess, DataManager turns it into JianXunItem objects and a fresh adapter replaces the old
 * one. A pull waits three seconds through the handler before the page is requested again.
 * updataJianXunColor rebuilds the adapter over the current list so the rows pick up the day or
 * night theme, and every adapter shares the one BitmapUtils made in initDatas.
 */
package com.pelbevia.fanjian.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.adapter.JianXunAdapter;
import com.pelbevia.fanjian.base.BaseFragment;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.bean.JianXunItem;
import com.pelbevia.fanjian.modle.DataManager;
import com.pelbevia.fanjian.modle.LoadMoreListener;
import com.pelbevia.fanjian.net.RequestClient;
import com.pelbevia.fanjian.tools.RequestListener;
import com.pelbevia.fanjian.tools.ToastUtil;
import com.pelbevia.fanjian.view.AutoLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class JianXunFragment extends BaseFragment implements RequestListener {


    private JianXunAdapter xunAdapter;

    private BitmapUtils bitmapUtils;

    private List<JianXunItem> xunItemList;

    /**
     * The whole list comes from this single page, fetched on first load and again on each refresh.
     */
    private String JIANXUN_URL = "http://www.tomjerry.cn/xinxianshi/";

    private AutoLoadMoreRecyclerView jianxun_rv;
    private SwipeRefreshLayout swipeRefreshLayout;

    private RelativeLayout jianxun_root_rl;

    /**
     * Message code that ties the delayed refresh posted in onRefresh to the branch in
     * handleMessage and to the removal in onDestroy.
     */
    private final int JIANXUN_REFRESH = 888;
    public JianXunFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView, so xunAdapter is still null when initViews sets it on first
        // creation. The list stays empty until onSuccess sets a new adapter.
        initDatas();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = inflater.inflate(R.layout.fragment_jianxun, container, false);
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        jianxun_root_rl = (RelativeLayout) view.findViewById(R.id.rl_root_jianxun);
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.jianxun_srl);
        swipeRefreshLayout.setColorSchemeResources(R.color.holo_orange_light,
                R.color.holo_blue_light,R.color.holo_red_light,R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //延时刷新
                swipeRefreshLayout.setRefreshing(true);
                // The request is not started here; it is deferred 3000 ms, so the spinner shows
                // for at least three seconds before the page is fetched again.
                handler.sendEmptyMessageDelayed(JIANXUN_REFRESH,3000);
            }
        });
        jianxun_rv = (AutoLoadMoreRecyclerView) view.findViewById(R.id.jianxun_almrv);
        jianxun_rv.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                ToastUtil.showShort(getActivity(),"没有更多内容了！看看其他的吧");
                // No second page is requested: the toast is shown and the loading state is ended
                // straight away.
                jianxun_rv.setLoadingMoreFinish(false);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        jianxun_rv.setLayoutManager(layoutManager);
        jianxun_rv.setAdapter(xunAdapter);
    }

    @Override
    protected void initDatas() {
        xunItemList = new ArrayList<>();
        bitmapUtils = new BitmapUtils(getActivity());
        // Passing this fragment as the listener routes the fetched text back into onSuccess.
        RequestClient.HtmlThread htmlThread = new RequestClient.HtmlThread(getActivity(),this);
        htmlThread.execute(JIANXUN_URL);
        // The adapter wraps the still-empty xunItemList; rows only appear once onSuccess replaces
        // this adapter.
        xunAdapter = new JianXunAdapter(getActivity(),xunItemList,bitmapUtils);
    }

    //更新视图颜色
    public void updataJianXunColor(){
        //更新背景
        jianxun_root_rl.setBackgroundResource(FJApplication.isNightTheme?R.color.
                night_bg:R.color.day_bg);
        //重新加载数据

        xunAdapter = null;
        // A new adapter over the same xunItemList makes every row bind again under the theme just
        // switched. This needs onCreateView to have run, since jianxun_root_rl and jianxun_rv are
        // set there.
        xunAdapter = new JianXunAdapter(getActivity(),xunItemList,bitmapUtils);
        jianxun_rv.setAdapter(xunAdapter);
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onLoading(int percent) {

    }

    @Override
    public void onSuccess(Object object) {
        // The result is cast to String and parsed into a new list, which replaces the old
        // reference instead of being merged; later theme changes reuse this parsed list.
        xunItemList = DataManager.getXunLists((String) object);
        xunAdapter = null;
        xunAdapter = new JianXunAdapter(getActivity(),xunItemList,bitmapUtils);
        jianxun_rv.setAdapter(xunAdapter);
    }

    @Override
    public void onFailed(Object object) {

    }


    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment, normally
     * the main thread, so handleMessage can touch the views directly.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case JIANXUN_REFRESH:
                    //重新请求数据
                    RequestClient.HtmlThread htmlThread = new RequestClient.HtmlThread(getActivity(),JianXunFragment.this);
                    htmlThread.execute(JIANXUN_URL);
                    //刷新完成，更新进度条状态
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // A refresh still waiting would otherwise run after the fragment is gone.
        handler.removeMessages(JIANXUN_REFRESH);
        super.onDestroy();
    }
}
