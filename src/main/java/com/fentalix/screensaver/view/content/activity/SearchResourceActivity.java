/*
 * Shows a search screen with two views: a cloud of keywords drawn from a list fetched at startup,
 * and a three-column result list filled page by page from ContentManager's downloaded list under
 * the tag "-11". A search clears that list, shows a wait dialog, saves the query in preferences
 * and requests page 1 of 18 items. Scrolling to the bottom requests later pages through loadPage.
 * Helper classes in this package change the package-visible fields directly. The flags loading,
 * searching, scrollIdle and canRefresh are therefore shared state that decides when a page may be
 * requested and when the adapter may redraw.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.entrance.view.freedom.EntranceItemView;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.adapter.ClassAdapter;
import com.fentalix.screensaver.view.content.adapter.ResultViewHolder;
import com.fentalix.screensaver.view.content.view.DialogBuilder;
import com.fentalix.screensaver.view.content.view.SearchFlow;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.tool.ResourceUtil;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;
import java.util.Random;

/***
 * 搜索结果页面
 */
public class SearchResourceActivity extends Activity implements
		View.OnClickListener, View.OnTouchListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	/**
	 * Each row shows three results, so row r covers entries 3r, 3r+1 and 3r+2 of the downloaded
	 * list.
	 */
	ListView resultList;
	private EditText searchInput;
	ImageView goButton;
	ToastHelper toaster;
	/**
	 * The page last requested, 1-based. A new search sets it to 1, and it is raised before each
	 * next-page request. onLoadFailed lowers it, so the retry click asks for the same page again.
	 */
	int pageIndex;
	ClassAdapter adapter;
	/**
	 * Holds loadingView and loadFailView; onLoadOver removes it from the list once the results are
	 * exhausted.
	 */
	View footerView;
	View loadingView;
	TextView loadFailView;
	/**
	 * X position of the latest touch on the list or the keyword flow, which onItemClick uses to
	 * pick the column.
	 */
	private int touchX;

	/**
	 * Source words for the keyword flow; when this is null or empty, both refresh paths leave the
	 * flow untouched.
	 */
	public String[] keywords;

	private int screenWidth;
	private View adView;

	Dialog waitDialog;
	ImageView noResultImage;
	private ImageView closeButton;

	private ImageView backButton;
	private SharedPreferences prefs;

	SearchFlow flowView;

	// 正在加载
	boolean loading = false;
	// 正在搜索
	boolean searching = false;
	/**
	 * False while touch-scrolling or flinging; the receiver defers redraws until it is true again.
	 */
	boolean scrollIdle = true;

	/**
	 * False between ACTION_DOWN and ACTION_UP on the list or the flow, so redraws wait while a
	 * finger is down.
	 */
	boolean canRefresh = true;
	/**
	 * Reset to 0 on every redraw, and raised each time the receiver defers one.
	 */
	int refreshCount = 0;
	boolean dialogShown = false;// 等待对话框是否已弹出

	/**
	 * Rotates through the ad entries, one step per search.
	 */
	private int adIndex = 0;
	
	int pendingRefresh = 0;
	
	/**
	 * Set by onLoadOver and passed to the detail screen as load_resource_over.
	 */
	boolean resourcesLoaded = false;
	
	Handler handler = new ResourceResultHandler(this);


	private TextWatcher textWatcher = new SearchInputWatcher(this);

	private BroadcastReceiver refreshReceiver = new SearchRefreshReceiver(this);

	/**
	 * Receives only touches on flowView, as onTouch decides.
	 */
	private GestureDetector gestureDetector = new GestureDetector(
			new SearchFlingListener(this));

	/**
	 * 加载搜索结果的下一页
	 */
	final void loadPage() {

		// loading stays true until something clears it, such as the receiver handling
		// screen_resource_changed. This keeps scroll events from requesting another page while one
		// is pending.
		loading = true;
		searching = true;
		// Requests page pageIndex with 18 items for the current input text, so callers must move
		// pageIndex first.
		ContentManager.getInstance(SearchResourceActivity.this).downloadScreenGroup(
				"-11", pageIndex, 18,
				searchInput.getText().toString(), new SearchDownloadCallback(this));
	}

	/**
	 * 搜索结果已全部加载完毕
	 */
	static void onLoadOver(SearchResourceActivity activity, String tag) {
		if (tag != null && tag.equals("-11")) {
			activity.resourcesLoaded = true;
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			activity.searching = false;
			// An empty list means the search found nothing, so the no-result image replaces the
			// list. Otherwise a different toast reports that no more results remain.
			if (ContentManager.getInstance(activity).getDownloadedList("-11").size() == 0) {
				activity.toaster.showToast(activity, activity.getResources().getString(
						ResourceUtil.getStringId(activity, "toast_search_for_nothing")),
						Toast.LENGTH_LONG);
				activity.resultList.setVisibility(View.GONE);
				activity.noResultImage.setVisibility(View.VISIBLE);
			} else {
				activity.toaster.showToast(activity, activity.getResources().getString(
						ResourceUtil.getStringId(activity, "toast_resource_hasnot_resource")),
						Toast.LENGTH_LONG);
			}
			// Removing the footer stops the spinner row from showing under the last results.
			activity.resultList.removeFooterView(activity.footerView);
		}
	}

	static void resetDialogShown(SearchResourceActivity activity, boolean shown) {
		activity.dialogShown = false;
	}

	/***************************** fillFlow **********************************/

	/**
	 * 逐个扫面关键字，将展现方块填入 flowView
	 */
	final void refreshKeywordFlow() {
		// fillFlow picks with nextInt(keywords.length), which throws on zero, so an empty array
		// has to stop here.
		if (keywords == null || keywords.length == 0) {
			return;
		}

		flowView.clear();
		fillFlow(flowView, keywords);
		// Uses layout mode 1, while reshuffleKeywordFlow uses mode 2.
		flowView.setLayoutMode(1);
	}

	/**
	 * 搜索结果加载失败
	 */
	static void onLoadFailed(SearchResourceActivity activity, String tag) {
		if (tag != null && tag.equals("-11")) {
			if (activity.dialogShown) {
				activity.dialogShown = false;
				activity.waitDialog.dismiss();
			}
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			// Lowered so the retry click's increment re-requests the failed page. For example,
			// page 3 fails and becomes 2, then a tap on retry requests 3 again.
			activity.pageIndex--;
			activity.loadFailView.setVisibility(View.VISIBLE);
			activity.loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * 逐个扫面关键字，将展现方块填入 flowView
	 */
	static void fillFlow(SearchFlow flowView, String[] keywords) {

		boolean added = false;
		Random r = new Random();

		// Places ten keywords. Each slot keeps drawing random keywords, repeats allowed, until
		// addKeyword accepts one.
		int picCount = 10;
		for (int i = 0; i < picCount; i++) {
			added = flowView.addKeyword(keywords[r.nextInt(keywords.length)]);
			while (!added) {
				added = flowView.addKeyword(keywords[r
						.nextInt(keywords.length)]);
			}
		}

	}

	/***************************** loadVisibleThumbnails **********************************/

	/***
	 * 要给正在显示的listview中的3个图片分别放上图片
	 */
	private void loadVisibleThumbnails() {
		if (adapter == null)
			return;

		int start = resultList.getFirstVisiblePosition();
		int end = resultList.getLastVisiblePosition();
		// Returns when a single row is visible.
		if (start == end) {
			return;
		}

		int index = 0;

		List<CommonResource> downloadedList = ContentManager.getInstance(SearchResourceActivity.this)
				.getDownloadedList("-11");

		// position is the adapter position while index counts visible children from 0, because
		// getChildAt works on visible children. For example, with start 4, position 4 reads child
		// 0 and entries 12, 13 and 14.
		for (int position = start; position <= end; position++) {

			View view = resultList.getChildAt(index++);

			if (view == null) {
				continue;
			}

			ResultViewHolder vh = (ResultViewHolder) view.getTag();

			if (vh == null) {
				continue;
			}

			// If a row's first entry lies past the end of the list, the later rows have no entries
			// either.
			if (position * 3 >= downloadedList.size()) {
				break;
			}

			// Each thumbnail is requested as a square one third of the screen width across.
			Bitmap bitmap = ContentManager.getInstance(SearchResourceActivity.this).getBitmap(
					downloadedList.get(position * 3), screenWidth
							/ 3, screenWidth
							/ 3);

			vh.image1.setImageBitmap(bitmap);

			if (downloadedList.size() <= position * 3 + 1) {
				break;
			}

			bitmap = ContentManager.getInstance(SearchResourceActivity.this).getBitmap(
					downloadedList.get(position * 3 + 1),
					screenWidth / 3, screenWidth / 3);

			vh.image2.setImageBitmap(bitmap);

			if (downloadedList.size() <= position * 3 + 2) {
				break;
			}

			bitmap = ContentManager.getInstance(SearchResourceActivity.this).getBitmap(
					downloadedList.get(position * 3 + 2),
					screenWidth / 3, screenWidth / 3);

			vh.image3.setImageBitmap(bitmap);
		}
	}

	static void resetSearching(SearchResourceActivity activity, boolean value) {
		activity.searching = false;
	}

	/**
	 * 重新填充关键字方块，使用另一种排列方式
	 */
	static void reshuffleKeywordFlow(SearchResourceActivity activity) {
		if (activity.keywords != null && activity.keywords.length != 0) {
			activity.flowView.clear();
			fillFlow(activity.flowView, activity.keywords);
			activity.flowView.setLayoutMode(2);
		}
	}

	@Override
	public void onClick(View v) {

		if (v == goButton) {

			// An empty input and a whitespace-only input get different toasts.
			if (searchInput.getText() == null
					|| searchInput.getText().toString().equals("")) {
				toaster.showToast(SearchResourceActivity.this, getString(ResourceUtil
						.getStringId(this, "search_no_input")),
						Toast.LENGTH_LONG);
				return;
			}
			
			//检查搜索的值是否是非法空串
			try{
				if(searchInput.getText().toString().trim().length()==0){
					toaster.showToast(SearchResourceActivity.this, getString(ResourceUtil.getStringId(
							this, "toast_input_unillegal_space")),Toast.LENGTH_LONG);
					return;
				}
			}catch(Exception e){
			}
			
			// 显示等待页面
			LinearLayout parent = (LinearLayout) LayoutInflater.from(this)
					.inflate(
							ResourceUtil.getLayoutId(this, "layout_dialog_screen_broswer"),
							null);

			TextView txtbtn = (TextView) parent.findViewById(ResourceUtil.getId(
					this, "content_dialog_screen_broswer_wait"));
			txtbtn.setText(getString(ResourceUtil.getStringId(this, "dialog_search_title")));

			parent.setGravity(Gravity.CENTER);

			View wait = LayoutInflater.from(this)
					.inflate(
							ResourceUtil.getLayoutId(this, "layout_wait_title"),
							null);

			LinearLayout wait_msg = (LinearLayout) LayoutInflater.from(this)
					.inflate(
							ResourceUtil.getLayoutId(this, "layout_wait_message"),
							null);

			final ImageView img_pro = (ImageView) wait_msg
					.findViewById(ResourceUtil.getId(this, "wait_message_progress"));
			img_pro.getViewTreeObserver().addOnPreDrawListener(
					new SearchViewPreDrawListener(this, img_pro));
			wait_msg.setGravity(Gravity.CENTER);
			TextView txt_msg = (TextView) wait_msg.findViewById(ResourceUtil.getId(
					this, "content_dialog_screen_broswer_wait"));
			txt_msg.setText(getString(ResourceUtil.getStringId(this, "dialog_search_title")));
			EntranceItemView adview = null;
			
			// Ad entries under "30"; one of them is shown inside the wait dialog when it can be
			// built.
			List entries = EntryManager.getInstance(this).getEntries("30", -1);
			if (null != entries && entries.size() > 0) {
				
				if (adIndex < 0) {
					adIndex = 0;
				}
				Entry item = null;
				// The index moves before use and wraps to 0. With three entries, successive
				// searches show 1, 2, 0, 1 and so on.
				adIndex++;
				if (adIndex >= entries.size()) {
					adIndex = 0;
				}
				item = (Entry) entries.get(adIndex);
				adview = new EntranceItemView(this, item,
						"mobi_h_entrance_item_gg_pop");
				
			}
			
			// 如果添加广告失败，就只显示等待图标
			adView = null;

			// With no entry, or with toolMissing set, the dialog shows only the wait title and
			// spinner.
			if (adview != null && !adview.toolMissing) {
				adView = adview.takeView();
			}

			if (adView == null) {
				waitDialog = DialogBuilder.createDialog(this, wait, wait_msg);
			} else {
				waitDialog = DialogBuilder.createDialog(this, parent, adView);
			}

			// dialogShown keeps a second dialog from opening; onLoadFailed clears it when it
			// dismisses the dialog.
			if (!dialogShown && waitDialog != null) {
				waitDialog.show();
				dialogShown = true;
			}

			pageIndex = 1;

			flowView.setVisibility(View.GONE);

			loading = true;
			searching = true;

			// Clearing the list before the request makes page 1 replace the old results rather
			// than add to them.
			ContentManager.getInstance(SearchResourceActivity.this)
					.getDownloadedList("-11").clear();

			SharedPreferences.Editor editor = prefs.edit();
			// onCreate reads this value back as the initial input text.
			editor.putString("search_resource_last",
					searchInput.getText().toString());
			editor.commit();

			ContentManager.getInstance(SearchResourceActivity.this).downloadScreenGroup(
					"-11", pageIndex,
					18, searchInput.getText().toString(),
					new SearchLoadCallback(this));
		} else if (loadFailView == v) {
			// Retry after a failure; onLoadFailed lowered pageIndex, so this asks for the same
			// page.
			pageIndex++;
			loadFailView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);

			loadPage();
		} else if (v instanceof TextView) {
			String value = ((TextView) v).getText().toString();

			searchInput.setText(value);
			searchInput.setSelection(searchInput.getText().toString().length());

			goButton.performClick();

		} else if (v == closeButton) {

			// Returns to the keyword view: hides the results, refills the flow and opens the soft
			// keyboard on the empty input.
			resultList.setVisibility(View.GONE);

			flowView.setVisibility(View.VISIBLE);
			noResultImage.setVisibility(View.GONE);

			searchInput.setText(null);

			refreshKeywordFlow();

			// 键盘
			InputMethodManager imm = (InputMethodManager) searchInput
					.getContext().getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchInput, 0);

		} else if (v == backButton) {
			finish();
		}
	}

	/***************************** onCreat **********************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutId(this, "activity_search"));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 16777216);

		DataCollector
				.getInstance(this)
				.trackEvent(
						getString(ResourceUtil.getStringId(this, "module_content")),
						getString(ResourceUtil.getStringId(this,
								"event_enter_classification")),
						getString(ResourceUtil.getStringId(this,
								"enter_classification_Search")));

		backButton = (ImageView) findViewById(ResourceUtil.getId(this,
				"search_image_back"));
		backButton.setOnClickListener(this);

		resultList = (ListView) findViewById(ResourceUtil.getId(this,
				"search_list"));

		searchInput = (EditText) findViewById(ResourceUtil.getId(this,
				"search_edit_word"));
		goButton = (ImageView) findViewById(ResourceUtil.getId(this,
				"search_image_go"));

		flowView = (SearchFlow) findViewById(ResourceUtil.getId(this,
				"search_flow"));

		flowView.setAnimDuration(800L);

		// 加载搜索关键字列表数据
		ContentManager.getInstance(this).fetchResourceList(new SearchKeywordsCallback(this));
		
		flowView.setLayoutMode(1);

		flowView.setOnKeywordClickListener(this);

		flowView.setOnTouchListener(this);

		goButton.setOnClickListener(this);
		resultList.setOnScrollListener(this);
		resultList.setOnTouchListener(this);
		resultList.setOnItemClickListener(this);

		toaster = new ToastHelper();

		footerView = LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "layout_footerview"), null);
		final ImageView img_pro = (ImageView) footerView
				.findViewById(ResourceUtil.getId(this, "footerview_pro"));
		img_pro.getViewTreeObserver().addOnPreDrawListener(
				new SearchViewAnimPreDrawListener(this, img_pro));

		loadingView = footerView.findViewById(ResourceUtil.getId(this,
				"footview_layout_loading"));
		loadFailView = (TextView) footerView.findViewById(ResourceUtil.getId(
				this, "footview_load_fail"));
		loadFailView.setOnClickListener(this);

		noResultImage = (ImageView) findViewById(ResourceUtil.getId(this,
				"search_image_no_result"));
		closeButton = (ImageView) findViewById(ResourceUtil.getId(this,
				"search_image_close"));
		closeButton.setOnClickListener(this);

		screenWidth = getWindowManager().getDefaultDisplay()
				.getWidth();

		prefs = getSharedPreferences("bgs_choose_xml",
				Context.MODE_PRIVATE);

		// Falls back to the hint text when no search has been saved yet.
		String value = prefs.getString("search_resource_last",
				getString(ResourceUtil.getStringId(this, "search_hint_text")));

		// 注册receiver
		IntentFilter itFilter = new IntentFilter();
		itFilter.addAction("screen_web_socket_refresh");
		itFilter.addAction("screen_s_preview_loaded");
		itFilter.addAction("screen_resource_zip_loaded");
		itFilter.addAction("screen_resource_deleted");
		itFilter.addAction("screen_resource_changed");

		// Registered here and unregistered in onDestroy.
		registerReceiver(refreshReceiver, itFilter);

		searchInput.setFocusableInTouchMode(true);
		searchInput.setFocusable(true);
		searchInput.requestFocus();

		if (value != null) {
			searchInput.setText(value);
			searchInput.setSelection(value.length());
		}

		// Added after the saved text is set, so filling in the initial text does not trigger the
		// watcher.
		searchInput.addTextChangedListener(textWatcher);

		searchInput.setOnKeyListener(new SearchEnterKeyListener(this));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.release();
		}

		adapter = null;

		unregisterReceiver(refreshReceiver);

		// Clearing the list here means the next search screen starts with no results.
		ContentManager.getInstance(SearchResourceActivity.this)
				.getDownloadedList("-11").clear();
	}

	/***************************** onItemClick **********************************/

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Bundle data = new Bundle();

		// Row index times three gives the first entry of the row, and touchX picks the column.
		// With a width of 1080, the bounds are 360 and 720, so a touch at 500 on row 2 opens entry
		// 7.
		int positionInList = position * 3;

		int columnClicked = 0;

		if (touchX < screenWidth / 3) {
			columnClicked = 0;
		} else if (touchX > (screenWidth / 3 << 1)) {
			columnClicked = 2;
		} else {
			columnClicked = 1;
		}

		positionInList += columnClicked;

		// Guards the partly filled last row, where the touched column may have no entry.
		if (positionInList < ContentManager.getInstance(SearchResourceActivity.this)
				.getDownloadedList("-11").size()) {
			data.putInt("comResourcePosition", positionInList);
			data.putString("comResourceType", "-11");
			data.putString("searchValues", searchInput
					.getText().toString());
			data.putBoolean("load_resource_over", resourcesLoaded);

			Intent intent = new Intent(this, DetailBroadCast.class);

			intent.putExtras(data);
			SearchResourceActivity.this.startActivity(intent);
		}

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
		// On return, the footer goes back to its spinner and the adapter redraws.
		if (adapter != null) {
			loadFailView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}
	}

	/***************************** onScrollToBottom **********************************/

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The bottom check comes before the state checks, so reaching the last row with loading
		// false requests the next page whatever the scroll state is.
		if (view.getLastVisiblePosition() == view.getCount() - 1 && !loading) {
			// 滑动到底部的时候，加载下一页数据
			pageIndex++;
			loadVisibleThumbnails();

			loadPage();
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			scrollIdle = true;
			loadVisibleThumbnails();
			// The list redraws on idle only when no search is running and no finger is down.
			if (adapter != null && !searching && canRefresh) {
				refreshCount = 0;
				adapter.notifyDataSetChanged();
			}
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
			scrollIdle = false;
		} else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
			scrollIdle = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (null != adapter) {
			// Pauses the adapter when the screen is no longer visible; onResume redraws it.
			adapter.pause();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			canRefresh = false;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			canRefresh = true;
		}

		// Recorded for every touch on the list or the flow, including the ACTION_UP that follows
		// with the item click.
		touchX = (int) event.getX();

		boolean ret = true;
		if (v == flowView) {
			gestureDetector.onTouchEvent(event);

		} else {
			// Returning false lets the list go on handling its own scrolling and clicks, while
			// flow touches are consumed.
			ret = false;
		}

		return ret;
	}
}
