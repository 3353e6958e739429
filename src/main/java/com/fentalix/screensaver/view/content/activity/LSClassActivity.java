/*
 * Shows one resource type as a paged list, with a header of group icons and a banner built above
 * it. The subclass hooks supply the type and list from ContentManager, and the two static methods
 * update the adapter, footer and loading flags after a first or further page. A
 * "screen_resource_type_change" broadcast switches the screen to another type in place by
 * rebuilding the adapter, banner and footer. The group list, fetched with getResourceList("0"),
 * decides whether the icon grid header is used, and it is requested again whenever it comes back
 * empty.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.entrance.view.freedom.BannerEntranceView;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.adapter.ClassAdapter;
import com.fentalix.screensaver.view.content.adapter.HomeIconAdapter;
import com.fentalix.screensaver.view.content.classes.ClassIndex;
import com.fentalix.screensaver.view.content.view.SettinsView;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;
import com.fentalix.view.tools.view.ListPullHelper;
import com.fentalix.view.tools.view.ScrollSelectionListener;

import java.util.List;

/***
 * Description:
 * 资源列表
 *
 */


public class LSClassActivity extends LSBaseTypeActivity {

    private ImageView backButton;
    private ImageView searchButton;
    /**
     * Hidden after a scroll-to-top tap and after each type change.
     */
    ImageView scrollTopButton;
    private SettinsView settingsView;
    private BannerEntranceView bannerView;
    private LinearLayout bannerContainer = null;
    HorizontalDoubleGridView gridView;
    private HomeIconAdapter groupAdapter;
    /**
     * Still null while super.onCreate runs loadData; it is assigned later in onCreate.
     */
    List groups;
    private RelativeLayout frameLayout;
    /**
     * Once set by a type change, it replaces the "comResourceName" intent extra as the title.
     */
    private String resourceName;

    /**
     * Read lazily from the intent by getResourceType and replaced on a type change.
     */
    private String resourceType;


    /**
     * Wires the header, banner and list scrolling; its listeners are attached again after each
     * type change.
     */
    ListPullHelper scrollHelper = new ClassScrollListener(this, this);
    private ScrollSelectionListener gridListener = new ClassTypeClickListener(this);


    private ResultCallbackBase firstPageCallback = new ClassLoadCallback(this);
    private ResultCallbackBase nextPageCallback = new ClassLoadCallback2(this);

    // Shows the loaded resources, creating the list adapter on first use
    static void onResourceLoaded(LSClassActivity activity) {
        // An empty group list keeps the spinner up and hides the list while the groups are
        // requested again.
        if (activity.groups.size() == 0) {
            activity.webClosedView.setVisibility(View.GONE);
            activity.insideLayout.setVisibility(View.VISIBLE);
            activity.serviceErrorText.setVisibility(View.GONE);
            activity.listView.setVisibility(View.GONE);
            activity.footerView.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.VISIBLE);
            ContentManager.getInstance(activity).getResourceList("0");
        } else {
            activity.webClosedView.setVisibility(View.GONE);
            activity.insideLayout.setVisibility(View.VISIBLE);
            activity.serviceErrorText.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            activity.footerView.setVisibility(View.VISIBLE);
            activity.progressView.setVisibility(View.GONE);
        }
        // With 9 or fewer items the footer is hidden, overriding the visibility set above; at 10
        // items it stays as set.
        if (activity.getResourceList().size() <= 9) {
            activity.footerView.setVisibility(View.GONE);
        }
        activity.isRefreshing = false;
        if (null != activity.adapter) {
            activity.adapter.notifyDataSetChanged();
        } else {
            // On the first call the adapter is built from ContentManager's downloaded list for the
            // current type and attached here.
            activity.adapter = new ClassAdapter(activity, activity.screenWidth, activity.screenHeight,
                    ContentManager.getInstance(activity).getDownloadedList(activity.getResourceType()));
            activity.adapter.init();
            activity.listView.setAdapter(activity.adapter);
        }
        // Re-enabling the list and clearing isLoadingData allow the next page request.
        activity.listView.setEnabled(true);
        activity.isLoadingData = false;
    }

    // Refreshes the list after a further page was loaded
    static void onMoreResourceLoaded(LSClassActivity activity) {
        if (activity.getResourceList().size() <= 9) {
            activity.footerView.setVisibility(View.GONE);
        }
        activity.isRefreshing = false;
        if (null != activity.adapter) {
            activity.adapter.notifyDataSetChanged();
        }
        // A what=1 message goes to the handler one second after the list was notified.
        Message msg = activity.handler.obtainMessage();
        msg.what = 1;
        activity.handler.sendMessageDelayed(msg, 1000L);
        activity.isLoadingData = false;
    }

    /***
     * Description:
     * 预览图区域配置
     * */
    private void setupBanner() {
        // The container and banner are reused when they exist. handleBroadcast nulls bannerView
        // and empties the container before calling again, so addView never receives a banner that
        // already has a parent.
        if (null == bannerContainer) {
            bannerContainer = (LinearLayout) LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "layout_entranceview"), null);
        }
        if (null == bannerView) {
            bannerView = new BannerEntranceView(this, "1069", "translate");
        }
        bannerContainer.addView(bannerView);

        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
        // Each side of the banner gets a 5 dp margin, converted to pixels.
        lParams.topMargin = ConvertUtils
                .dipToPx(LSClassActivity.this, 5.0F);
        lParams.bottomMargin = ConvertUtils
                .dipToPx(LSClassActivity.this, 5.0F);
        lParams.leftMargin = ConvertUtils
                .dipToPx(LSClassActivity.this, 5.0F);
        lParams.rightMargin = ConvertUtils
                .dipToPx(LSClassActivity.this, 5.0F);
        bannerView.setLayoutParams(lParams);
        List<String> aList = ClassIndex.getInstance(this).getClassList(getResourceType());
        // With no class list for this type the banner is reset; otherwise it starts with the list
        // converted to an array.
        if (null == aList || aList.size() == 0) {
            bannerView.reset();
        } else {
            bannerView.start(aList.toArray(new String[aList.size()]));
        }

    }

    /**
     * Description:
     * 刷新标题栏
     */
    @Override
    protected final void loadData() {
        TextView titleText = (TextView) this.findViewById(ResourceUtil.getViewId(this, "class_text_title"));

        if (null != resourceName) {
            titleText.setText(resourceName);
        } else {
            // Without a name from a type change, the title comes from the launching intent.
            titleText.setText(this.getIntent().getExtras().getString("comResourceName"));
        }
        final List list = getResourceList();
        // The adapter is only created here. onCreate attaches it to the list after loadData
        // returns.
        if (null == adapter) {
            adapter = new ClassAdapter(this, screenWidth, screenHeight, list);
            adapter.init();
        }
        // Both checks are skipped on the first call from onCreate because groups and gridView are
        // still null then.
        if (groups != null && groups.size() == 0) {
            ContentManager.getInstance(this).getResourceList("0");
        } else if (gridView != null) {
            gridView.setVisibility(View.VISIBLE);
        }

        // An empty list triggers a fetch of page 1 and shows the spinner. Otherwise the cached
        // items are shown at once.
        if (list != null && list.size() == 0) {
            ContentManager.getInstance(this).downloadScreenGroup(getResourceType(), 1, 18, null, firstPageCallback);
            showLoading();
        } else {
            showList();
        }
    }

    @Override
    protected final void handleBroadcast(Context context, Intent intent) {
        String action = intent.getAction();
        if ("screen_group_loaded".equals(action)) {
            if (groupAdapter != null) {
                groupAdapter.notifyDataSetChanged();
            }
            // Once the groups have arrived, the list is shown, or the first page is requested if
            // nothing is downloaded yet.
            if (getResourceList().size() != 0) {
                showList();
            } else {
                showLoading();
                requestPage();
            }
        } else if ("screen_resource_type_change".equals(action)) {
            String newType = intent.getExtras().getString("key_id");
            resourceName = intent.getExtras().getString("key_name");
            // A broadcast for the type already shown only stores the new name.
            if (!getResourceType().equals(newType)) {
                resourceType = newType;
                this.loadResourceOver = false;
                DataCollector.getInstance(this).recordEvent(this.getString(ResourceUtil.getStringId(this, "module_content")),
                        this.getString(ResourceUtil.getStringId(this, "event_enter_classification")), resourceType);
                TextView tTextView = (TextView) findViewById(ResourceUtil.getViewId(context, "class_text_title"));
                tTextView.setText(resourceName);
                // These removals can throw when the footer or views are not attached, so their
                // exceptions are ignored.
                try {
                    listView.removeFooterView(footerView);
                } catch (Exception e) {
                }
                try {
                    listView.removeAllViews();
                } catch (Exception e) {
                }
                // getResourceType now returns the new type, so this is the new type's list.
                List list = getResourceList();
                scrollTopButton.setVisibility(View.GONE);
                adapter = new ClassAdapter(context, screenWidth, screenHeight, list);
                adapter.init();
                if (list != null && list.size() == 0) {
                    ContentManager.getInstance(context).downloadScreenGroup(getResourceType(), 1, 18, null, firstPageCallback);
                }
                // Listeners are attached again so the header and scroll-to-top behaviour apply to
                // the rebuilt list.
                scrollHelper.attachListeners();

                if (null != bannerContainer && null != bannerView) {
                    bannerView.reset();
                    bannerContainer.removeAllViews();
                    bannerView = null;
                }
                setupBanner();

                // The footer is added hidden before setAdapter and shown below only when there are
                // more than 9 items.
                footerView.setVisibility(View.GONE);
                listView.addFooterView(footerView);

                listView.setAdapter(adapter);
                showList();

                if (null != list && list.size() > 9) {
                    footerView.setVisibility(View.VISIBLE);
                }

                isLoadingData = false;
                isRefreshing = false;
                gridView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected final void addFilterActions(IntentFilter filter) {
        filter.addAction("screen_resource_type_change");
        filter.addAction("screen_group_loaded");
    }

    @Override
    protected final String getResourceType() {
        // Read from the intent on first use; a type-change broadcast replaces it afterwards.
        if (null == resourceType) {
            resourceType = this.getIntent().getStringExtra("comResourceType");
        }
        return resourceType;
    }

    @Override
    protected final List getResourceList() {
        // The list is fetched from ContentManager on every call, keyed by the current type.
        return ContentManager.getInstance(this).getDownloadedList(getResourceType());
    }

    @Override
    protected final ResultCallbackBase getFirstPageCallback() {
        return firstPageCallback;
    }

    @Override
    protected final ResultCallbackBase getNextPageCallback() {
        return nextPageCallback;
    }

    @Override
    public void onClick(View v) {
        // The base class handles retry taps on the footer's failure text.
        super.onClick(v);
        if (v == settingsView) {
            Intent settingsIntent = new Intent(LSClassActivity.this,
                    SettingsActivity.class);
            startActivity(settingsIntent);
        } else if (v == backButton) {
            this.finish();
        } else if (v == searchButton) {
            Intent serachIntent = new Intent(LSClassActivity.this,
                    SearchResourceActivity.class);
            startActivity(serachIntent);
            adapter.notifyDataSetChanged();
        } else if (v == scrollTopButton) {
            // Estimates how far the list has scrolled: the grid height, plus dividers and row
            // heights times (first visible position - 1), minus the first child's top. Example:
            // grid 200, divider 2, first visible 5, top -30, row 300 gives 238 + 1200 = 1438 px,
            // so the list scrolls by -4314 px over 300 ms.
            View first = listView.getChildAt(0);
            int hitem1 = first.getHeight();
            int dy = first.getTop();
            int toSecondRows = gridView.getHeight() + listView.getDividerHeight() * (listView.getFirstVisiblePosition() - 1) - dy;
            int hasSecondRows = hitem1 * (listView.getFirstVisiblePosition() - 1);
            int distance = toSecondRows + hasSecondRows;

            // Scroll quickly toward the top; the delayed task finishes the jump
            listView.smoothScrollBy(-distance * 3, 300);
            Handler thandler = new Handler();
            thandler.postDelayed(new ScrollToTopTask(this, first), 280);
            scrollTopButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An entry event is recorded for the type the screen opens with.
        DataCollector.getInstance(this).recordEvent(this.getString(ResourceUtil.getStringId(this, "module_content")),
                this.getString(ResourceUtil.getStringId(this, "event_enter_classification")), getResourceType());
        // Hardware acceleration is requested for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        settingsView = (SettinsView) this.findViewById(ResourceUtil.getViewId(this, "class_layout_settings"));
        settingsView.setOnClickListener(this);

        //返回按钮
        backButton = (ImageView) this.findViewById(ResourceUtil.getViewId(this, "class_image_back"));
        backButton.setOnClickListener(this);

        searchButton = (ImageView) this.findViewById(ResourceUtil.getViewId(this, "class_image_search"));
        searchButton.setOnClickListener(this);

        scrollTopButton = (ImageView) this.findViewById(ResourceUtil.getViewId(this, "class_image_top"));
        scrollTopButton.setOnClickListener(this);

        gridView = (HorizontalDoubleGridView) this.findViewById(ResourceUtil.getViewId(this, "class_grid_icons"));

        frameLayout = (RelativeLayout) this.findViewById(ResourceUtil.getViewId(this, "class_frame"));

        // The banner is built before the group check because both branches below use
        // bannerContainer.
        setupBanner();

        groups = ContentManager.getInstance(this).getResourceList("0");

        // Icon size fits four icons and three gaps across the screen. For example, (1080 - 3 × 20)
        // / 4 = 255 px.
        int size = (screenWidth - gridView.getSpacing() * 3) / 4;
        boolean hasAny = false;
        // The grid header is used only when the current type appears among the groups' type ids.
        for (int i = 0; i < groups.size(); i++) {
            if (getResourceType().equals(((ScreenGroup) (groups.get(i))).getTypeId())) {
                hasAny = true;
                break;
            }
        }
        if (hasAny) {
            groupAdapter = new HomeIconAdapter(this, size, size, groups);
            groupAdapter.setListener(new ThumbnailRefresher(this, size));
            gridView.setupGrid(groupAdapter, size, size, 1);
            scrollHelper.setupWithHeader(bannerContainer, gridView, listView, true);
        } else {
            // Without the grid, the banner is placed directly in the frame at full width and
            // content height.
            bannerContainer.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
            frameLayout.addView(bannerContainer);

            scrollHelper.setupSimple(bannerContainer, listView, false);
        }

        scrollHelper.attachListeners();
        // The footer is added before setAdapter, as ListView requires on older Android versions;
        // handleBroadcast keeps the same order.
        listView.addFooterView(footerView);

        listView.setAdapter(adapter);
        // Fewer than 6 items hides the footer on first display.
        if (this.getResourceList().size() < 6) {
            footerView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(this);

        gridView.setListener(gridListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != groupAdapter) {
            // The thumbnail listener is detached so the group adapter no longer calls back into
            // this activity.
            groupAdapter.setListener(null);
        }

        if (null != bannerContainer && null != bannerView) {
            bannerView.stop();
        }
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position counts header views; subtracting them gives the row index within the
        // adapter.
        position = position - listView.getHeaderViewsCount();
        Bundle bundle = new Bundle();
        int xPosition = 0;
        if (lastTouchX < screenWidth / adapter.ITEM_COUNT_IN_ROW) {
            xPosition = 0;
        } else if (lastTouchX > (screenWidth / adapter.ITEM_COUNT_IN_ROW) << 1) {
            xPosition = 2;
        } else {
            xPosition = 1;
        }

        int absolutePosition = xPosition + (position * adapter.ITEM_COUNT_IN_ROW);
        if (absolutePosition < getResourceList().size()) {
            bundle.putInt("comResourcePosition", absolutePosition);
            bundle.putString("comResourceType", getResourceType());
            bundle.putBoolean("load_resource_over", loadResourceOver);
            Intent intent = new Intent(LSClassActivity.this, DetailBroadCast.class);
            intent.putExtras(bundle);
            // Types "-4" and "-3" start the detail screen through the parent activity.
            if (getResourceType().equals("-4") || getResourceType().equals("-3")) {
                getParent().startActivity(intent);
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // super.onResume has already run; an empty group list also shows the spinner and requests
        // the groups again.
        if (groups.size() == 0) {
            showLoading();
            ContentManager.getInstance(this).getResourceList("0");
        }
        settingsView.refresh();
    }


}
