/*
 * Runs a two-tab search screen: a "web" tab shows entries as colored text tags, an "app" tab shows
 * them as icon tiles, and there is an auto-complete input with a search button. onCreate reads the
 * search entry and the tab lists from EntryManager, and asks loadAndBroadcast for any that are
 * missing; SearchActivityReceiver later fills those package-visible fields and renders them. The
 * mode, lists, hints and row counters are state shared with that receiver and with the click
 * listeners. Searches are handed to SearchTool, and the selected tab is saved in onDestroy and
 * restored on the next onCreate.
 */
package com.fentalix.entrance.search.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 搜索入口的主程序
 */
public class SearchActivity extends Activity implements View.OnClickListener {

	/**
	 * 搜索入口配置的资源名
	 */
	public static final String SEARCH_URL = "asset_search_entrys.xml";

	/**
	 * Checkbox icons of the two tabs; the selected tab gets the "on" drawable and the other gets
	 * "off".
	 */
	private ImageView webTitleIcon, appTitleIcon;
	/**
	 * Clickable tab areas; onClick and titleClick compare the clicked view against these by
	 * identity.
	 */
	private View webTitleView, appTitleView;
	AutoCompleteTextView searchInput;
	ImageButton searchButton;
	TextView sourceText;
	
	/**
	 * First entry of the SEARCH_URL list. Its text holds the hints separated by "_", and
	 * SearchTool uses its intent as the template for a search. It stays null until that list is
	 * loaded.
	 */
	Entry searchEntry;
	/**
	 * Null means the list has not been loaded yet. titleClick uses this to choose between
	 * requesting a load and rendering. The receiver only assigns a list while it is still null.
	 */
	ArrayList webEntries, appEntries;
	/**
	 * Container that receives the row layouts built by both render methods.
	 */
	LinearLayout hotWordLayout;
	Context context;
	
	/**
	 * Either "web" or "app". Any saved value other than "web" takes the app branch in onCreate.
	 */
	String mode;
	
	/**
	 * The web tab shows primaryHint in the input and the app tab shows secondaryHint; both are cut
	 * from searchEntry's text.
	 */
	String primaryHint;
	String secondaryHint;
	
	private SearchTool searchTool;
	
	private BroadcastReceiver receiver;
	
	/**
	 * 上次搜索的时间ms
	 * */
	private long lastSearchTime = -1;

	/**
	 * 初始化了推荐的广播消息
	 */
	public void initBroadcast() {
		// 添加广播
		IntentFilter localIntentFilter = new IntentFilter(EntryManager.entryLoadedAction);
	    // Lazy-content broadcasts trigger a full redraw of the app entries in
	    // SearchActivityReceiver.
	    localIntentFilter.addAction(EntryManager.lazyContentAction);
	    receiver = new SearchActivityReceiver(this);
	    // onDestroy unregisters this receiver.
	    context.registerReceiver(receiver, localIntentFilter);
	}

	/**
	 * Fill counters for the current row. They carry over between render calls, so onClick and the
	 * lazy-content handler reset them to 0 before laying out again.
	 */
	int appItemsInRow = 0;
	int webCharsInRow = 0;
	
	/**
	 * 渲染并且显示程序呈现（Entry的图标显示出来）
	 */
	final void renderAppEntries() {
		if (appEntries.size()>0){
			// If the last app entry has no image available yet, the whole app list is drawn as
			// text tags instead.
			if (((Entry) appEntries.get(appEntries.size()-1)).getExistImage(context) == null){
				renderWebEntries(appEntries);
				return;
			}
		}
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rowParams.bottomMargin = 10;
		// The first row is added before the loop, so items always have a row to join.
		LinearLayout row = (LinearLayout)View.inflate(context, ResourceUtil.getLayout(context, "mobi_h_search_item_layout"), null);
		hotWordLayout.addView(row, rowParams);
		for(Entry entry : (ArrayList<Entry>) appEntries){
			View appEntryView = View.inflate(context, ResourceUtil.getLayout(context, "mobi_h_search_item_app_view"), null);
			bindEntryClick(appEntryView, entry);
			ImageView itemImage = (ImageView)appEntryView.findViewById(ResourceUtil.getId(context, "search_item_image"));
			itemImage.setVisibility(View.VISIBLE);
			TextView itemText = ((TextView)appEntryView.findViewById(ResourceUtil.getId(context, "search_item_text")));
			
			// Entries without a real image get no view added and are not counted toward the row.
			Bitmap bmp = entry.getRealImage(this.context);
			if (bmp != null){
				itemImage.setImageBitmap(bmp);
				itemText.setTextColor(context.getResources().getColor(ResourceUtil.getColor(context, "color_text_3")));
				itemText.setText(entry.getText());

				// Wraps at four tiles per row. Starting from 0, items 1 through 4 raise the
				// counter to 4; item 5 makes it 5, which is over 4, so a new row is started and
				// the counter becomes 1.
				appItemsInRow += 1;
				if (appItemsInRow>4){
					appItemsInRow = 1;
					row = (LinearLayout)View.inflate(context, ResourceUtil.getLayout(context, "mobi_h_search_item_layout"), null);
					hotWordLayout.addView(row, rowParams);
				}
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.rightMargin = 5;
				row.addView(appEntryView, lp);
			}
		}
		//更新搜索提示
		if (appEntries!=null&&appEntries.size()>0){
			// Suggestions cover every entry in the list, including any skipped above for lacking
			// an image.
			updateSuggestions(appEntries);
		}
	}
	/**
	 * 绑定点击事件
	 */
	private void bindEntryClick(View appEntryView, Entry entry) {
		appEntryView.setOnClickListener(new EntryClickListener(this, entry));
	}

	/**
	 * 以文字标签的形式显示Entry
	 * @param entrys
	 */
	private void renderWebEntries(List<Entry> entrys) {
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rowParams.bottomMargin = 10;
		LinearLayout row = (LinearLayout)View.inflate(context, ResourceUtil.getLayout(context, "mobi_h_search_item_layout"), null);
		hotWordLayout.addView(row, rowParams);
		for(Entry entry : entrys){
			View webEntryView = View.inflate(context, ResourceUtil.getLayout(context, "mobi_h_search_item_web_view"), null);
			bindEntryClick(webEntryView, entry);
			TextView itemText = ((TextView)webEntryView.findViewById(ResourceUtil.getId(context, "search_item_text")));
			// nextInt(7) picks one of the color resources color_text_bg_0 to color_text_bg_6 at
			// random for each tag.
			String bgColor = "color_text_bg_" + new Random().nextInt(7);
			itemText.setBackgroundColor(context.getResources().getColor(ResourceUtil.getColor(this.context, bgColor)));
			itemText.setText(entry.getText());
			
			// Each tag costs its text length plus 1 against a budget of 19 per row. Example from
			// 0: two 8-character texts bring the counter to 9 and then 18, which still fits. A
			// 3-character text would bring it to 22, so it starts a new row and the counter
			// restarts at 4.
			webCharsInRow = webCharsInRow + entry.getText().length()+1;
			if (webCharsInRow>19){
				row = (LinearLayout)View.inflate(context, ResourceUtil.getLayout(context, "mobi_h_search_item_layout"), null);
				hotWordLayout.addView(row, rowParams);
				webCharsInRow = entry.getText().length()+1;
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.rightMargin = 5;
			row.addView(webEntryView, lp);
		}
		if (entrys != null&&entrys.size()>0){
			updateSuggestions(entrys);
		}
	}

	/**
	 * 显示WebEntries
	 */
	final void showWebEntries() {
		renderWebEntries(webEntries);
	}
	
	/**
	 * Builds an array of the entry texts in list order and installs a fresh adapter on the input.
	 * This replaces any earlier adapter, so the list passed in last decides the drop-down. Callers
	 * only pass non-empty lists.
	 */
	final String[] updateSuggestions(List list) {
		//更新下提示关键字
		String [] suggestion = new String[list.size()];
		for ( int i = 0;i<suggestion.length;i++){
			suggestion[i] = ((Entry)list.get(i)).getText();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>( 
				context, 
				ResourceUtil.getLayout(context, "mobi_h_search_auto_complete_list_item"), 
				ResourceUtil.getId(context, "contentTextView"), suggestion);
		searchInput.setAdapter( adapter );
		return suggestion;
	}

	final void pushAppEntries() {
		// Asks EntryManager to match the app list asynchronously, but only once that list is
		// loaded and the network type equals 2.
		if (appEntries!=null&&ConvertUtils.getNetworkType(this.context)==2){
			EntryManager.getInstance(context).matchAsync(appEntries);
		}
	}
	
	@Override
	public void onAttachedToWindow() {
		// The keyboard task runs 300 ms after the window attaches, posted through webTitleView.
		webTitleView.postDelayed(new ShowKeyboardTask(this), 300L);
		super.onAttachedToWindow();
	}
	
	@Override
	public void onBackPressed() {
		// Releases the three lists this screen loads: the app list, the web list and the
		// search-entry configuration.
		EntryManager.getInstance(context).releaseEntries("15");
		EntryManager.getInstance(context).releaseEntries("16");
		EntryManager.getInstance(context).releaseEntries(SEARCH_URL);
		this.finish();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Both counters are cleared on every click, so a tab switch lays out its rows from
		// scratch.
		webCharsInRow = 0;
		appItemsInRow = 0;
		if (v == webTitleView) {
			titleClick(v);
		} else if (v == appTitleView) {
			titleClick(v);
		} else if (v == searchButton) {
			//防止重复点击
			if (lastSearchTime==-1L||System.currentTimeMillis()-lastSearchTime>500L){
				String q = searchInput.getText().toString();
				if (q!=null)q.replace(" ","");
				// Empty input falls back to the hint currently shown. If the hint is also empty,
				// nothing is searched.
				if ("".equals(q)){
					q = (String) searchInput.getHint();
					if (q==null||"".equals(q)) return;
				}
				
				// Web mode searches the web list with "EntryMatcherSearch", and any other mode
				// searches the app list with "EntryMatcherSearchApk". searchEntry may still be
				// null here, in which case SearchTool loads it first.
				if (this.mode.equals("web")){
					if (q.length()>0)searchTool.search(q, webEntries, searchEntry, "EntryMatcherSearch");
				}else{
					if (q.length()>0)searchTool.search(q, appEntries, searchEntry, "EntryMatcherSearchApk");
				}
				lastSearchTime = System.currentTimeMillis();
			}
		}else if (v == searchInput){
			searchInput.setHint("");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// context must be set before any ResourceUtil or EntryManager call below.
		context = this;
		setContentView(ResourceUtil.getLayout(context, "mobi_h_search_activity"));

		// 程序主体
		webTitleIcon = (ImageView) findViewById(ResourceUtil.getId(context, "search_title_web_text"));
		appTitleIcon = (ImageView) findViewById(ResourceUtil.getId(context, "search_title_app_text"));
		webTitleView = (View) findViewById(ResourceUtil.getId(context, "search_title_web"));
		appTitleView = (View) findViewById(ResourceUtil.getId(context, "search_title_app"));
		sourceText = (TextView) findViewById(ResourceUtil.getId(context, "search_text_ssrc"));
		
		hotWordLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "search_hot_word_layout"));
		searchInput = (AutoCompleteTextView)findViewById(ResourceUtil.getId(context, "search_autocompletetextview"));
		searchButton = (ImageButton)findViewById(ResourceUtil.getId(context, "search_bt_search"));
		searchInput.setDropDownBackgroundResource(ResourceUtil.getDrawable(context, "image_entrance_search_autocomplete_list_bg"));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		webTitleView.setOnClickListener(this);
		appTitleView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchInput.setOnClickListener(this);

		ArrayList list = EntryManager.getInstance(this.context).getEntries(SearchActivity.SEARCH_URL, -1);
		
		if (list != null && list.size() > 0) {
			searchEntry = (Entry) list.get(0);
		}
		if (searchEntry == null) {
			//先拿下来吧,等一会的
			EntryManager.getInstance(this.context).loadAndBroadcast(SEARCH_URL);
		} else {
			//取出hint就可以拉
			String[] hints = searchEntry.getText().split("_");
			if ( hints.length>0){
				this.primaryHint = hints[0];
				if ( hints.length>1){
					this.secondaryHint = hints[1];
				}else{
					this.secondaryHint = "";
				}
			}else{
				this.primaryHint = this.secondaryHint = "";
			}
		}
		searchTool = new SearchTool(this.context);
		
		//根据for_what参数或上次的选择决定显示哪个页签
		String forWhat = this.getIntent().getStringExtra("for_what");
		if (forWhat!=null&&forWhat.equals("app")){
			this.mode = "app";
		}else{
			SharedPreferences info = getSharedPreferences("search_activity_info", 0);
			String lastLocation = info.getString("search_what", "web");
			this.mode = lastLocation;
		}
		if (this.mode.equals("web")){
			// Only SearchActivityReceiver assigns the lists, so a new instance reaches this point
			// with them null and requests the load.
			if (this.webEntries==null){
				//先拿下来吧,等一会的
				EntryManager.getInstance(this.context).loadAndBroadcast("16");
			}else{
				showWebEntries();
			}
			if (primaryHint!=null){
				searchInput.setHint(primaryHint);
			}
		}else{
			this.webTitleIcon.setBackgroundResource(ResourceUtil.getDrawable(context, "image_checkbox_1_off"));
			this.appTitleIcon.setBackgroundResource(ResourceUtil.getDrawable(context, "image_checkbox_1_on"));
			View titleLine = findViewById(ResourceUtil.getId(context, "search_title_line"));
			if (this.appEntries==null){
				//先拿下来吧,等一会的
				EntryManager.getInstance(this.context).loadAndBroadcast("15");
			}else{
				renderAppEntries();
			}
			// App mode also starts the async match, which runs only once appEntries exists.
			pushAppEntries();
			if (secondaryHint!=null){
				searchInput.setHint(secondaryHint);
			}
		}
		
		//关闭按钮
		View titleIcon = (View) findViewById(ResourceUtil.getId(context, "codescan_activity_close"));
		titleIcon.setOnClickListener(new CloseClickListener(this));

		// Registers the receiver that delivers the lists and search entry requested above.
		initBroadcast();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		//取消广播事件订阅
		context.unregisterReceiver(receiver);
		SharedPreferences info = context.getSharedPreferences("search_activity_info", 0);
		// Saves the current tab so the next onCreate can restore it when no for_what extra is
		// given.
		info.edit().putString("search_what", this.mode).commit();
		super.onDestroy();
	}

	public void titleClick(View v) {
		// Clears the previous tab's views and hides the source text, which is shown again only
		// when the chosen list is non-empty. A loaded but empty list renders nothing.
		hotWordLayout.removeAllViews();
		sourceText.setVisibility(v.GONE);
		if (v == this.webTitleView) {
			this.mode = "web";
			this.webTitleIcon.setBackgroundResource(ResourceUtil.getDrawable(context, "image_checkbox_1_on"));
			this.appTitleIcon.setBackgroundResource(ResourceUtil.getDrawable(context, "image_checkbox_1_off"));
			if (this.webEntries==null){
				//先拿下来吧,等一会的
				EntryManager.getInstance(this.context).loadAndBroadcast("16");
			}else if (this.webEntries.size()>0){
				sourceText.setVisibility(View.VISIBLE);
				showWebEntries();
			}
			if (primaryHint!=null){
				searchInput.setHint(primaryHint);
			}
		} else {
			this.mode = "app";
			this.webTitleIcon.setBackgroundResource(ResourceUtil.getDrawable(context, "image_checkbox_1_off"));
			this.appTitleIcon.setBackgroundResource(ResourceUtil.getDrawable(context, "image_checkbox_1_on"));
			if (this.appEntries==null){
				//先拿下来吧,等一会的
				EntryManager.getInstance(this.context).loadAndBroadcast("15");
			}else{
				if (this.appEntries.size()>0){
					renderAppEntries();
					sourceText.setVisibility(View.VISIBLE);
				}
			}
			// Called on every switch to the app tab, whether or not the list is loaded yet.
			pushAppEntries();
			if (secondaryHint!=null){
				searchInput.setHint(secondaryHint);
			}
		}
	}
}
