/*
 * Abstract base for a paged resource list screen. onCreate binds the shared views, registers one
 * receiver for the common actions plus any the subclass adds, and then calls the subclass's
 * loadData. requestPage asks ContentManager for 18 items at a time and picks the first-page or
 * next-page callback from how many items are already downloaded. The four show methods each set
 * all five state views, so exactly one of loading, list, network error or service error is
 * visible. The lifecycle methods record isResumed and the list size so that the paging footer can
 * be reset when the list changed while the screen was stopped.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.adapter.ClassAdapter;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.screensaver.view.content.view.WebSocketView;
import com.fentalix.tool.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/***
 * Description:
 * 资源列表的基类
 *
 */


public abstract class LSBaseTypeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    protected ListView listView;
    protected ClassAdapter adapter = null;
    /**
     * Set by requestPage. Cleared by the receiver, by onResume and by subclasses once a page has
     * arrived.
     */
    protected boolean isLoadingData = false;
    protected boolean isRefreshing = false;
    /**
     * Passed on to the detail screen as "load_resource_over".
     */
    protected boolean loadResourceOver = false;
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Read by onItemClick to decide which column of a row was tapped.
     */
    protected int lastTouchX;
    protected RelativeLayout insideLayout;
    protected TextView serviceErrorText;
    protected ImageView progressView;
    protected WebSocketView webClosedView;
    protected View footerView;
    protected View footerLoadingView;
    protected TextView footerLoadFailView;
    protected SharedPreferences prefs;
    /**
     * Starts true, so refresh broadcasts that arrive between onCreate and the first onResume still
     * reload the list.
     */
    protected boolean isResumed = true;
    /**
     * The list size recorded in onStop; onResume compares it with the current size.
     */
    private int lastListSize = 0;
    protected Handler handler = new ListRefreshHandler(this);
    private ToastHelper toastHelper;

    /**
     * Created together with this activity, registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new LSBaseTypeActivity$2(this);

    protected abstract void loadData();

    protected abstract void handleBroadcast(Context context, Intent intent);

    protected abstract void addFilterActions(IntentFilter filter);

    /***
     * Description:
     * 显示无资源
     *
     * @param resourceType 当前类型
     */
    protected final void showNoResource(String resourceType) {
        // Calls for any type other than the one this screen shows are ignored.
        if (resourceType.equals(getResourceType())) {

            try {
                isRefreshing = false;
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }

                toastHelper.show(LSBaseTypeActivity.this, this.getResources().getString(ResourceUtil.getStringId(this, "toast_resource_hasnot_resource")), Toast.LENGTH_LONG);
                // Removing the footer takes away the load-more and retry row once there are no
                // more resources.
                listView.removeFooterView(footerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected abstract String getResourceType();

    protected abstract List getResourceList();

    protected abstract ResultCallbackBase getFirstPageCallback();

    protected abstract ResultCallbackBase getNextPageCallback();

    /***
     * Description:
     * 开始拉取更多
     * */
    protected final void requestPage() {
        isLoadingData = true;
        isRefreshing = true;
        List list = getResourceList();
        if (list.size() != 0) {
            // Pages hold 18 items and are numbered from 1. With 18 items downloaded, (17/18)+2
            // requests page 2; with 36 items, (35/18)+2 requests page 3.
            int page = (list.size() - 1) / 18 + 2;
            ContentManager
                    .getInstance(LSBaseTypeActivity.this)
                    .downloadScreenGroup(
                            getResourceType(),
                            page, 18, null,
                            getNextPageCallback());
        } else {
            // With nothing downloaded yet, page 1 is fetched and the first-page callback receives
            // the result.
            ContentManager
                    .getInstance(LSBaseTypeActivity.this)
                    .downloadScreenGroup(getResourceType(), 1,
                            18, null,
                            getFirstPageCallback());
        }
    }

    /**
     * showLoading keeps the list area visible but shows the spinner over it and hides the footer.
     */
    protected final void showLoading() {
        insideLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.VISIBLE);
        webClosedView.setVisibility(View.GONE);
        serviceErrorText.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    protected final void showList() {
        insideLayout.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        webClosedView.setVisibility(View.GONE);
        serviceErrorText.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
    }

    protected final void showWebError() {
        // The two error states hide the whole list area, including the footer.
        insideLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        webClosedView.setVisibility(View.VISIBLE);
        serviceErrorText.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
    }

    protected final void showServiceError() {
        insideLayout.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        webClosedView.setVisibility(View.GONE);
        serviceErrorText.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Tapping the failure text in the footer retries. The footer switches back to its loading
        // view and the next page is requested.
        if (footerLoadFailView == v) {
            footerLoadingView.setVisibility(View.VISIBLE);
            footerLoadFailView.setVisibility(View.GONE);
            requestPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layouts, views and strings are looked up by resource name through ResourceUtil, not
        // through generated ids.
        setContentView(ResourceUtil.getLayoutId(this, "activity_class"));

        webClosedView = (WebSocketView) this.findViewById(ResourceUtil.getViewId(this, "class_layout_web_closed"));
        serviceErrorText = (TextView) this.findViewById(ResourceUtil.getViewId(this, "class_text_service_err"));
        insideLayout = (RelativeLayout) this.findViewById(ResourceUtil.getViewId(this, "calss_layout_inside"));

        progressView = (ImageView) this.findViewById(ResourceUtil.getViewId(this, "class_progress_wait"));

        listView = (ListView) this.findViewById(ResourceUtil.getViewId(this, "class_list_resource"));

        footerView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "layout_footerview"), null);

        ImageView fpro = (ImageView) footerView.findViewById(ResourceUtil.getViewId(this, "footerview_pro"));
        // Attached as a pre-draw listener, so it runs when the footer spinner is about to be
        // drawn.
        fpro.getViewTreeObserver().addOnPreDrawListener(new AnimationStartListener(this, fpro));

        footerLoadingView = footerView.findViewById(ResourceUtil.getViewId(this, "footview_layout_loading"));

        footerLoadFailView = (TextView) footerView
                .findViewById(ResourceUtil.getViewId(this, "footview_load_fail"));
        footerLoadFailView.setOnClickListener(this);

        toastHelper = new ToastHelper();
        prefs = getSharedPreferences("bgs_choose_xml", Context.MODE_PRIVATE);

        // The display size feeds the adapter and the column arithmetic in onItemClick.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();


        IntentFilter filter = new IntentFilter();
        filter.addAction("screen_s_preview_loaded");
        filter.addAction("screen_resource_deleted");
        filter.addAction("screen_resource_zip_loaded");
        filter.addAction("server_err");
        filter.addAction("download_err");
        filter.addAction("screen_resource_nomore");
        filter.addAction("screen_web_socket_refresh");
        filter.addAction("screen_resource_changed");
        // Subclasses add their own actions before the filter is registered, so this single
        // receiver covers them as well.
        addFilterActions(filter);


        this.registerReceiver(receiver, filter);


        // loadData runs inside super.onCreate, before a subclass's own onCreate binds its extra
        // views. A subclass's loadData must therefore cope with those views still being null.
        loadData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered first, so no late broadcast reaches the views released
        // below.
        this.unregisterReceiver(receiver);
        webClosedView.release();
        if (null != adapter) {
            adapter.stopLoading();
            adapter.release();
            // Nulling the adapter makes the later null checks on it skip the released instance.
            adapter = null;
        }


        if (null != listView) {
            try {
                listView.setOnTouchListener(null);
                listView.setOnItemClickListener(null);
                listView.setOnScrollListener(null);
                listView.removeFooterView(footerView);
                // Any exception from tearing down the list is ignored so that onDestroy always
                // completes.
                listView.removeAllViewsInLayout();
            } catch (Exception e) {
            }

        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        int xPosition = 0;
        // Picks the column from lastTouchX. With a 1080 px screen and three items per row, each
        // column is 360 px: x < 360 gives 0, x > 720 gives 2, and anything else gives 1.
        if (lastTouchX < screenWidth / adapter.ITEM_COUNT_IN_ROW) {
            xPosition = 0;
        } else if (lastTouchX > (screenWidth / adapter.ITEM_COUNT_IN_ROW) << 1) {
            xPosition = 2;
        } else {
            xPosition = 1;
        }

        // Turns a row and column into an item index. For example, row 2, column 1 with three items
        // per row gives index 7. The size check ignores taps on empty cells in a short last row.
        int absolutePosition = xPosition + (position * adapter.ITEM_COUNT_IN_ROW);
        if (absolutePosition < getResourceList().size()) {
            bundle.putInt("comResourcePosition", absolutePosition);
            bundle.putString("comResourceType", getResourceType());
            bundle.putBoolean("load_resource_over", loadResourceOver);
            Intent intent = new Intent(LSBaseTypeActivity.this, DetailBroadCast.class);
            intent.putExtras(bundle);
            // For type "-4" the detail screen is started through the parent activity.
            if (getResourceType().equals("-4")) {
                LSBaseTypeActivity.this.getParent().startActivity(intent);
            } else {
                startActivity(intent);
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back finishes the screen except for type "-4". The method still returns false,
                // so the default key handling also runs.
                if (!getResourceType().equals("-4")) {
                    this.finish();
                }
                break;
            case KeyEvent.KEYCODE_MENU:
                // Menu is consumed for every type except "-4".
                if (!getResourceType().equals("-4")) {
                    return true;
                }
                break;
            default:
                break;
        }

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
        // A fresh progress animation listener is added on each resume.
        progressView.getViewTreeObserver().addOnPreDrawListener(new ProgressAnimationListener(this));
        TCAgent.onResume(this);
        isResumed = true;
        // If the list area is hidden by an error state and the network is available again, the
        // screen retries by showing the spinner and requesting a page.
        if (null != insideLayout && insideLayout.getVisibility() != View.VISIBLE && ConvertUtils.isNetworkAvailable(this)) {
            showLoading();
            requestPage();
        } else if (null != adapter) {
            adapter.notifyDataSetChanged();
            // If the list size changed while the screen was stopped, the paging flag and the
            // footer are reset so that loading more can start again.
            if (lastListSize != 0 && getResourceList().size() != 0 && lastListSize != getResourceList().size()) {
                lastListSize = getResourceList().size();
                isLoadingData = false;
                footerLoadingView.setVisibility(View.VISIBLE);
                footerLoadFailView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
        // Records the list size for the comparison in onResume.
        lastListSize = getResourceList().size();
        if (null != adapter)
            adapter.pause();
    }


}
