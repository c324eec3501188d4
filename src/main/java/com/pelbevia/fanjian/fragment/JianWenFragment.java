/*
 * Shows a scrolling list of JianWenItem pages fetched as HTML and parsed by DataManager.
 * onCreateView wires the views through initViews, and initDatas runs later from onActivityCreated.
 * initDatas builds the list and adapter and starts the first-page request, whose progress and
 * result come back through this fragment's RequestListener methods. A first-page success replaces
 * both list and adapter and puts the adapter on the RecyclerView, while loadMore appends later
 * pages through a separate listener. Pull-to-refresh and first-page failures both post
 * REFRESH_FINISHED, and the handler then requests the first page again.
 */
package com.pelbevia.fanjian.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.pelbevia.fanjian.adapter.JianWenAdapter;
import com.pelbevia.fanjian.base.BaseFragment;
import com.pelbevia.fanjian.base.FJApplication;
import com.pelbevia.fanjian.bean.JianWenItem;
import com.pelbevia.fanjian.modle.DataManager;
import com.pelbevia.fanjian.modle.LoadMoreListener;
import com.pelbevia.fanjian.net.RequestClient;
import com.pelbevia.fanjian.tools.RequestListener;
import com.pelbevia.fanjian.tools.ToastUtil;
import com.pelbevia.fanjian.view.AutoLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class JianWenFragment extends BaseFragment implements RequestListener{

    private String TAG = "JianWenFragent";
    private static final String JIANWEN_URL = "http://www.budejie.com/text/";
    private RelativeLayout jianwen_root_rl;
    private ProgressBar progressBar;
    private AutoLoadMoreRecyclerView jianwen_rv;
    private List<JianWenItem> wenItemList;
    private JianWenAdapter jianWenAdapter;
    private SwipeRefreshLayout jianWen_srl;
    /**
     * One message code serves both pull-to-refresh and failure retries; onDestroy removes any
     * still queued.
     */
    private final int REFRESH_FINISHED = 123;
    /**
     * Created without a Looper argument, it runs handleMessage on the looper of the thread that
     * constructs the fragment.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case REFRESH_FINISHED:
                    RequestClient.HtmlThread htmlThread = new RequestClient.HtmlThread(getActivity(),JianWenFragment.this);
                    htmlThread.execute(JIANWEN_URL);
                    // The spinner stops once the request starts, not when its result arrives.
                    jianWen_srl.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Number of the last page requested; loadMore raises it before each request, a failed
     * load-more lowers it back, and a first-page success resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Failed first-page loads since the last success; onSuccess sets it back to 0.
     */
    private int retryCount = 0;
    private BitmapUtils bitmapUtils;
    private MainActivity mainActivity;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the views already exist while the list, adapter and request
        // are set up.
        initDatas();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jianwen,container,false);
        initViews(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity or this cast throws; the reference feeds BitmapUtils,
        // the adapters and load-more requests.
        mainActivity = (MainActivity) activity;
    }

    @Override
    protected void initViews(View view) {
        jianwen_root_rl = (RelativeLayout) view.findViewById(R.id.jianwen_root_ll);
        progressBar = (ProgressBar) view.findViewById(R.id.jianwen_pb);
        progressBar.setMax(100);
        jianwen_rv = (AutoLoadMoreRecyclerView) view.findViewById(R.id.rv_jianwen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        jianwen_rv.setLayoutManager(layoutManager);
        jianwen_rv.setLoadMoreListener(new LoadMoreListener() {
            @Override
            public void loadMore() {
                currentPage++;
                loadNextPage();
            }
        });
        // On the first creation of the view this field is still null, since initDatas runs later;
        // the list gets its adapter in onSuccess.
        jianwen_rv.setAdapter(jianWenAdapter);
        jianWen_srl = (SwipeRefreshLayout) view.findViewById(R.id.srl_jianwen);
        jianWen_srl.setColorSchemeResources(R.color.holo_orange_light,
                R.color.holo_blue_light, R.color.holo_red_light,
                R.color.holo_green_light);
        jianWen_srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                jianWen_srl.setRefreshing(true);
                // Each pull posts its own delayed message, so two pulls within five seconds send
                // two requests.
                handler.sendEmptyMessageDelayed(REFRESH_FINISHED,5 * 1000);
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadNextPage() {
        RequestClient.HtmlThread htmlThread = new RequestClient.HtmlThread(mainActivity, new RequestListener() {
            @Override
            public void onStartLoad() {
                ToastUtil.showShort(getActivity(),"正在加载更多内容，请稍候！");
            }

            @Override
            public void onLoading(int progress) {

            }

            @Override
            public void onSuccess(Object result) {

                // The old size is where the new rows start; e.g. 10 rows plus 12 parsed items
                // notifies an insert of 12 at position 10.
                int count = wenItemList.size();
                wenItemList.addAll(DataManager.getWenLists((String) result));
                jianWenAdapter.notifyItemRangeInserted(count,wenItemList.size() - count);
                // Called on success and on failure alike, so the view's load-more state is closed
                // either way.
                jianwen_rv.setLoadingMoreFinish(false);

            }

            @Override
            public void onFailed(Object error) {
                ToastUtil.showShort(getActivity(),"太空神秘力量导致加载更多失败了！");
                // The same page is asked again at the next load-more.
                currentPage--;
                jianwen_rv.setLoadingMoreFinish(false);
            }
        });
        // The page number is appended to the base address, e.g. page 2 asks for base plus "2"; the
        // first page, the bare address, comes from initDatas or the refresh message.
        if(currentPage > 1)
            htmlThread.execute(JIANWEN_URL + currentPage);
    }

    @Override
    protected void initDatas() {
        // Every call builds a new empty list.
        wenItemList = new ArrayList<>();
        bitmapUtils = new BitmapUtils(mainActivity);
        // The result comes back through this fragment's onLoading, onSuccess or onFailed.
        RequestClient.HtmlThread htmlThread = new RequestClient.HtmlThread(mainActivity,this);
        htmlThread.execute(JIANWEN_URL);
        // This adapter is not set on the RecyclerView here; onSuccess replaces it with one built
        // over the parsed list.
        jianWenAdapter = new JianWenAdapter(mainActivity, wenItemList,bitmapUtils);
    }

    public void updataJianWenColor(){
        jianwen_root_rl.setBackgroundResource(FJApplication.isNightTheme?R.color.night_bg:R.color.day_bg);
        jianWenAdapter = null;
        // Setting a new adapter over the same list makes the RecyclerView bind every row again.
        jianWenAdapter = new JianWenAdapter(mainActivity, wenItemList,bitmapUtils);
        jianwen_rv.setAdapter(jianWenAdapter);
    }

    @Override
    public void onStartLoad() {

    }

    @Override
    public void onLoading(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void onSuccess(Object result) {
        progressBar.setVisibility(View.GONE);
        // A fresh first page replaces the list, and the new adapter is built on it so load-more
        // appends there, from page 2 again.
        wenItemList = DataManager.getWenLists((String) result);
        currentPage = 1;
        retryCount = 0;
        jianWenAdapter = null;
        jianWenAdapter = new JianWenAdapter(mainActivity, wenItemList,bitmapUtils);
        jianwen_rv.setAdapter(jianWenAdapter);
    }

    @Override
    public void onFailed(Object error) {
        ToastUtil.showShort(getActivity(),"太空神秘力量导致加载失败了！重新尝试中……");
        // Retries through the refresh message, after its 5 seconds, at most three times in a row.
        if (retryCount++ < 3)
            handler.sendEmptyMessageDelayed(REFRESH_FINISHED, 5 * 1000);
    }

    @Override
    public void onDestroy() {
        // A refresh or retry still waiting would otherwise run after the fragment is gone.
        handler.removeMessages(REFRESH_FINISHED);
        super.onDestroy();
    }
}
