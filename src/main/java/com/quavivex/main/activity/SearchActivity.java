/*
 * Shows a pageable list of users fetched by ChooseUserRequest and records the one the user taps.
 * initData wires the adapter to the shared items list, sets up the list view and requests the
 * first page. Each response whose URL matches the user-list path appends its users and refreshes
 * the adapter. Load-more advances currentPage and requests again, and the adapter callback stores
 * a copy of the tapped user, which the save action checks.
 */
package com.quavivex.main.activity;

import android.view.View;
import android.widget.ListView;

import com.zaltevio.university.R;
import com.quavivex.base.AppConst;
import com.quavivex.base.activity.QuaviVexActivity;
import com.quavivex.base.model.JsonResponse;
import com.quavivex.base.model.Page;
import com.quavivex.common.widget.xlistview.XListView;
import com.quavivex.main.adapter.ChooseUserAdapter;
import com.quavivex.main.request.ChooseUserRequest;
import com.quavivex.mine.user.model.User;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 全局查询搜索页
 */
@ContentView(R.layout.activity_main_search)
public class SearchActivity extends QuaviVexActivity implements XListView.IXListViewListener {
    protected static final String TAG = "SearchActivity";
    @ViewInject(R.id.xlistView)
    private XListView xlistView;
    private ChooseUserAdapter mAdapter;

    private ChooseUserRequest request;
    /**
     * Backing list handed to the adapter; responses append to it, and notifyDataSetChanged redraws
     * the list.
     */
    private ArrayList<User> items = new ArrayList<>();
    private User user;
    /**
     * Page state reused across requests; onRefresh and onLoadMore change its index before each
     * call.
     */
    private Page currentPage = new Page();


    public void initWidget() {
        setWindowTitle("全局搜索");
        super.initWidget();

    }

    public void initData() {

        mAdapter = new ChooseUserAdapter(this, items, chCallback);

        request = new ChooseUserRequest(this);
        // Registers this activity so that OnMessageResponse receives the request's results.
        request.addResponseListener(this);
        xlistView.setEmptyView(null);
        // Pull-to-refresh is off, so onRefresh only runs if something else triggers it; load-more
        // appends the next page.
        xlistView.setPullLoadEnable(true);
        xlistView.setPullRefreshEnable(false);
        xlistView.setXListViewListener(this,1);
        xlistView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        xlistView.setAdapter(mAdapter);
        // The first request uses the page index that currentPage starts with.
        request.getChooseUserList(currentPage);
    }

    /**
     * 在线程中获取的初始化数据,只会被调用一次
     */
    public void initDataFromThread() {
        super.initDataFromThread();

    }

    /**
     * 继承InitDataFromThread 必须实现此方法，此方法会在 initWidget之后被调用 由于其运行于主线程，
     * 因此数据较大时会延迟页面跳转
     */
    protected void threadDataInited() {
        super.threadDataInited();

    }

    /**
     * 此方法将由自定义请求类中的 outPut.addResponseListener(this)触发
     */
    @Override
    public void OnMessageResponse(String url, Object jo) {
        super.OnMessageResponse(url, jo);
        // Responses are matched by URL suffix; any other URL is ignored here.
        if (url.endsWith("app/express/open/v1/useragent/list.do")) {
            JsonResponse<ArrayList<User>> reponse = (JsonResponse<ArrayList<User>>) jo;
            // A short page, or none, is the last one and turns off load-more.
            if (reponse.getContent() == null || reponse.getContent().size() < AppConst.PAGE_COUNT) {
                xlistView.setPullLoadEnable(false);
            }
            // Users are appended after the existing ones, so later pages extend the list rather
            // than replace it.
            for (User user : reponse.getContent()) {
                items.add(user);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(int id) {
        // Resets to page 1. items is not cleared here, so that page's users are appended to what
        // is already listed.
        currentPage.setCurrentPageIndex(1);
        request.getChooseUserList(currentPage);
    }

    @Override
    public void onLoadMore(int id) {
        // Example: from page 2 this requests page 3.
        currentPage.setCurrentPageIndex(currentPage.getCurrentPageIndex() + 1);
        request.getChooseUserList(currentPage);
    }

    @Override
    public void onBack(Object jo) {
        super.onBack(jo);
    }

    @Override
    public void onSave(Object jo) {
        super.onSave(jo);
        // Only warns when nothing has been tapped; when a user is chosen, nothing more happens
        // here.
        if (getChosenUser() == null) {
            org.kymjs.kjframe.ui.ViewInject.toast("请选择负责人");
        }
    }

    @Override
    public void onAdd(Object jo) {
        super.onAdd(jo);
    }

    @Override
    public void onExport(Object jo) {
        super.onExport(jo);
    }

    /**
     * Stores a new User holding only the id, name and real name of the tapped row, not the
     * adapter's own object.
     */
    private ChooseUserAdapter.Callback chCallback = new ChooseUserAdapter.Callback() {

        @Override
        public void click(View v, User user) {
            User us = new User();
            us.setId(user.getId());
            us.setName(user.getName());
            us.setRealName(user.getRealName());
            setChosenUser(us);

        }
    };

    /**
     * Null until a row is tapped.
     */
    public User getChosenUser() {
        return user;
    }

    public void setChosenUser(User user) {
        this.user = user;
    }
}
