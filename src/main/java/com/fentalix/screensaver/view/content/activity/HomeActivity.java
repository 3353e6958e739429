/*
 * Home page with a header of paged type icons from list "0" above a list of the resources of the
 * first group in list "2", three per row. onCreate shows whatever ContentManager already holds,
 * then refreshView either asks ContentManager for the first missing list or reveals the resource
 * list. Results return through the broadcast receiver, registered in onCreate and removed in
 * onDestroy, which rebuilds adapters or swaps in the network or server error views. Reaching the
 * list end calls loadResources for the next 18-item page, and the x saved by onTouch picks the
 * column in onItemClick.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.adapter.ClassAdapter;
import com.fentalix.screensaver.view.content.adapter.HomeIconAdapter;
import com.fentalix.screensaver.view.content.adapter.HomeIconListener;
import com.fentalix.screensaver.view.content.view.WebSocketView;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.HorizontalGridViewPoint;
import com.fentalix.view.tools.view.PositionSelectedListener;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 首页
 */
@SuppressWarnings({"unchecked", "unused", "deprecation"})
public class HomeActivity extends Activity implements View.OnClickListener, View.OnTouchListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    WebSocketView webSocketView;
    TextView errorText;
    ImageView progressImage;
    // Set when loadResources starts a request; while true, reaching the list end requests nothing
    // more. The "screen_resource_changed" broadcast for "2" clears it.
    boolean loadingMore = false;
    // Groups from ContentManager list "2". Only element 0 is used, for the title, the type id of
    // the listed resources and the detail intent.
    List groups;
    // 类型列表
    List typeGroups;
    // Downloaded items of group 0's type. The list adapters wrap this list, and its size sets the
    // next page number in loadResources.
    List resources;
    ClassAdapter resourceAdapter;
    ListView resourceList;
    private RelativeLayout diyButton;
    private ImageView backToTopButton;
    int screenWidth;
    int screenHeight;
    // 主题列表view
    HorizontalGridViewPoint iconGrid;
    // 标题文本
    TextView titleText;
    // 列表headerview
    private View headerView;

    // Shared by every HomeIconAdapter built here, so icon clicks behave the same before and after
    // the "0" broadcast.
    HomeIconListener typeClickListener = new ThumbnailRefresher2(this);
    // firstPageCallback receives page 1 when nothing is downloaded yet; morePageCallback receives
    // every later page.
    private ResultCallbackBase firstPageCallback = new HomeLoadCallback(this);
    private ResultCallbackBase morePageCallback = new HomeRefreshCallback(this);

    private PositionSelectedListener gridListener = new GroupClickListener(this);
    // List Foot
    View footerView;
    TextView footerLoadFailView;
    View footerLoadingView;
    // Set together with loadingMore when a page request starts, and cleared by addMoreFooter.
    boolean requesting = false;
    // Forwarded to the detail screen as "load_resource_over".
    boolean resourcesLoaded = false;
    Handler handler = new RefreshHandler(this);

    // Last x coordinate touched on the list, in pixels, read by onItemClick.
    private int touchX = 0;

    /**
     * 内容相关的广播
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            // The work goes to RefreshHandler as message 1 and runs from the handler's queue, not
            // inside onReceive.
            if ("screen_s_preview_loaded".equals(action)) {
                // 预览类型二级缩略图准备好
                handler.sendEmptyMessage(1);
            } else if ("screen_group_loaded".equals(action)) {
                // 接受主题列表
                String key = intent.getStringExtra("value");
                // Value "2" means the group list has arrived. The list adapter is rebuilt from
                // group 0's downloaded items, or a first-page download starts if there are none.
                if ("2".equals(key)) {
                    if (groups == null) {
                        ContentManager.getInstance(context).getResourceList("2");
                    }
                    if (groups == null)
                        groups = ContentManager.getInstance(context).getResourceList("2");
                    // With an empty group list this returns before refreshView, so nothing else
                    // changes.
                    if (groups.size() <= 0)
                        return;
                    resources = ContentManager.getInstance(context).getDownloadedList(
                            ((ScreenGroup) groups.get(0)).getTypeId());
                    titleText.setText(((ScreenGroup) groups.get(0)).getTypeName());
                    // With no downloaded items, loadResources fetches page 1, and the return skips
                    // building an empty adapter.
                    if (resources.size() == 0) {
                        loadResources();
                        return;
                    }
                    if (resources != null) {
                        resourceAdapter = new ClassAdapter(context, screenWidth, screenHeight, resources);
                        resourceAdapter.setItemSpacing(ConvertUtils.dpToPx(context, 5.0F));
                        resourceList.setAdapter(resourceAdapter);
                        // Here fewer than 6 items hide the load-more footer.
                        if (resources.size() < 6) {
                            footerView.setVisibility(View.GONE);
                        }
                    }
                } else if ("0".equals(key)) {
                    // Icons are sized four per row from the screen width minus 3 dp and 10 dp. For
                    // example, a 1080 px screen at 3 px per dp gives 1080 - 9 - 30 = 1041, so each
                    // icon is 260 px square. The adapter uses typeGroups as read in onCreate.
                    int width = screenWidth - ConvertUtils.dpToPx(context, 1.0F) * 3
                            - ConvertUtils.dpToPx(HomeActivity.this, 10.0F);
                    int grid_width = width / 4;
                    HomeIconAdapter adapter = new HomeIconAdapter(context, grid_width, grid_width, typeGroups);
                    adapter.setListener(typeClickListener);
                    iconGrid.bindAdapter(adapter, grid_width, grid_width, 2, ResourceUtil.getDrawableId(context,
                            "image_point_unselected"), ResourceUtil.getDrawableId(context, "image_point_selected"),
                            screenWidth);
                }
                // Runs for either value, so a newly arrived list can start the next missing
                // download or reveal the resource list.
                refreshView();
            } else if ("screen_resource_deleted".equals(action)
                    || "screen_resource_zip_loaded".equals(action)) {
                // 刷新本地对象
                if (resourceAdapter != null)
                    resourceAdapter.notifyDataSetChanged();
            }
            // A separate if-chain, so error actions are checked even after the branches above.
            // Codes "-5" and "0" hide the spinner and show the network view instead of the server
            // text; any other code changes nothing.
            if ("download_err".equals(action)) {

                String downloadType = intent.getExtras().getString("value");
                // 下载出现错误时显示网络提示
                if (downloadType != null && ("-5".equals(downloadType) || "0".equals(downloadType))) {
                    if (resourceList.getVisibility() == View.VISIBLE && resourceList.getAdapter() != null) {
                        hideProgress();
                        webSocketView.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.GONE);
                    } else {
                        hideProgress();
                        errorText.setVisibility(View.GONE);
                        webSocketView.setVisibility(View.VISIBLE);
                    }
                }
            } else if ("server_err".equals(action)) {
                // 下载失败错误码为" -5|0"，网页没有，用准备好的静态页面
                String errCode = intent.getExtras().getString("value");
                if (errCode == null) {
                    return;
                }
                // The same two codes show the static error text instead of the network view.
                if (errCode.equals("-5") || "0".equals(errCode)) {
                    hideProgress();
                    webSocketView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                }
            } else if ("screen_web_socket_refresh".equals(action)) {

                // 列表控件显示并有数据则隐藏进度条，不影响其他控件显示
                if (resourceList.getVisibility() == View.VISIBLE && resourceList.getAdapter() != null) {
                    webSocketView.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                    hideProgress();
                } else {
                    // 显示进度条重新加载主页所有数据
                    webSocketView.setVisibility(View.GONE);
                    errorText.setVisibility(View.GONE);
                    // Otherwise the spinner is shown and refreshView restarts whichever load is
                    // still missing.
                    progressImage.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) progressImage.getBackground()).start();
                    refreshView();
                }

            } else if ("screen_resource_changed".equals(action)) {
                String type = intent.getStringExtra("value");
                if (type != null && type.equals("2")) {
                    // 资源替换后刷新页面
                    if (resourceAdapter != null)
                        resourceAdapter.notifyDataSetChanged();
                    // Clearing loadingMore lets the next scroll to the end request again, and the
                    // footer goes back to its loading state.
                    loadingMore = false;
                    footerLoadingView.setVisibility(View.VISIBLE);
                    footerLoadFailView.setVisibility(View.GONE);
                }
            }
        }

    };

    // Fetches the next page of group 0's type through ContentManager, choosing the callback by
    // whether anything is downloaded yet. With no groups it calls deleteResource("2") instead.
    final void loadResources() {
        if (groups == null || groups.size() == 0) {
            ContentManager.getInstance(this).deleteResource("2");
        } else {
            if (resources == null) {
                resources = ContentManager.getInstance(this).getDownloadedList(
                        ((ScreenGroup) groups.get(0)).getTypeId());
            }
            // Both flags are set before the request, so scroll events arriving meanwhile don't
            // send another one.
            loadingMore = true;
            requesting = true;
            if (resources.size() != 0) {
                // 根据已有项数计算下一页页码，每页18项
                int pageNum = (resources.size() - 1) / 18 + 2;
                ContentManager.getInstance(this).downloadScreenGroup(
                        ((ScreenGroup) groups.get(0)).getTypeId(), pageNum, 18, null, morePageCallback);
            } else {
                ContentManager.getInstance(this).downloadScreenGroup(
                        ((ScreenGroup) groups.get(0)).getTypeId(), 1, 18, null, firstPageCallback);
            }
        }
    }

    /**
     * 刷新页面，如果没数据执行下载
     */
    final void refreshView() {
        // The checks run in order: missing type list, then missing group list, then missing
        // resources, and only the first missing one is acted on. With all three present, the title
        // is filled if still empty and the overlays give way to the list.
        if (typeGroups == null || typeGroups.size() == 0) {
            ContentManager.getInstance(this).deleteResource("0");
        } else if (groups == null || groups.size() == 0) {
            ContentManager.getInstance(this).deleteResource("2");
        } else if (resources == null || resources.size() == 0) {
            loadResources();
        } else {
            if(titleText.getText()==null||titleText.getText().toString().equals("")){
                titleText.setText(((ScreenGroup) groups.get(0)).getTypeName());
            }
            webSocketView.setVisibility(View.GONE);
            errorText.setVisibility(View.GONE);
            hideProgress();
            resourceList.setVisibility(View.VISIBLE);
        }
    }

    final void hideProgress() {
        // The progress background must be an AnimationDrawable, because the next line casts it to
        // stop the animation.
        progressImage.setVisibility(View.GONE);
        ((AnimationDrawable) progressImage.getBackground()).stop();
    }

    /**
     * 加载结束后换上查看更多的页脚
     * 
     * @param type
     */
    protected final void addMoreFooter(String type) {
        // Only a finished load for group 0's type swaps the footers; other types are ignored. The
        // loading footer is replaced by one inflated from "layout_more_hot", added only when no
        // footer remains, and clicking it runs HotResourceLauncher. Any exception is printed and
        // swallowed.
        if (type.equals(((ScreenGroup) groups.get(0)).getTypeId())) {

            try {
                requesting = false;
                if (resourceAdapter != null)
                    resourceAdapter.notifyDataSetChanged();
                resourceList.removeFooterView(footerView);
                View moreFooter = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(HomeActivity.this, "layout_more_hot"), null);
                if (resourceList.getFooterViewsCount() == 0) {
                    resourceList.addFooterView(moreFooter);
                }
                resourceList.setSelection(resourceList.getBottom());
                moreFooter.setOnClickListener(new HotResourceLauncher(HomeActivity.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onClick(View v) {
        if (v == footerLoadFailView) {
            // 加载更多失败的点击事件
            footerLoadingView.setVisibility(View.VISIBLE);
            footerLoadFailView.setVisibility(View.GONE);
            // The retry asks for the same page again, because the resource count that sets the
            // page number hasn't changed.
            loadResources();
        } else if (v == backToTopButton) {
            // Distance scrolled so far is the header height plus one row height per row passed,
            // plus the hidden part of the first row. For example, header 300, rows 200, first
            // visible position 4 and top -50 give 300 + 800 + 50 = 1150 px. The list is flung up
            // by three times that over 300 ms, and ScrollToTopTask2 runs after 280 ms.
            int scrollHeight = headerView.getHeight() + resourceList.getChildAt(0).getHeight()
                    * (resourceList.getFirstVisiblePosition()) - resourceList.getChildAt(0).getTop();
            resourceList.smoothScrollBy(-scrollHeight * 3, 300);
            new Handler().postDelayed(new ScrollToTopTask2(this), 280);
            backToTopButton.setVisibility(View.GONE);
        } else if (v == diyButton) {
            startActivity(new Intent(HomeActivity.this, DiyResActivity.class));
        }

    }

    // ContentManager2 restores saved state before any view is built. The header is added before
    // any setAdapter call, which ListView required before API 19. Cached lists are shown before
    // refreshView decides what to fetch.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataCollector.getInstance(this).onEvent(getString(ResourceUtil.getStringId(this, "module_content")),
      		  getString(ResourceUtil.getStringId(this, "event_enter_classification")), 
      		  getString(ResourceUtil.getStringId(this, "enter_classification_Main")));
        ContentManager2.getInstance((Context) this).restoreBundle(savedInstanceState);
        setContentView(ResourceUtil.getLayoutId(HomeActivity.this,"activity_home"));
        webSocketView = (WebSocketView) findViewById(ResourceUtil.getId(this,"home_layout_website_closed"));
        errorText = (TextView) findViewById(ResourceUtil.getId(this,"home_text_website_service_err"));
        progressImage = (ImageView) findViewById(ResourceUtil.getId(this,"home_progress"));
        backToTopButton = (ImageView) findViewById(ResourceUtil.getId(this,"home_image_top"));
        backToTopButton.setOnClickListener(this);
        headerView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(HomeActivity.this,"layout_home_header"), null);

        diyButton = (RelativeLayout) headerView.findViewById(ResourceUtil.getId(this,"home_header_layout_godiy"));
        diyButton.setOnClickListener(this);

        resourceList = (ListView) findViewById(ResourceUtil.getId(this,"home_list_resource"));
        resourceList.setOnTouchListener(this);
        resourceList.setOnScrollListener(this);
        iconGrid = (HorizontalGridViewPoint) headerView.findViewById(ResourceUtil.getId(this,"home_header_gridview_icons"));
        iconGrid.setPageListener(gridListener);

        // 类型标题
        titleText = (TextView) headerView.findViewById(ResourceUtil.getId(this,"home_header_text_resource_title"));
        footerView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(HomeActivity.this,"layout_footerview"), null);
        ImageView img = (ImageView) footerView.findViewById(ResourceUtil.getId(this,"footerview_pro"));
        img.getViewTreeObserver().addOnPreDrawListener(new HomeAnimationStarter(this, img));
        footerLoadingView = footerView.findViewById(ResourceUtil.getId(this,"footview_layout_loading"));
        footerLoadFailView = (TextView) footerView.findViewById(ResourceUtil.getId(this,"footview_load_fail"));
        footerLoadFailView.setOnClickListener(this);

        // Display size in pixels, used for icon widths, adapter sizing and the column split in
        // onItemClick.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // 注册相关广播
        final IntentFilter filter = new IntentFilter();
        filter.addAction("screen_group_loaded");
        filter.addAction("screen_s_preview_loaded");
        filter.addAction("download_err");
        filter.addAction("server_err");
        filter.addAction("screen_resource_zip_loaded");
        filter.addAction("screen_resource_deleted");
        filter.addAction("screen_web_socket_refresh");
        filter.addAction("screen_resource_changed");
        registerReceiver(receiver, filter);

        // 添加列表头部
        resourceList.addHeaderView(headerView);

        // 先将系统中已缓存的数据拿出来先显示，再是去刷新
        typeGroups = ContentManager.getInstance(this).getResourceList("0");

        int gridIconWidth = screenWidth - ConvertUtils.dpToPx(this, 1.0F) * 3 - ConvertUtils.dpToPx(this, 10.0F);
        int iconWidth = gridIconWidth / 4;
        HomeIconAdapter iconAdapter = new HomeIconAdapter(this, iconWidth, iconWidth, typeGroups);
        iconAdapter.setListener(typeClickListener);
        // The grid is bound only when cached type groups exist; otherwise the "0" broadcast binds
        // it later.
        if (iconAdapter.getCount() != 0)
            iconGrid.bindAdapter(iconAdapter, iconWidth, iconWidth, 2, ResourceUtil.getDrawableId(this, "image_point_unselected"),
                    ResourceUtil.getDrawableId(this, "image_point_selected"), screenWidth);

        groups = ContentManager.getInstance(this).getResourceList("2");
        // With cached groups, the title and adapter come from group 0 at once, and fewer than 7
        // items hide the footer.
        if (groups != null && groups.size() != 0) {
            resources = ContentManager.getInstance(this)
                    .getDownloadedList(((ScreenGroup) groups.get(0)).getTypeId());
            titleText.setText(((ScreenGroup) groups.get(0)).getTypeName());

            if (resourceAdapter == null) {
                resourceAdapter = new ClassAdapter(this, screenWidth, screenHeight, resources);
                resourceAdapter.setItemSpacing(ConvertUtils.dpToPx(this, 5.0F));
                resourceList.setAdapter(resourceAdapter);
                if (resources.size() < 7) {
                    footerView.setVisibility(View.GONE);
                }
            }
        }
        // 从本地加载完后刷新一下
        refreshView();
        // 刷新后再添加加载更多的页脚，同时也刷新加载更多显示状态
        footerView.setVisibility(View.GONE);
        resourceList.addFooterView(footerView);

        resourceList.setOnItemClickListener(this);
        // A second ClassAdapter over the same list replaces the one set above, now that the footer
        // is attached.
        if (resources != null) {
            resourceAdapter = new ClassAdapter(this, screenWidth, screenHeight, resources);
            resourceAdapter.setItemSpacing(ConvertUtils.dpToPx(this, 5.0F));
            resourceList.setAdapter(resourceAdapter);
            if (resources.size() < 7) {
                footerView.setVisibility(View.GONE);
            }
        }
    }

    // Unregisters the receiver first, then detaches listeners and releases the web view and
    // adapter. Failures while clearing the list are ignored.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        if (headerView != null) {
            headerView.setOnTouchListener(null);
        }
        if (iconGrid != null) {
            iconGrid.clearListener();
        }
        webSocketView.release();
        if (resourceAdapter != null) {
            resourceAdapter.recycle();
            resourceAdapter = null;
        }
        if (resourceList != null) {
            try {
                resourceList.setOnTouchListener(null);
                resourceList.setOnItemClickListener(null);
                resourceList.setOnScrollListener(null);
                resourceList.removeFooterView(footerView);
                resourceList.removeAllViewsInLayout();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The header occupies list position 0, so subtracting 1 gives the row index among the
        // resources.
        position--;
        Bundle bundle = new Bundle();
        // Since / binds tighter than <<, the right bound is (screenWidth / 3) * 2. On a 1080 px
        // screen, x below 360 is column 0, above 720 is column 2, and anything else is column 1.
        int touchItemId = 0;
        // 每行3项，按触摸位置确定点击的列
        if (touchX < screenWidth / 3) {
            touchItemId = 0;
        } else if (touchX > screenWidth / 3 << 1) {
            touchItemId = 2;
        } else {
            touchItemId = 1;
        }
        // The item index is column + row * 3; for example, x = 800 on row 2 gives 2 + 6 = 8. An
        // index at or past the item count opens nothing. The detail screen is started through the
        // parent activity.
        if (touchItemId + position * 3 < resources.size()) {
            bundle.putInt("comResourcePosition", touchItemId + position * 3);
            bundle.putString("comResourceType", ((ScreenGroup) groups.get(0)).getTypeId());
            bundle.putBoolean("recommended", true);
            bundle.putBoolean("load_resource_over", resourcesLoaded);
            Intent detailIntent = new Intent(HomeActivity.this, DetailBroadCast.class);
            detailIntent.putExtras(bundle);
            getParent().startActivity(detailIntent);
        }
    }

    // Reports every key as unhandled and skips the default Activity handling.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        // A new pre-draw listener is added on each resume, and notifyDataSetChanged redraws the
        // list from current data.
        progressImage.getViewTreeObserver().addOnPreDrawListener(new HomeBackgroundAnimator(this));
        if (resourceAdapter != null) {
            resourceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滚动超过三项时显示回到顶部按钮
        if (view.getFirstVisiblePosition() >= 3)
            backToTopButton.setVisibility(View.VISIBLE);
        else
            backToTopButton.setVisibility(View.GONE);

        // getCount includes the header and footer rows, so this fires once the last row, footer
        // included, is visible.
        if (view.getLastVisiblePosition() == view.getCount() - 1 && !loadingMore)
            loadResources();
    }

    @Override
    protected void onStop() {
        // Image loading is paused before the activity stops.
        if (resourceAdapter != null)
            resourceAdapter.pauseLoading();
        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the list still scrolls and delivers the item click that reads touchX.
        touchX = (int) event.getX();
        return false;
    }
}
