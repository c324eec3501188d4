/*
 * Shows a scrolling list of JianTuItem pages fetched as HTML and parsed by DataManager.
 * onCreateView runs initDatas before initViews, because initDatas creates the layout manager, list
 * and adapter that initViews hands to the RecyclerView. initDatas also starts the first-page
 * request, whose result comes back through this fragment's RequestListener methods. A first-page
 * success replaces the list and adapter, while loadMore appends the next page through a separate
 * listener. Pull-to-refresh and first-page failures both post the JIANTU_REFRESH message, and the
 * handler then requests the first page again.
 */
package com.pelbevia.fanjian.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.pelbevia.fanjian.R;
import com.pelbevia.fanjian.activity.MainActivity;
import com.pelbevia.fanjian.adapter.JianTuAdapter;
import com.pelbevia.fanjian.base.BaseFragment;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.bean.JianTuItem;
import com.pelbevia.fanjian.modle.DataManager;
import com.pelbevia.fanjian.modle.LoadMoreListener;
import com.pelbevia.fanjian.net.RequestClient;
import com.pelbevia.fanjian.tools.RequestListener;
import com.pelbevia.fanjian.tools.ToastUtil;
import com.pelbevia.fanjian.view.AutoLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class JianTuFragment extends BaseFragment implements RequestListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String JIANTU_URL = "http://www.budejie.com/pic/";
    private RelativeLayout jiantu_root_rl;
    private SwipeRefreshLayout refreshLayout;
    private AutoLoadMoreRecyclerView jiantu_rv;
    private LinearLayoutManager layoutManager;
    private ProgressBar progressBar;
    private List<JianTuItem> tuItemList;
    private JianTuAdapter jianTuAdapter;
    private BitmapUtils bitmapUtils;
    private MainActivity mainActivity;

    /**
     * Number of the last page requested; 1 means only the first page. loadMore raises it before
     * each request, a failed load-more lowers it back, and a first-page success resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Failed first-page loads since the last success; onSuccess sets it back to 0.
     */
    private int retryCount = 0;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity or this cast throws; the stored reference feeds
        // BitmapUtils, the adapters and load-more requests.
        mainActivity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiantu, container, false);
        // Must run first: initViews reads layoutManager and jianTuAdapter, which would still be
        // null otherwise.
        initDatas();
        initViews(view);
        return view;
    }

    @Override
    protected void initViews(View view) {
        jiantu_root_rl = (RelativeLayout) view.findViewById(R.id.jiantu_root_ll);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.jiantu_srl);
        refreshLayout.setColorSchemeResources(R.color.holo_blue_light, R.color.holo_red_light,
                R.color.holo_orange_light);
        refreshLayout.setOnRefreshListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.jiantu_pb);
        progressBar.setMax(100);
        jiantu_rv = (AutoLoadMoreRecyclerView) view.findViewById(R.id.rv_jiantu);
        jiantu_rv.setLayoutManager(layoutManager);
        jiantu_rv.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                // Raised before loading, so from page 1 the request asks for page 2.
                currentPage++;
                loadNextPage();
            }
        });
        jiantu_rv.setAdapter(jianTuAdapter);
    }

    /**
     * 加载更多
     */
    private void loadNextPage() {
        RequestClient.HtmlThread htmlThread = new RequestClient.HtmlThread(mainActivity, new RequestListener() {
            @Override
            public void onStartLoad() {
                ToastUtil.showShort(getActivity(), "正在加载更多内容，请稍候！");
            }

            @Override
            public void onLoading(int progress) {

            }

            @Override
            public void onSuccess(Object result) {

                // The old size is where the new rows start; e.g. 20 rows plus 15 parsed items
                // notifies an insert of 15 at position 20.
                int count = tuItemList.size();
                tuItemList.addAll(DataManager.getTuLists((String) result));
                jianTuAdapter.notifyItemRangeInserted(count, tuItemList.size() - count);
                // Called on success and on failure alike, so the view's load-more state is closed
                // either way.
                jiantu_rv.setLoadingMoreFinish(false);

            }

            @Override
            public void onFailed(Object error) {
                ToastUtil.showShort(getActivity(), "太空神秘力量导致加载更多失败了！");
                // The same page is asked again at the next load-more.
                currentPage--;
                jiantu_rv.setLoadingMoreFinish(false);
            }
        });
        // The page number is appended to the base address, e.g. page 3 asks for base plus "3"; the
        // first page is the bare address and comes from initDatas or the refresh message instead.
        if (currentPage > 1)
            htmlThread.execute(JIANTU_URL + currentPage);
    }

    @Override
    protected void initDatas() {
        // One BitmapUtils, with loading and failed placeholder images, is shared by every adapter
        // this fragment builds.
        bitmapUtils = new BitmapUtils(mainActivity);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.loading_failed_icon);
        bitmapUtils.configDefaultLoadingImage(R.drawable.loading_icon);
        layoutManager = new LinearLayoutManager(getActivity());
        // Starts empty so the adapter has a list before the first page arrives.
        tuItemList = new ArrayList<>();
        jianTuAdapter = new JianTuAdapter(mainActivity, tuItemList,bitmapUtils);
        // The first-page result comes back through this fragment's onSuccess or onFailed.
        RequestClient.HtmlThread htmlThread = new RequestClient.HtmlThread(getActivity(),this);
        htmlThread.execute(JIANTU_URL);
    }

    public void updateJianTuColor(){
        jiantu_root_rl.setBackgroundResource(FJApplication.isNightTheme?R.color.night_bg:R.color.day_bg);
        jianTuAdapter = null;
        // Setting a new adapter over the same list and BitmapUtils makes the RecyclerView bind
        // every row again.
        jianTuAdapter = new JianTuAdapter(mainActivity, tuItemList,bitmapUtils);
        jiantu_rv.setAdapter(jianTuAdapter);
    }

    @Override
    public void onStartLoad() {
        
    }

    @Override
    public void onLoading(int progress) {

    }

    @Override
    public void onSuccess(Object result) {
        // A fresh first page replaces the list, and a new adapter is built on it so later
        // load-more appends to this list, from page 2 again.
        tuItemList = DataManager.getTuLists((String) result);
        currentPage = 1;
        retryCount = 0;
        jianTuAdapter = null;
        jianTuAdapter = new JianTuAdapter(mainActivity, tuItemList,bitmapUtils);
        progressBar.setVisibility(View.GONE);
        jiantu_rv.setAdapter(jianTuAdapter);
    }

    @Override
    public void onFailed(Object error) {
        // The progress bar is hidden on failure too, so later retries run without it.
        progressBar.setVisibility(View.GONE);
        ToastUtil.showShort(getActivity(), "太空神秘力量导致加载失败啦，重新尝试中……");
        // Retries through the refresh message, after its 3 seconds, at most three times in a row.
        if (retryCount++ < 3)
            handler.sendEmptyMessageDelayed(JIANTU_REFRESH, 3 * 1000);
    }

    /**
     * One message code serves both pull-to-refresh and failure retries; onDestroy removes any
     * still queued.
     */
    private final int JIANTU_REFRESH = 456;
    /**
     * Created without a Looper argument, it runs handleMessage on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case JIANTU_REFRESH:
                    RequestClient.HtmlThread htmlThread = new RequestClient.HtmlThread(getActivity(),JianTuFragment.this);
                    htmlThread.execute(JIANTU_URL);
                    // The spinner stops once the request starts, not when its result arrives.
                    refreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        // Each pull posts its own delayed message, so two pulls within three seconds send two
        // requests.
        handler.sendEmptyMessageDelayed(JIANTU_REFRESH, 3 * 1000);
    }

    @Override
    public void onDestroy() {
        // A refresh or retry still waiting would otherwise run after the fragment is gone.
        handler.removeMessages(JIANTU_REFRESH);
        super.onDestroy();
    }
}
