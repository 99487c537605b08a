/*
 * Shows the user's earlier feedback in a one-column list, fetched from the server one page of
 * pageSize rows at a time. getFeedBackListData sends the current pageIndex. The first page sets
 * total and totalPage and replaces the list, and later pages are appended. The scroll listener
 * asks for the next page when the last loaded row comes into view, guarded by loadFlag so only one
 * request is pending. It shows a notice once when the last page is reached. A failed later page
 * rolls pageIndex back so a later scroll asks for it again.
 */
package com.oblatia.rest_life.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.oblatia.rest_life.R;
import com.oblatia.rest_life.adapter.FeedBackListAdapter;
import com.oblatia.rest_life.base.DeviceUuidFactory;
import com.oblatia.rest_life.base.system.StatusBarUtil;
import com.oblatia.rest_life.bean.ResponseUtils;
import com.oblatia.rest_life.util.EmptyUtils;
import com.galrera.framework.bean.FeedBackBean;
import com.galrera.framework.bean.ResponseBaseUtils;
import com.galrera.framework.bean.req.ReqFeedBackList;
import com.galrera.framework.bean.resp.RespFeedBackListBean;
import com.galrera.framework.request.RequsetFeedBack;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedBackResultActivity extends AppCompatActivity implements View.OnClickListener {
    private String                   TAG                     = "FeedBackResultActivity";
    private RecyclerView             feedback_list_rec_view;
    private FeedBackListAdapter      fbAdapter;
    private LinearLayout             data_message;
    private LinearLayout             no_message;
    /**
     * Handed to the adapter at construction. It is reassigned to the rows of page one, and the
     * scroll listener compares its size against the last visible position.
     */
    private List<FeedBackBean>       dataList                = new ArrayList<>();
    /**
     * Page number of the last page requested, starting at 1.
     */
    private int                      pageIndex               = 1;
    private int                      pageSize                = 10;
    //数据项总数
    private int                      total                   = 0;
    /**
     * Starts at 1, so before any total arrives, the scroll listener sees no further page to load.
     */
    private int                      totalPage               = 1;
    /**
     * loadFlag is false from issuing a page request until a successful response, or until a
     * failed next-page request gives it back. This stops a
     * second page load while one is pending. showMore lets the "no more data" notice appear only
     * once.
     */
    private boolean                  loadFlag                = true;
    private boolean                  showMore                = true;
    private ImageView                ivBack;
    private PromptDialog             promptDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        feedback_list_rec_view = findViewById(R.id.feedback_list_rec_view);
        data_message = findViewById(R.id.data_message);
        no_message = findViewById(R.id.no_message);

        // A one-column grid acts as a vertical list. It is a local so the scroll listener can ask
        // it for the last visible position.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        feedback_list_rec_view.setLayoutManager(layoutManager);
        fbAdapter = new FeedBackListAdapter(this, dataList);
        feedback_list_rec_view.setAdapter(fbAdapter);
        feedback_list_rec_view.setFocusable(false);
        feedback_list_rec_view.setNestedScrollingEnabled(false);

        feedback_list_rec_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Position 0 never triggers loading, so a list with a single row never asks for
                // more.
                if (lastVisibleItem > 0) {
                    // Fires only when the last visible row is the last loaded row, for example
                    // position 9 with 10 rows loaded.
                    if ((lastVisibleItem + 1) == dataList.size()) {
                        // With a total of 25 and pageSize 10, totalPage is 3, so scrolling to the
                        // end asks for page 2, then page 3, then shows the notice.
                        if (loadFlag && totalPage > pageIndex) {
                            pageIndex += 1;
                            getFeedBackListData();
                            // Cleared right after the request is sent. The success path or the
                            // rollback in onError sets it again.
                            loadFlag = false;
                        } else if (loadFlag && pageIndex >= totalPage && showMore) {
                            promptDialog.showInfo("没有更多数据...");
                            showMore = false;
                        }
                    }
                }
            }
        });
        // Loads page 1 as soon as the views and the listener are ready.
        getFeedBackListData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * 获取反馈列表
     */
    public void getFeedBackListData() {
        try {
            ReqFeedBackList req = new ReqFeedBackList();
            // As on the feedback screen, the stored app_aoid value is used when it is not empty,
            // and the device UUID otherwise.
            String uuid = String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid());
            String imei =  SPUtils.getInstance().getString("app_aoid", "");
            if (!StringUtils.isEmpty(imei)) {
                req.setImei(imei);
            } else {
                req.setImei(uuid);
            }
            req.setPageSize(String.valueOf(pageSize));
            req.setPageIndex(String.valueOf(pageIndex));
            req.setAppId("rest_life");
            req.setToken(ResponseUtils.getUserToken());

            RequsetFeedBack.getData(req, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A failed first page leaves pageIndex at 1 and loadFlag unchanged.
                    if (pageIndex > 1) {
                        // the failed page is asked for again on the next scroll
                        pageIndex -= 1;
                        loadFlag = true;
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespFeedBackListBean obj = new Gson().fromJson(realResponse, RespFeedBackListBean.class);
                        if (obj != null && "0".equals(obj.getCode())) {
                            // The total is read only from the first page, so later pages never
                            // change the page count.
                            if (EmptyUtils.isNotEmpty(obj.getTotal()) && pageIndex == 1) {
                                total = Integer.valueOf(obj.getTotal());
                                // Rounds up. A total of 20 gives 2 pages, 21 gives 3, and 0 gives
                                // 0.
                                totalPage = (total / pageSize) + (total % pageSize > 0 ? 1 : 0);
                            }
                            loadFlag = true;
                            // An empty rows list changes no views, so the list and the empty-state
                            // panel keep their layout visibility.
                            if (obj.getRows() != null && obj.getRows().size() > 0) {
                                data_message.setVisibility(View.VISIBLE);
                                no_message.setVisibility(View.GONE);
                                if (pageIndex == 1) {
                                    // dataList is reassigned to the response rows and the adapter
                                    // is given the same rows. Later pages are added to each
                                    // through its own call.
                                    dataList = obj.getRows();
                                    fbAdapter.updateData(obj.getRows());
                                } else {
                                    dataList.addAll(obj.getRows());
                                    fbAdapter.addData(obj.getRows());
                                }
                            }
                        } else {
                            // A reply that parses to null or has a code other than "0" shows the
                            // notice. A reply that fails isSuccess shows nothing.
                            promptDialog.showInfo("没有更多数据...");
                        }
                    }
                }
            });

        } catch (Exception e) {
        }
    }
}
