/*
 * Shows one screen-saver resource at a time in a swipeable gallery and lets the user download,
 * preview, try, apply, like, share, edit or delete it. onCreate wires every view to this activity
 * as click listener, then either builds the gallery with initGallery or, for an empty list opened
 * from the entrance, requests a single item first. bindResource is the central refresh:
 * onLoadResult, onResume, payOver and the like branch of onClick each call it to sync titles, like
 * counts, ad counters and the download/apply button group with the selected resource. Applying
 * goes through initData or payOver, which both record the applied id in the "like_name"
 * preferences that the delete branch checks.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import com.convert.util.ConvertUtils;
import com.velnemex.entrance.tools.push.TimeManager;
import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.datacollect.DataCollectSettings;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.spread.ShareContent;
import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.controler.tools.spread.loader.ShareContentBuilder;
import com.fentalix.controler.tools.spread.bean.ShareMessage;
import com.fentalix.controler.tools.spread.util.SharePlatform;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.da.wrapper.SwitchManager;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.ResourceStateStore;
import com.fentalix.screensaver.controler.content.editor.EditorStateManager;
import com.fentalix.screensaver.view.content.adapter.GalleryAdapter;
import com.fentalix.screensaver.view.content.adapter.GalleryHolder;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.content.promotion.SystemHelper;
import com.fentalix.screensaver.view.content.view.MessageHintView;
import com.fentalix.screensaver.view.content.view.NotifyImageView;
import com.fentalix.screensaver.view.tools.notify.NotifyItem;
import com.fentalix.screensaver.view.tools.notify.NotifyManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.PanGallery;
import com.tendcloud.tenddata.TCAgent;

/**
 * 详情页
 *
 */
public class SPDetailActivity extends BaseDetail implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    protected ProgressBar progressBar;
    protected TextView processText;
    private TextView titleText;
    private Button tryUseButton;
    private Button downloadButton;
    /**
     * 点击预览进入与应用横封
     */
    private Button browserButton;
    private Button applyButton;
    private ImageView moreImage;
    private ImageView deleteImage;
    private ImageView enjoyImage;


    /**
     * like
     */
    private SharedPreferences likePrefs;
    /**
     * Shows the like count, abbreviated with the 万 suffix above 10000 by bindResource.
     */
    private TextView likeCountText;
    private View likeLayout;
    private ImageView likeIcon;
    /**
     * Id of the resource last applied; loaded from preferences in onCreate and updated by
     * saveChosenScreen, so the delete branch can refuse to remove the resource in use.
     */
    private String chosenScreenId;


    /**
     * 信息提示
     */
    private MessageHintView messageHint;
    /**
     * Kept as a field so onStop can recycle the bitmap loaded for sharing.
     */
    Bitmap previewBitmap;
    /**
     * When true, the next onResume clears it and advances the persisted preview counter that may
     * show a pop-up ad.
     */
    boolean previewPending = false;
    boolean actionTriggered = false;
    protected Handler handler = new SPDetailHandler(this);

    /**
     * 把选中壁纸保存到本地
     */
    private void saveChosenScreen() {

        // Writes to the same "like_name" file that holds per-resource like counts, under a fixed
        // key, and also refreshes the in-memory id.
        Editor editor = likePrefs.edit();
        chosenScreenId = getCurrentResource().getResourceId();

        editor.putString("choose_id_screen", chosenScreenId);
        editor.commit();

    }

    /**
     * Loads the next page of resources, 18 per page.
     */
    void loadMoreResources() {
        // Paging is skipped for types "-2" and "7" and for entrance launches, so those lists never
        // grow here.
        if (!resourceType.equals("-2") && !fromEntrance && !resourceType.equals("7")) {
            int size = getResourceList().size();
            if (size != 0) {
                // The page number comes from the last index: 36 items gives index 35, 35/18 = 1,
                // plus 2 = page 3; 18 items gives 17/18 = 0, plus 2 = page 2.
                size--;
                ContentManager.getInstance(this).downloadScreenGroup(resourceType, size / 18 + 2, 18,
                        searchKeyword, new SPDetailDownloadCallback(this));
            }
        }
    }

    @Override
    protected final void initData() {

        // The adShown flag limits the wait dialog to one showing; nothing in this class sets it
        // back to false.
        showWaitDialog();
        if (waitDialog != null && !adShown) {
            waitDialog.show();
            adShown = true;
        }

        // Applies the selected resource with this activity as callback, then records its id so
        // later deletes of it are refused.
        ContentManager.getInstance(this).applyLockScreen(
                getCurrentResource(), this);

        // 保存选中状态
        saveChosenScreen();

    }

    /**
     * Syncs the whole detail area with one resource; it runs on every selection refresh, so each
     * branch must set every button's visibility itself.
     */
    protected final void bindResource(CommonResource currentResource) {

        // update down button
        if (gallery.getAdapter() != null) {
            GalleryAdapter adapter = (GalleryAdapter) gallery.getAdapter();
            // The adapter's extra trailing item stands for the page still loading; selecting it
            // shows the downloading state and returns before the null checks, since that item has
            // no real resource.
            if (adapter.hasPlaceholder()
                    && gallery.getSelectedItemPosition() + 1 == adapter.getCount()) {
                /**
                 * down holder
                 */
                progressBar.setProgress(0);
                downloadButton.setVisibility(View.VISIBLE);
                processText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                applyButton.setVisibility(View.GONE);
                browserButton.setVisibility(View.GONE);
                tryUseButton.setVisibility(View.GONE);
                processText.setText("正在下载...");
                titleText.setText("正在下载...");

                unwifiImage.setVisibility(View.GONE);
                return;
            }
        }

        if (currentResource == null) {
            return;
        }

        if (currentResource.getResourceId() == null) {
            return;
        }

        // Only a change of resource advances the pop-up counter, so rebinding the same item (after
        // a like or on resume) does not count again.
        if (lastResourceId == null || lastResourceId != currentResource.getResourceId()) {
            lastResourceId = currentResource.getResourceId();
            // 插屏展示
            String showInsertBefore = "showInsertBefore";
            // Until the first pop-up has been shown the "first" interval from resources is used;
            // after that the normal interval applies.
            boolean isInsertShowed = likePrefs.getBoolean(showInsertBefore, false);
            if (isInsertShowed) {
                insertInterval = Integer.parseInt(getString(ResourceUtil
                        .getStringId(this, "show_insert_view_spdetail")));
            } else {
                insertInterval = Integer.parseInt(getString(ResourceUtil
                        .getStringId(this, "show_insert_view_spdetail_first")));
            }

            // With an interval of 3 the counter, starting at 1, triggers at 3, 6, 9; an interval
            // of 0 or less disables the pop-up.
            if (insertInterval > 0 && insertCounter % insertInterval == 0) {
                DaEngine.getInstance(this).showPopAd(this);
                if (!isInsertShowed) {
                    Editor editor = likePrefs.edit();
                    editor.putBoolean(showInsertBefore, true);
                    editor.commit();
                }
            }
            insertCounter++;
        }

        if (currentResource.isCustomScreen()) {
            diyImage.setVisibility(View.VISIBLE);
            editView.setVisibility(View.GONE);
        } else {
            diyImage.setVisibility(View.GONE);
            editView.setVisibility(View.VISIBLE);
        }

        // payOver compares this id with the current selection to tell whether a payment result
        // still belongs to the shown resource.
        payInfo.type = currentResource.getResourceId();

        // The hint is only rebuilt when it belongs to another resource, so repeated binds keep its
        // current state.
        if (!messageHint.getHintId().equals(currentResource.getResourceId())) {

            messageHint.showHint(currentResource,
                    !SwitchManager.getInstance(this).isTrafficSwitchOn(), payInfo,
                    resourceType.equals("-2"));
        }

        // A resource titled "自定义" (custom) is shown with the title "DIY".
        String _title = currentResource.getResourceTitle();
        if (_title.equals("自定义")) {
            titleText.setText("DIY");
        } else {
            titleText.setText(_title);
        }

        // like
        int likeTime = likePrefs.getInt(currentResource.getResourceId(), -1);

        // A stored value of -1 (the default) means the user has not liked this resource; any
        // stored value is the count saved at the time of liking.
        if (likeTime < 0) {
            int likeCount = currentResource.getLike();
            likeIcon.setImageResource(ResourceUtil.getDrawableId(this, "image_like_off"));
            // Counts above 10000 are shown in units of 万 (ten thousand) with integer division:
            // 25000 shows "2万", while exactly 10000 still shows "10000".
            if (likeCount > 10000) {
                likeCountText.setText((likeCount / 10000) + "万");
            } else {
                likeCountText.setText(likeCount + "");
            }

        } else {
            int likeCount;

            // When the server count has passed the stored one, the server count is shown and
            // stored, so the display never goes backwards.
            if (likeTime < currentResource.getLike()) {
                likeCount = currentResource.getLike();
                Editor editor = likePrefs.edit();
                editor.putInt(getCurrentResource().getResourceId(), likeCount);
                editor.commit();
            } else {
                likeCount = likeTime;
            }
            likeIcon.setImageResource(ResourceUtil.getDrawableId(this, "image_like_on"));
            if (likeCount > 10000) {
                likeCountText.setText((likeCount / 10000) + "万");
            } else {
                likeCountText.setText(likeCount + "");
            }
        }

        // about apply,browser,download layout status
        String canUse = currentResource.isResourceCanUse();

        // Downloaded resources swap the download group for apply and preview; try-use appears only
        // while the ad engine reports itself available.
        if ("downloaded".equals(canUse)) {
            unwifiImage.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            processText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            applyButton.setVisibility(View.VISIBLE);
            browserButton.setVisibility(View.VISIBLE);
            if (DaEngine.getInstance(this).isAvailable()) {
                tryUseButton.setVisibility(View.VISIBLE);
            } else {
                tryUseButton.setVisibility(View.GONE);
            }
        } else if ("downloading".equals(canUse)) {
            unwifiImage.setVisibility(View.GONE);
            downloadButton.setVisibility(View.VISIBLE);
            processText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.GONE);
            browserButton.setVisibility(View.GONE);
            tryUseButton.setVisibility(View.GONE);
            progressBar.setProgress(0);
            processText.setText("正在下载...");

        } else {
            // KB sizes are cut at the decimal point, so "123.45KB" becomes "123KB"; other units
            // are shown as given.
            String size = currentResource.getResourceSize();
            // The "点击下载" prefix written below is what the download button checks before starting a
            // download.
            if (size.endsWith("KB")) {
                size = size.substring(0, size.indexOf(".")) + "KB";
            }
            processText.setText("点击下载" + "   " + "(" + size + ")");

            // The no-wifi marker is shown only when onLoadResult reported the small-screen case.
            if (!isLargeScreen) {
                unwifiImage.setVisibility(View.VISIBLE);
            } else {
                unwifiImage.setVisibility(View.GONE);
            }

            progressBar.setProgress(0);
            downloadButton.setVisibility(View.VISIBLE);
            processText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.GONE);
            browserButton.setVisibility(View.GONE);
            tryUseButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected final void onLoadResult(boolean isLarge) {
        // Called when the screen size check finishes; before the gallery has an adapter there is
        // nothing to refresh.
        if (gallery == null || gallery.getAdapter() == null) {
            return;
        }
        this.isLargeScreen = isLarge;
        boolean isShowImages = true;
        if (!isLarge) {
            // On small screens images are hidden when the "show_wifi_picture" setting is on; large
            // screens always show them.
            isShowImages = !SettingsStore.getInstance(this).getBoolean("show_wifi_picture");
        }
        ((GalleryAdapter) gallery.getAdapter()).setShowImages(isShowImages);
        ((GalleryAdapter) gallery.getAdapter()).notifyDataSetChanged();
        // Rebinding picks up the isLargeScreen value set above for the no-wifi marker.
        bindResource(getCurrentResource());

    }

    /**
     * 初始化相册,绑定数据
     */
    protected final void initGallery() {

        // With no resources the activity cannot show anything, so it sets up ads and closes.
        List<CommonResource> resourceList = getResourceList();

        if (resourceList == null || resourceList.size() == 0) {
            /**
             * 内部广告
             */
            DaEngine.getInstance(getApplicationContext()).initAds(getApplicationContext(), null);

            finish();
        } else {
            boolean fromNet = true;
            // The adapter is told not to load from the network for types "-2" and "7" or once the
            // resource list is fully loaded.
            if (resourceType.equals("-2") || resourceLoadOver || resourceType.equals("7")) {
                fromNet = false;
            }
            GalleryAdapter adapter = new GalleryAdapter(this, 0, fromNet, resourceList);

            boolean isShowImagePicture = true;
            if (!isLargeScreen) {
                isShowImagePicture = !SettingsStore.getInstance(this).getBoolean(
                        "show_wifi_picture");
            }
            adapter.setShowImages(isShowImagePicture);
            gallery.setAdapter(adapter);
            // The gallery must hold its adapter and selection before bindResource, because
            // getCurrentResource reads the selected item.
            gallery.setSelection(resourcePosition);

            bindResource(getCurrentResource());
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String curClass = bundle.getString("com.open.class");
                if (curClass != null && "sp_detail_broswer".equals(curClass)) {
                    // The automatic preview download for the "sp_detail_broswer" launch happens
                    // only while the launch count is at most 1.
                    if (DataCollectSettings.getLaunchCount() > 1) {
                        return;
                    }

                    showWaitDialog();
                    if (waitDialog != null && !adShown) {
                        waitDialog.show();
                        adShown = true;
                    }

                    ContentManager.getInstance(this).downloadResource(getCurrentResource(), this);
                }
            }
        }
    }

    /**
     * Get the current resource
     *
     * @return null for error
     */
    protected final CommonResource getCurrentResource() {
        // The selection is re-read on every call, so callers that call this several times see the
        // latest gallery position.
        CommonResource resource = null;
        try {
            resource = (CommonResource) gallery.getSelectedItem();
        } catch (Exception e) {
        }
        if (resource == null) {
            // Entrance launches get an empty resource instead of closing the screen.
            if (fromEntrance) {
                resource = new CommonResource();
            } else {
                resource = null;
            }

            if (gallery.getAdapter() != null) {
                GalleryAdapter adapter = (GalleryAdapter) gallery.getAdapter();
                // Selecting the loading item past the end of the list also yields an empty
                // resource rather than closing.
                if (adapter.hasPlaceholder() && gallery.getSelectedItemPosition() >= getResourceList().size()) {
                    resource = new CommonResource();
                }
            }

            // Any other missing selection closes the activity; callers must handle the null
            // result.
            if (resource == null) {
                finish();
                return null;
            }
        }

        return resource;
    }

    @Override
    public void onClick(View view) {

        // Rapid repeated taps are dropped before any branch runs.
        if (AudioTool.isFastClick()) {
            return;
        }
        // Every branch below needs a resource with an id; empty placeholder resources stop here.
        if (getCurrentResource() == null || getCurrentResource().getResourceId() == null) {
            return;
        }

        if (view == editView) {
            // Editing needs the downloaded files, so undownloaded resources only get a toast.
            if (!"downloaded".equals(getCurrentResource().isResourceCanUse())) {
                Toast.makeText(
                        this,
                        getString(com.fentalix.tool.ResourceUtil.getStringId(this,
                                "toast_bg_cannt_change_undown")), Toast.LENGTH_LONG).show();
                return;
            }

            Intent intent = new Intent(this, EditActivity.class);
            intent.putExtra("edit_commonresource", getCurrentResource());
            startActivity(intent);
        } else if (view == applyButton) {

            // Apply goes through payStart; the apply itself happens in payOver when payment
            // completes.
            if (getCurrentResource().isResourceCanUse().equals("downloaded")) {
                // 点击壁纸列表使用 发送统计数据
                DataCollector
                        .getInstance(this)
                        .record(getString(ResourceUtil.getStringId(this, "module_retained")),
                                getString(ResourceUtil.getStringId(this, "event_operate_product")),
                                getString(ResourceUtil.getStringId(this, "operate_product_use")));

                payStart(getCurrentResource());

            }
        } else if (view == browserButton) {

            if (getCurrentResource() == null
                    || !getCurrentResource().isResourceCanUse().equals("downloaded")) {

                return;
            }

            showWaitDialog();
            if (waitDialog != null && !adShown) {
                waitDialog.show();
                adShown = true;
            }

            // 点击预览按钮 发送统计数据
            DataCollector.getInstance(this).record(
                    getString(ResourceUtil.getStringId(this, "module_retained")),
                    getString(ResourceUtil.getStringId(this, "event_operate_product")),
                    getString(ResourceUtil.getStringId(this, "operate_product_preview")));

            // The preview is reached through downloadResource with this activity as callback,
            // behind the once-only wait dialog.
            ContentManager.getInstance(this).downloadResource(getCurrentResource(), this);

        } else if (view == tryUseButton) {

            // Hard resources show a reminder first until the "key_hardscreen_remind" preference is
            // set; otherwise they are applied at once through initData.
            if (getCurrentResource().isHardResource()
                    && !productPrefs.getBoolean("key_hardscreen_remind", false)) {
                showHardRemindDialog();
            } else {
                initData();
            }
        } else if (view == deleteImage) {
            if (getCurrentResource() != null) {
                if (getCurrentResource().isResourceCanUse() == null
                        || !getCurrentResource().isResourceCanUse().equals("downloaded")) {
                    // Only downloaded resources can be deleted; a null state counts as not
                    // downloaded.
                    floatingView.showMessage(
                            this,
                            getString(com.fentalix.tool.ResourceUtil.getStringId(this,
                                    "toast_bg_cannt_change_undown")), 1);
                    return;
                }
                // The resource recorded by saveChosenScreen is the one in use and is never deleted
                // here.
                if (chosenScreenId != null
                        && chosenScreenId.equals(getCurrentResource().getResourceId())) {

                    Toast.makeText(
                            this,
                            getResources().getString(
                                    com.fentalix.tool.ResourceUtil.getStringId(this,
                                            "toast_del_resource_using")), Toast.LENGTH_LONG).show();
                } else {
                    // 修改本地壁纸删除状态；可以确定已下载本地图片已经完全解压完毕
                    if (getCurrentResource().isIsAssets()) {
                        // Deleting a bundled asset resource sets the "local_screen_statue" flag
                        // before the delete call.
                        SharedPreferences sharedPreferences = getApplicationContext()
                                .getSharedPreferences("spf_local_screen_statue",
                                        Context.MODE_PRIVATE);
                        sharedPreferences.edit()
                                .putBoolean("local_screen_statue", true).commit();
                    }
                    // The delete of the current resource is handed to this ContentManager call.
                    ContentManager.getInstance(this).isResourceDownloaded(getCurrentResource());
                }
            }

        } else if (view == moreView) {
            // In specialInit mode the more button opens the main screen tagged as coming from this
            // screen; otherwise it just closes this one.
            if (specialInit) {
                Intent intent = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("com.from.class", "sp_detail");
                bundle.putString("com.open.class", "tab_combain_resource");
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                finish();
            }

        } else if (downloadButton == view) {

            // Only the not-downloaded label set by bindResource starts a download; the "正在下载..."
            // label blocks a second start.
            if (processText.getText() == null || !processText.getText().toString().startsWith("点击下载")) {
                return;
            }

            processText.setText("正在下载...");
            progressBar.setVisibility(View.VISIBLE);

            // 点击下载按钮 发送统计数据
            DataCollector.getInstance(this).record(
                    getString(ResourceUtil.getStringId(this, "module_retained")),
                    getString(ResourceUtil.getStringId(this, "event_operate_product")),
                    getString(ResourceUtil.getStringId(this, "operate_product_down")));

            // Only the label and progress bar are switched here; the button group follows the
            // state that bindResource reads next.
            ContentManager.getInstance(this).cacheResource(getCurrentResource());

        } else if (enjoyImage == view) {
            // The large preview image becomes the share image; the bitmap is kept in previewBitmap
            // so onStop can recycle it.
            previewBitmap = ConvertUtils.loadBitmap(
                    getCurrentResource().getResourceBigPrePath(), -1, -1);
            if (previewBitmap != null) {
                BitmapDrawable d = new BitmapDrawable(getResources(), previewBitmap);
                ShareContent shareContent = new ShareContent("software_spread", 9);
                shareContent.setImage(d);
                shareContent.setDescription(getCurrentResource().getIntroduction());
                // Custom screens share a link without an id; other resources add their id as a
                // query parameter.
                if (getCurrentResource().isCustomScreen()) {
                    shareContent.setLink("http://www.screensaver-share.example");
                } else {
                    shareContent.setLink("http://www.screensaver-share.example/share.html?id="
                            + getCurrentResource().getResourceId());
                }
                shareContent.setEnabled(true);
                ConvertUtils.share(this, shareContent);

            } else {
                // Without a preview bitmap a generic share message is sent instead.
                ShareMessage mMessage = new ShareContentBuilder(
                        getApplicationContext()).build("software_spread", "", null);
                ShareManager.getInstance(this).share(mMessage, SharePlatform.DEFAULT, 3);
            }

        } else if (likeLayout == view) {
            // Any positive stored count means this resource is already liked, so a second tap does
            // nothing.
            int likeTime = likePrefs.getInt(getCurrentResource().getResourceId(), -1);

            if (likeTime > 0) {

                return;
            }
            // The stored count is the server count plus one, which makes bindResource show the
            // liked icon with the new number.
            int updateLikeCount = getCurrentResource().getLike() + 1;
            Editor editor = likePrefs.edit();
            editor.putInt(getCurrentResource().getResourceId(), updateLikeCount);
            editor.commit();

            ContentManager manager = ContentManager.getInstance(this);
            /**
             * send like
             */
            manager.sendLikeCount(getCurrentResource(), this);

            // rebind
            bindResource(getCurrentResource());

        } else if (view == modelAdaptionLayout) {

            // Tapping the tip first forwards the notification click, then reuses the close
            // button's logic to remove the item and hide the bar.
            if (NotifyManager.getInstance(this).getItem("model") != null) {
                NotifyManager.getInstance(this).onNotifyClicked(this, "model", null);
                NotifyManager.getInstance(this).removeItem("model");
            }
            modelCloseImage.performClick();
        } else if (view == modelCloseImage) {
            if (NotifyManager.getInstance(this).getItem("model") != null) {
                NotifyManager.getInstance(this).removeItem("model");
            }
            modelAdaptionLayout.setVisibility(View.GONE);
        } else if (view == moreImage) {
            DaEngine.getInstance(this).showMoreList(this);
        } else if (view == diyImage) {
            // The DIY editor receives the resource id and its file path.
            Intent intent2 = new Intent(this, DIYEditorActivity.class);
            intent2.putExtra("diy_load_ss_id", getCurrentResource().getResourceId());
            intent2.putExtra("diy_load_path", getCurrentResource().getResourcePath());
            startActivity(intent2);
        }
    }

    private View editView;
    private NotifyImageView moreView;
    private View messageLayout;
    private View middleLayout;
    private ImageView unwifiImage;
    protected PanGallery gallery;
    View modelAdaptionLayout;
    private ImageView modelCloseImage;
    private ImageView diyImage;
    /**
     * Id of the resource last counted for pop-up ads, so rebinding the same item does not advance
     * insertCounter.
     */
    private String lastResourceId = null;
    /**
     * Counts distinct resources shown; starts at 1 so an interval of 1 triggers on the very first
     * one.
     */
    private int insertCounter = 1;
    /**
     * Read from string resources on each resource change; zero or less disables pop-ups.
     */
    private int insertInterval = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(ResourceUtil.getLayoutId(this, "activity_sp_detail"));

        if (arg0 != null) {
            // Shared managers get their saved state back before any view or data is set up.
            ResourceStateStore.getInstance(this).restoreState(arg0);
            EditorStateManager.getInstance(this).restoreState(arg0, this);
            TimeManager.restoreState(arg0);
        }

        diyImage = (ImageView) findViewById(ResourceUtil.getViewId(this, "sp_detail_image_diy"));
        diyImage.setOnClickListener(this);

        // The same preferences file holds both per-resource like counts and the applied resource
        // id.
        likePrefs = getSharedPreferences("like_name", Context.MODE_PRIVATE);
        chosenScreenId = likePrefs.getString("choose_id_screen", null);

        modelAdaptionLayout = findViewById(ResourceUtil.getViewId(this, "sp_detail_layout_model_adaption"));
        modelAdaptionLayout.setOnClickListener(this);
        modelCloseImage = (ImageView) modelAdaptionLayout.findViewById(ResourceUtil.getViewId(this, "nofify_image_close"));
        modelCloseImage.setOnClickListener(this);
        middleLayout = findViewById(ResourceUtil.getViewId(this, "sp_detail_main_layout_middle_main"));
        final Animation imageAnimation = AnimationUtils.loadAnimation(this, ResourceUtil.getAnimId(this, "home_btn_anim"));

        applyButton = (Button) findViewById(ResourceUtil.getViewId(this, "sp_detail_main_button_apply_screen"));
        applyButton.setOnClickListener(this);

        browserButton = (Button) findViewById(ResourceUtil.getViewId(this, "sp_detail_main_button_broswer"));
        browserButton.setOnClickListener(this);

        tryUseButton = (Button) findViewById(ResourceUtil.getViewId(this, "sp_detail_main_button_try_use"));
        tryUseButton.setOnClickListener(this);

        unwifiImage = (ImageView) findViewById(ResourceUtil.getViewId(this, "sp_detail_main_image_unwifi"));

        messageLayout = middleLayout.findViewById(ResourceUtil.getViewId(this, "spdetail_main_middle_layout_message"));
        deleteImage = (ImageView) messageLayout
                .findViewById(ResourceUtil.getViewId(this, "spdetail_message_image_delete"));
        enjoyImage = (ImageView) messageLayout
                .findViewById(ResourceUtil.getViewId(this, "spdetail_message_image_enjoy"));
        likeIcon = (ImageView) messageLayout
                .findViewById(ResourceUtil.getViewId(this, "spdetail_message_image_like"));

        likeCountText = (TextView) messageLayout.findViewById(ResourceUtil.getViewId(this,
                "spdetail_message_text_like_time"));
        likeLayout = messageLayout.findViewById(ResourceUtil.getViewId(
                this, "spdetail_message_layout_like"));
        moreImage = (ImageView) messageLayout.findViewById(ResourceUtil.getViewId(
                this, "spdetail_message_image_more"));
        moreImage.setOnClickListener(this);

        deleteImage.setOnClickListener(this);
        enjoyImage.setOnClickListener(this);
        likeLayout.setOnClickListener(this);

        // 信息提示
        messageHint = (MessageHintView) middleLayout.findViewById(ResourceUtil.getViewId(this,
                "spdetail_main_middle_message"));

        gallery = (PanGallery) middleLayout.findViewById(ResourceUtil.getViewId(this,
                "spdetail_main_middle_gallery"));

        // 设置画廊高度的计算==所有布局高度之和
        android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) gallery
                .getLayoutParams();
        // Gallery height is the screen height less 135 dp and 38 px: on a 1920 px screen at
        // density 3, 1920 - 405 - 38 = 1477 px.
        params.height = screenHeight
                - ConvertUtils.dip2px(this, 135.0F) - 38;

        // Rare selection callbacks are ignored (empty handlers below); page scrolling is followed
        // by SPDetailPageListener.
        gallery.setTag(false);
        gallery.setScrollListener(new SPDetailPageListener(this));
        gallery.setFadingEdgeLength(0);
        gallery.setUnselectedAlpha(0.5f);
        gallery.setOnItemSelectedListener(this);

        moreView = (NotifyImageView) findViewById(ResourceUtil.getViewId(this,
                "sp_detail_main_view_more"));
        moreView.setOnClickListener(this);

        editView = findViewById(ResourceUtil.getViewId(this,
                "sp_detail_image_edit"));
        editView.setOnClickListener(this);

        titleText = (TextView) findViewById(ResourceUtil.getViewId(
                this, "sp_detail_main_text_title"));

        downloadButton = (Button) findViewById(ResourceUtil.getViewId(this,
                "sp_detail_main_button_download"));
        downloadButton.setOnClickListener(this);

        processText = (TextView) findViewById(ResourceUtil.getViewId(this,
                "sp_detail_main_text_process"));

        progressBar = (ProgressBar) findViewById(ResourceUtil.getViewId(this,
                "sp_deytail_main_progressbar_down"));
        progressBar.setMax(100);

        // Type "-2" hides the like area; in specialInit mode it also animates the more button and
        // may offer to remove old packages.
        if (resourceType.equals("-2")) {
            likeLayout.setVisibility(View.GONE);

            if (specialInit) {

                moreView.playAnimation(imageAnimation, 1000);
                moreView.setImageDrawable(getResources().getDrawable(
                        ResourceUtil.getDrawableId(this, "image_more_1")));

                /**
                 * 如果有旧的应用包则显示删除
                 */
                ContentManager2.getInstance((Context) this);
                boolean hasOldPackages = ContentManager2.hasDownloadedPackages(this);
                // The remove dialog appears only when ContentManager2 reports downloaded packages
                // and the app runs under one of two package names.
                if (hasOldPackages && (getApplication().getPackageName().equals("com.fentalix.screensaver.publish")
                        || getApplication().getPackageName().equals("com.fentalix.screensaver.velnemex"))
                    ) {
                    String title = "删除应用";
                    String message = "检测到有旧的版本残留，建议卸载旧版本。";

                    String btn2Text = "取消";
                    String btn1Text = "卸载";

                    BaseDetailExitDialog exitDialog = new BaseDetailExitDialog(this,
                            this, title, message, btn2Text, btn1Text, true);
                    exitDialog.show();
                }

            }
        }

        // 检测是否需要初始化，默认下载
        List<CommonResource> resourceList = getResourceList();

        // An empty list opened from the entrance requests one item of group "-12", passing
        // resourceType where loadMoreResources passes the search keyword; the gallery is built
        // later via SPDetailLoadCallback.
        if (resourceList == null || resourceList.size() == 0) {
            if (fromEntrance) {
                showWaitDialog();
                if (waitDialog != null && !adShown) {
                    waitDialog.show();
                    adShown = true;
                }
                ContentManager.getInstance(this).downloadScreenGroup("-12",
                        1, 1, resourceType, new SPDetailLoadCallback(this));
            }


        } else {
            // The install broadcast is sent only for unpaid users arriving from the welcome
            // screen.
            if (fromClass != null && fromClass.equals("welcome_activity")) {
                if (!isPaid) {
                    SystemHelper.sendOpenInstallBroadcast(this);
                }
            }

            // Paid users do not see the more-apps icon.
            if (isPaid) {
                moreImage.setVisibility(View.GONE);
            } else {
                moreImage.setVisibility(View.VISIBLE);
            }

            initGallery();
            Log.i("ccc", "lf----detailActivity");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The hint view is released first, whatever exit path follows.
        messageHint.release();

        // When data was ready and the screen was opened from the welcome screen, closing it ends
        // the whole process.
        if (dataReady) {
            if (fromClass != null && fromClass.equals("welcome_activity")) {
                System.exit(0);
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The menu key is consumed and does nothing.
            case KeyEvent.KEYCODE_MENU: {

                return true;
            }
            case KeyEvent.KEYCODE_BACK: {
                // In specialInit mode back opens detailView with the ad view and a share address
                // instead of closing.
                if (specialInit) {
                    String uri = "http://203.0.113.10/shareApk.html?source=weibo";
                    detailView.show(this, getAdView(), uri);

                } else {
                    finish();
                }

                return true;
            }
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshes the gallery views, which onStop may have stripped of their bitmaps.
        if (gallery != null && gallery.getAdapter() != null) {
            ((GalleryAdapter) gallery.getAdapter()).notifyDataSetChanged();
        }

        TCAgent.onResume(this);

        List<CommonResource> resources = getResourceList();
        // Rebinds only while the selected position is still inside the list.
        if (resources != null && resources.size() > gallery.getSelectedItemPosition()) {
            bindResource(getCurrentResource());
        }

        NotifyItem tip = NotifyManager.getInstance(this).getItem("model");
        // The model tip bar mirrors the "model" notification item; its message and icon come from
        // that item.
        if (tip != null) {
            modelAdaptionLayout.setVisibility(View.VISIBLE);
            TextView textView = (TextView) modelAdaptionLayout.findViewById(ResourceUtil.getViewId(this, "notify_text_message"));
            textView.setText(tip.getMessage());
            ImageView imageView = (ImageView) modelAdaptionLayout.findViewById(ResourceUtil.getViewId(this, "notify_image"));
            imageView.setImageResource(tip.getResourceId());
        } else {
            modelAdaptionLayout.setVisibility(View.GONE);
        }

        if (previewPending) {
            previewPending = false;
            int first = Integer.valueOf(getString(
                    ResourceUtil.getStringId(this, "show_insert_view_preview_first")));
            int interval = Integer.valueOf(getString(
                    ResourceUtil.getStringId(this, "show_insert_view_preview_normal")));
            SharedPreferences prefs = getSharedPreferences("insert_view", MODE_PRIVATE);
            // The preview counter lives in the "insert_view" preferences, so it carries across
            // launches.
            int preview_show = prefs.getInt("preview_show", 0) + 1;
            Editor editor = prefs.edit();
            editor.putInt("preview_show", preview_show);
            editor.commit();
            // An ad shows when the count reaches first and then every interval after it: first 2
            // and interval 3 show at counts 2, 5 and 8; first of 0 or less disables it.
            if (first <= preview_show && first > 0 && (first == preview_show || (preview_show - first) % interval == 0)) {
                DaEngine.getInstance(this).showPopAd(this);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Position, type, origin, entrance flag and search keyword are written under these keys,
        // beside the managers' own state.
        outState.putInt("comResourcePosition", gallery.getSelectedItemPosition());
        outState.putString("comResourceType", resourceType);
        outState.putString("com.from.class", fromClass);
        outState.putBoolean("comfromentrance", fromEntrance);
        outState.putString("searchValues", searchKeyword);

        ContentManager2.getInstance((Context) this).saveBundle(outState);
        TimeManager.saveState(outState);
        EditorStateManager.getInstance(this).saveState(outState);
        ResourceStateStore.getInstance(this).saveState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Frees the shared preview bitmap once the screen is no longer visible.
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            previewBitmap.recycle();
        }

        if (gallery != null) {
            // recycle the ImageView
            for (int i = 0; i < gallery.getChildCount(); i++) {
                if (gallery.getChildAt(i) != null) {
                    // Each gallery child is expected to carry a GalleryHolder tag and a
                    // BitmapDrawable image; their bitmaps are recycled and the views cleared.
                    ImageView imageView = ((GalleryHolder) gallery.getChildAt(i).getTag()).imageView;
                    if (imageView != null && imageView.getDrawable() != null) {
                        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        if (bitmap != null && !bitmap.isRecycled()) {

                            bitmap.recycle();
                        }
                        imageView.setImageBitmap(null);
                        imageView.setImageDrawable(null);
                    }
                }
            }

            try {
                // Failures while removing the gallery children are ignored so onStop always
                // finishes.
                gallery.removeAllViewsInLayout();
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void payOver() {
        // The result is ignored while the wait dialog is already showing or when the paid id no
        // longer matches the selected resource, such as after swiping away.
        if ((waitDialog != null && adShown) || payInfo.type == null
                || !payInfo.type.equals(getCurrentResource().getResourceId())) {
            return;
        }
        // Rebinds first so the buttons reflect the paid state before applying.
        bindResource(getCurrentResource());
        if (getCurrentResource().isHardResource()
                && !productPrefs.getBoolean("key_hardscreen_remind", false)) {
            showHardRemindDialog();
        } else {
            showWaitDialog();
            if (waitDialog != null && !adShown) {
                waitDialog.show();
                adShown = true;
            }
            // Same path as initData: apply the resource, then record it as the one in use.
            ContentManager.getInstance(this).applyLockScreen(getCurrentResource(), this);
            saveChosenScreen();
        }
    }
}
