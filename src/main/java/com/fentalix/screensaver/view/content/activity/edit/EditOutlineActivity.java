/*
 * Lists outline part images for the current screen assembly in a multi-column list and applies the
 * one the user taps. loadData picks remote loading when the network is up and local cached
 * assemblies otherwise, and records the choice in dataSource. Remote loading pages through the
 * assembly's first part 21 items at a time, with a footer row that shows a spinner or a retry
 * message. Scrolling pauses and resumes the adapter's image loading and requests the next page at
 * the bottom. A tap maps the row and touch x to an item and hands it to
 * AssemblyEditorManager.applyPart. The assembly, the data source and several editor singletons
 * survive recreation through the saved-instance bundle.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.velnemex.entrance.tools.push.TimeManager;
import com.fentalix.controler.tools.AudioTool;
import com.fentalix.screensaver.controler.content.ResourceStateStore;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.EditorStateHolder;
import com.fentalix.screensaver.controler.content.editor.EditorStateManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.view.content.adapter.list.OutlineAdapter;
import com.fentalix.screensaver.view.content.selection.DataCache;
import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

public class EditOutlineActivity extends Activity implements
        View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {
    /**
     * True while a next-page request is pending, so loadMore won't issue a second one.
     */
    boolean loadingMore;
    /**
     * Last page requested, counting from 1; loadMore raises it and showLoadFailed lowers it again.
     */
    private int page;
    /**
     * Items shown per list row; onItemClick uses it to turn a row and column into an item index.
     */
    private int columns;
    ListView listView;
    private ImageView backButton;
    OutlineAdapter adapter;
    /**
     * Set in onCreate when state is restored, so loading reuses the saved data source instead of
     * checking the network again.
     */
    private boolean restored;
    /**
     * 布尔值，是否还有多余的壁纸组件数据
     */
    boolean hasMore;
    View footerView;
    /**
     * 视图，加载中
     */
    private View footerLoadingView;
    /**
     * 加载错误
     */
    private TextView footerFailText;
    /**
     * 用户第一次显示数据
     */
    ImageView loadingImage;
    private ScreenAssembly assembly;
    /**
     * 0 for remote data, 1 for local. loadMore does nothing for local data, and onItemClick reads
     * the cache list that matches.
     */
    private int dataSource;
    /**
     * Last x position touched on the list, written by onTouch and read by onItemClick to pick a
     * column.
     */
    private int touchX;
    /**
     * 对话框
     */
    private Dialog waitDialog;
    /**
     * 广播接收器
     */
    private BroadcastReceiver refreshReceiver;

    public EditOutlineActivity() {
        super();
        this.page = 1;
        this.columns = 2;
        this.hasMore = true;
        // Reloads the data when a broadcast carries edit_outline_refresh. It is registered in
        // onCreate for the screen_web_not_refresh action and unregistered in onDestroy.
        this.refreshReceiver = new BroadcastReceiver() {
            private EditOutlineActivity activity = EditOutlineActivity.this;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getStringExtra("screen_web_socket_refresh_key") != null && intent
                        .getStringExtra("screen_web_socket_refresh_key").equals("edit_outline_refresh")) {
                    this.activity.loadData();
                }
            }
        };
    }

    /**
     * 等待对话框
     * 
     * @param show
     */
    final void showWaitDialog(boolean show) {
        // Showing builds a fresh dialog whose progress image starts animating just before it is
        // drawn. Hiding dismisses only the most recently shown dialog, so a hide must follow a
        // show.
        if (show) {
            View titleView = LayoutInflater.from(this).inflate(
                    ResourceUtil.getLayout(this, "layout_wait_title"), null);
            LinearLayout messageLayout = (LinearLayout) LayoutInflater.from(this).inflate(
                    ResourceUtil.getLayout(this, "layout_wait_message"), null);
            ImageView progressImage = (ImageView) messageLayout.findViewById(ResourceUtil.getId(
                    this, "wait_message_progress"));
            OutlineImageAnimationStarter animationStarter = new OutlineImageAnimationStarter(this, progressImage);
            progressImage.getViewTreeObserver().addOnPreDrawListener(animationStarter);
            this.waitDialog = DialogBuilder.createDialog(this, titleView, messageLayout);
            this.waitDialog.show();
        } else {
            this.waitDialog.dismiss();
        }
    }

    /**
     * 加载资源
     */
    final void loadData() {
        // Network availability decides the source, and dataSource records it so later paging, taps
        // and state saving follow the same source.
        if (ConvertUtils.isNetworkAvailable(this)) {
            this.dataSource = 0;
            this.loadRemote();
        } else {
            this.dataSource = 1;
            this.loadLocal();
        }
    }

    private void loadLocal() {
        // Local data has no further pages, so hasMore is cleared first.
        this.hasMore = false;
        AssemblyEditorManager.getInstance(this);
        ArrayList localAssemblies = AssemblyCache.getInstance().getLocalAssemblies("6");
        this.adapter = new OutlineAdapter(this, this.listView, localAssemblies,
                this.columns);
        this.listView.setAdapter(this.adapter);
        // An empty local list shows the spinner and asks the manager to apply resources for the
        // same "6" key, with a callback holding that list. A non-empty list goes straight to
        // showNoResource.
        if (localAssemblies.size() == 0) {
            this.showLoading();
            OutlineLoadCallback loadCallback = new OutlineLoadCallback(this, localAssemblies);
            AssemblyEditorManager.getInstance(this).applyResource("6", this, loadCallback);
        } else {
            this.showNoResource();
        }
    }

    /**
     * 加载远程资源
     */
    private void loadRemote() {
        // The footer is built once and reused across reloads; its failure text doubles as the
        // retry button.
        if (this.footerView == null) {
        	//设置footer样式
            this.footerView = LayoutInflater.from(this).inflate(
                    ResourceUtil.getLayout(this, "layout_footerview"), null);
            this.footerLoadingView = this.footerView.findViewById(ResourceUtil
                    .getId(this, "footview_layout_loading"));
            this.footerFailText = (TextView) this.footerView.findViewById(ResourceUtil
                    .getId(this, "footview_load_fail"));
            this.footerFailText.setOnClickListener(this);
        }

        // The footer is added before setAdapter, which older ListView versions require, and is
        // kept hidden until loadMore shows it.
        this.listView.addFooterView(this.footerView);
        this.footerView.setVisibility(View.GONE);
        ImageView footerProgressLoad = (ImageView) this.footerLoadingView.findViewById(ResourceUtil
                .getId(this, "footerview_pro"));
        ImageAnimationStarter2 footerAnimationStarter = new ImageAnimationStarter2(
                this, footerProgressLoad);
        footerProgressLoad.getViewTreeObserver().addOnPreDrawListener(footerAnimationStarter);
        this.hasMore = true;
        AssemblyEditorManager.getInstance(this);
        ArrayList assemblies = AssemblyCache.getInstance().getAssemblies(
                "6");
        this.adapter = new OutlineAdapter(this, this.listView, assemblies,
                this.columns);
        this.listView.setAdapter(this.adapter);
        this.showLoading();
        // Cached items end the spinner at once. If DataCache reports the class finished, paging
        // stops. Otherwise page is set from the cache size: 42 cached items give page 2, so the
        // next loadMore asks for page 3, and 50 items also give page 2 because of integer
        // division.
        if (assemblies.size() > 0) {
            this.hideLoading();
            if (DataCache.getInstance().isFinished(this.assembly.getClassId())) {
                this.hasMore = false;
                this.showNoResource();
            } else {
                this.page = assemblies.size() / 21;
                this.adapter.notifyDataSetChanged();
            }
        } else {
        	//每次加载21个
            OutlineCallback outlineCallback = new OutlineCallback(this, assemblies);
            AssemblyEditorManager.getInstance(this).loadPartImage(
                    this, (AssemblyPart) this.assembly.getAssemblyParts().get(0), 1, 21,
                    outlineCallback);
        }
    }

    /**
     * 加载数据后，显示转圈
     */
    private void showLoading() {
    	//隐藏网络故障显示
        View title = this
                .findViewById(ResourceUtil.getId(this, "edit_outline_netdisconnect"));
        // The network-failure view is hidden whenever the spinner appears.
        title.setVisibility(View.GONE);
        this.loadingImage = (ImageView) this.findViewById(ResourceUtil.getId(this,
                "eidt_outline_load"));
        // The spinner animation is started from a pre-draw listener, once the image is about to be
        // drawn.
        OutlineAnimationStarter animationStarter = new OutlineAnimationStarter(this);
        this.loadingImage.getViewTreeObserver().addOnPreDrawListener(animationStarter);
        this.loadingImage.setVisibility(View.VISIBLE);
    }

    /**
     * 显示完毕，隐藏动画
     */
    final void hideLoading() {
        ((AnimationDrawable) this.loadingImage.getBackground()).stop();
        // 8 is View.GONE. This method needs showLoading to have run first, since that is where
        // loadingImage is assigned.
        this.loadingImage.setVisibility(8);
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Only remote data pages, and only one request runs at a time. The footer shows its
        // spinner (0 is View.VISIBLE, 8 is View.GONE), the page number is raised and the next 21
        // items are requested for the first part.
        if (!this.loadingMore && this.dataSource != 1) {
            this.footerView.setVisibility(0);
            this.footerLoadingView.setVisibility(0);
            this.footerFailText.setVisibility(8);
            this.loadingMore = true;
            this.page = this.page + 1;
            EditOutlineLoadListener loadListener = new EditOutlineLoadListener(
                    this);
            AssemblyEditorManager.getInstance(this).loadPartImage(
                    this, (AssemblyPart) this.assembly.getAssemblyParts().get(0), this.page, 21,
                    loadListener);
        }
    }

    /**
     * 没资源，直接显示
     */
    final void showNoResource() {
        ToastHelper toast = new ToastHelper();
        // The toast appears only while hasMore is still set, and clearing it keeps repeated calls
        // from showing it again.
        if (this.hasMore) {
            toast.show(this, this.getResources().getString(
                    ResourceUtil.getString(this, "toast_resource_hasnot_resource")), 1);
            this.hasMore = false;
        }

        // Removing the footer drops both the spinner and the retry row from this list.
        if (this.footerView != null) {
            this.listView.removeFooterView(this.footerView);
        }
    }

    /**
     * Turns the footer into a retry row and steps page back, so tapping the retry text re-requests
     * the same page. A failed page 3 leaves page at 2, and loadMore raises it to 3 again.
     */
    protected final void showLoadFailed() {
        if (this.listView != null) {
            this.footerView.setVisibility(0);
            this.footerFailText.setVisibility(0);
            this.footerLoadingView.setVisibility(8);
            --this.page;
        }
    }

    @Override
    public void onClick(View v) {
        // Both checks run independently: the retry text reloads the failed page and the back
        // button closes the screen.
        if (v == this.footerFailText) {
            this.loadMore();
        }

        if (v == this.backButton) {
            this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceUtil.getLayout(this, "activity_edit_outline"));
        // On recreation the editor singletons get their saved state back, and the assembly and
        // data source come from the bundle. A fresh start takes the assembly from the launching
        // intent.
        if (savedInstanceState != null) {
            this.restored = true;
            ResourceStateStore.getInstance(this).restoreState(savedInstanceState);
            EditorStateManager.getInstance(this).restoreState(savedInstanceState, this);
            EditorStateHolder.getInstance(this).restoreState(savedInstanceState);
            TimeManager.restoreState(savedInstanceState);
            this.dataSource = savedInstanceState.getInt("bundle_data_from_where");
            this.assembly = savedInstanceState.getParcelable("bundle_assembly");
        } else {
            this.assembly = this.getIntent().getParcelableExtra("bundle_assembly");
        }

        this.findViewById(ResourceUtil.getId(this, "edit_outline_content_layout"));
        this.listView = (ListView) this.findViewById(ResourceUtil.getId(
                this, "edit_outline_listview"));
        this.listView.setOnItemClickListener(this);
        this.listView.setOnTouchListener(this);
        this.listView.setOnScrollListener(this);
        this.backButton = (ImageView) this.findViewById(ResourceUtil.getId(
                this, "edit_outline_back"));
        this.backButton.setOnClickListener(this);
        
        
        AssemblyEditorManager editorManager;
        editorManager = AssemblyEditorManager.getInstance(this);

        // The title text is chosen by the editor's password type; other types keep the layout's
        // default title.
        if(editorManager.getPasswordType().equals("2")) {
            ((TextView)this.findViewById(ResourceUtil.getId(this, "edit_outline_layout_title"))).setText("选择九宫格按钮图案");
        }
        else if(editorManager.getPasswordType().equals("3")) {
            ((TextView)this.findViewById(ResourceUtil.getId(this, "edit_outline_layout_title"))).setText("选择语音密码形状");
        }
        else if(editorManager.getPasswordType().equals("1")) {
            ((TextView)this.findViewById(ResourceUtil.getId(this, "edit_outline_layout_title"))).setText("选择数字按钮图形");
        }

        IntentFilter filter = new IntentFilter("screen_web_not_refresh");
        this.registerReceiver(this.refreshReceiver, filter);
        // A restored screen reloads from the saved source without checking the network again.
        if(this.restored) {
            if(this.dataSource == 0) {
                this.loadRemote();
            }
            else if(this.dataSource == 1) {
                this.loadLocal();
            }
        }
        else {
            this.loadData();
        }
    }

    @Override
    protected void onDestroy() {
        // The footer is removed and the adapter released before the list reference is dropped.
        if(this.footerView != null && this.listView != null && this.footerView != null) {
            this.listView.removeFooterView(this.footerView);
        }

        this.footerView = null;
        if(this.adapter != null && this.listView != null) {
            this.adapter.release();
            this.listView.setAdapter(null);
            this.listView = null;
            this.adapter = null;
        }

        this.unregisterReceiver(this.refreshReceiver);
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // isFastClick filters out rapid repeat taps.
        if(!AudioTool.isFastClick()) {
            AssemblyPart part;
            int column = 0;
            // Each row holds columns items, and the touch x picks the column. With a
            // 900-pixel-wide list and 3 columns, x 250 gives column 0, 400 gives 1 and 700 gives
            // 2; with 2 columns, x 500 gives 1. Any other column count gives -1.
            if(this.columns == 3) {
                if(this.touchX >= this.listView.getWidth() / 3) {
                    if(this.touchX > (this.listView.getWidth() / 3) << 1) {
                        column = 2;
                    }
                    else {
                        column = 1;
                    }
                }

            }
            else if(this.columns == 2) {
                if(this.touchX >= this.listView.getWidth() / 2) {
                    column = 1;
                }
            }
            else {
                column = -1;
            }

            ArrayList assemblies = null;
            if(this.dataSource == 0) {
                AssemblyEditorManager.getInstance(this);
                assemblies = AssemblyCache.getInstance().getAssemblies("6");
            }
            else {
                AssemblyEditorManager.getInstance(this);
                assemblies = AssemblyCache.getInstance().getLocalAssemblies("6");
            }

            // The item index is columns times row plus column, so row 4, column 1 with 2 columns
            // is item 9. Taps past the last item are ignored, such as on the empty half of a final
            // odd row or on the footer.
            if(this.columns * position + column > assemblies.size() - 1) {
                return;
            }

            // The wait dialog stays up while applyPart runs with a callback that holds the chosen
            // part.
            this.showWaitDialog(true);
            part = (AssemblyPart) this.adapter.getItem(this.columns * position + column);
            OutlinePartCallback partCallback = new OutlinePartCallback(this, part);
            AssemblyEditorManager.getInstance(this).applyPart(
                    this, part, partCallback);
        }
    }

    @Override
    protected void onResume() {
        // Redraws the list on return so changes made elsewhere show up; the adapter is set during
        // onCreate's load.
        this.adapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the assembly and data source under the keys onCreate reads back, plus the state
        // of the same singletons it restores.
        outState.putParcelable("bundle_assembly", this.assembly);
        outState.putInt("bundle_data_from_where", this.dataSource);
        EditorStateHolder.getInstance(this).saveState(outState);
        EditorStateManager.getInstance(this).saveState(outState);
        ResourceStateStore.getInstance(this).saveState(outState);
        TimeManager.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // listview滑动过程中回调
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Reaching the last row while more pages exist resumes image loading and fetches the next
        // page; the last row is the footer when one is attached. Otherwise, idle (0) resumes image
        // loading, and touch scroll (1) or fling (2) pauses it, so images aren't fetched
        // mid-scroll.
        if(view.getLastVisiblePosition() == view.getCount() - 1 && this.hasMore) {
            if(this.adapter != null) {
                this.adapter.setPaused(false);
            }

            this.adapter.resumeLoading();
            this.loadMore();
        }
        else if(scrollState == 0) {
            if(this.adapter != null) {
                if(this.adapter != null) {
                    this.adapter.setPaused(false);
                }

                this.adapter.resumeLoading();
            }
        }
        else if(scrollState == 1 || scrollState == 2) {
            if(this.adapter != null) {
                this.adapter.setPaused(true);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false leaves the touch to the list, so scrolling and item clicks still work.
        this.touchX = ((int) event.getX());
        return false;
    }

}
