/*
 * Shows a two-column grid of items parsed from one fixed web page, with pull-to-refresh and a
 * load-more hook that loads nothing. Each onCreateView calls initDatas, which builds an adapter
 * over an empty list and starts a background page request with this fragment as listener.
 * onSuccess parses the returned text through DataManager and swaps in a new adapter, or shows a
 * toast when the result is null. A refresh is delayed three seconds through the handler and then
 * re-requests the page. Both the refresh and updateJianYingColor replace the adapter rather than
 * changing its data in place.
 */
package com.pelbevia.fanjian.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.BitmapUtils;
import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.adapter.JianYingAdapter;
import com.pelbevia.fanjian.base.BaseFragment;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.bean.JianYingItem;
import com.pelbevia.fanjian.modle.DataManager;
import com.pelbevia.fanjian.modle.LoadMoreListener;
import com.pelbevia.fanjian.net.RequestClient;
import com.pelbevia.fanjian.tools.RequestListener;
import com.pelbevia.fanjian.tools.ToastUtil;
import com.pelbevia.fanjian.view.AutoLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class JianYingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,RequestListener{

    private String TAG = "JianYingFragment";

    private LinearLayout jianying_root;//根布局
    private SwipeRefreshLayout refreshLayout;
    private AutoLoadMoreRecyclerView jianying_rv;

    private JianYingAdapter yingAdapter;

    private String JIANYING_URL = "http://fun.youku.com/index/qushi";

    private List<JianYingItem> mDatas;

    private GridLayoutManager gridLayoutManager;

    private BitmapUtils bitmapUtils;

    public JianYingFragment() {
        // Required empty public constructor
    }

    /**
     * Message code shared by onRefresh, handleMessage and onDestroy to identify the delayed
     * refresh.
     */
    private final int REFRESH_FINISHED = 456;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jianying, container, false);
        // initDatas runs before initViews here, so yingAdapter already exists when initViews sets
        // it. Each new view also starts a new request and a new BitmapUtils.
        initDatas();
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        jianying_root = (LinearLayout) view.findViewById(R.id.jianying_root_ll);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_jianying);
        refreshLayout.setColorSchemeResources(R.color.holo_red_light,R.color.holo_blue_light);
        refreshLayout.setOnRefreshListener(this);
        jianying_rv = (AutoLoadMoreRecyclerView) view.findViewById(R.id.jianying_rv);
        // Two columns: items 0 and 1 share the first row, items 2 and 3 the second, and so on.
        gridLayoutManager = new GridLayoutManager(getContext(),2);
        jianying_rv.setLayoutManager(gridLayoutManager);
        jianying_rv.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                ToastUtil.showShort(getActivity(),"没有更多内容了！休息一下吧！");
                // No further page is requested; the loading state is closed right after the toast.
                jianying_rv.setLoadingMoreFinish(false);
            }
        });
        // Declares that item changes do not alter the RecyclerView's own size, so it can skip a
        // full relayout when the content changes.
        jianying_rv.setHasFixedSize(true);
        jianying_rv.setAdapter(yingAdapter);
    }

    @Override
    protected void initDatas() {
        bitmapUtils = new BitmapUtils(getActivity());
        mDatas = new ArrayList<>();
        // The adapter starts over the empty mDatas; items only appear once onSuccess replaces it.
        yingAdapter =new JianYingAdapter(getActivity(),mDatas,bitmapUtils);
        RequestClient.HtmlThread thread = new RequestClient.HtmlThread(getActivity(),this);
        thread.execute(JIANYING_URL);
    }

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // The refresh request is deferred 3000 ms, and the spinner turned on above stays until
        // handleMessage clears it.
        handler.sendEmptyMessageDelayed(REFRESH_FINISHED,3000);
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onLoading(int percent) {

    }

    @Override
    public void onSuccess(Object object) {
        // A null result is reported with a toast, and the grid keeps whatever it showed before.
        if (object==null){
            ToastUtil.showShort(getActivity(),"网络获取数据失败，请重新获取！");
        }else{
            // The cast assumes the request delivers the page as a String; the parsed list replaces
            // mDatas instead of being appended to it.
            mDatas = DataManager.getYingLists((String) object);
            yingAdapter = new JianYingAdapter(getActivity(),mDatas,bitmapUtils);
            jianying_rv.setAdapter(yingAdapter);
        }

    }

    @Override
    public void onFailed(Object object) {

    }

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_FINISHED:
                    RequestClient.HtmlThread thread = new RequestClient.HtmlThread(getActivity(),JianYingFragment.this);
                    thread.execute(JIANYING_URL);
                    // The spinner stops as soon as the new request is started; the grid only
                    // changes later, when onSuccess runs.
                    refreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

    //更新颜色
    public void updateJianYingColor(){
        //更新背景
        jianying_root.setBackgroundResource(FJApplication.isNightTheme?R.color.
                night_bg:R.color.day_bg);
        //重新加载数据
        yingAdapter = null;
        // A new adapter over the same mDatas makes every cell bind again under the theme just
        // switched. This needs the view from onCreateView, since jianying_root and jianying_rv are
        // set there.
        yingAdapter = new JianYingAdapter(getActivity(),mDatas,bitmapUtils);
        jianying_rv.setAdapter(yingAdapter);
    }

    @Override
    public void onDestroy() {
        // A refresh still waiting would otherwise run after the fragment is gone.
        handler.removeMessages(REFRESH_FINISHED);
        super.onDestroy();
    }
}
