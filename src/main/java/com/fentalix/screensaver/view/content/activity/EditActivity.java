/*
 * Shows the editable parts of one resource, passed in as a parcelable extra, in two lists, and
 * sends each tap to the matching editor screen. onCreate builds the views, registers two broadcast
 * receivers and fills both lists through loadAdapters. It then starts building the assemblies
 * asynchronously behind a loading view. Broadcasts from that work swap the loading view for the
 * content, rebuild the lists or offer a retry. loadAdapters, the receivers and onItemClick share
 * commonResource and the list and adapter fields; onDestroy clears the shared singleton stores and
 * unregisters both receivers.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.CustomTextAssembly;
import com.fentalix.screensaver.controler.content.editor.PasswordTypeStore;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.EditAllAdapter;
import com.fentalix.screensaver.view.content.activity.edit.EditBgActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditHeaderChooseActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditSkinActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditVoiceActivity;
import com.fentalix.screensaver.view.content.activity.edit.EditWpActivity;
import com.fentalix.screensaver.view.content.selection.DataCache;
import com.fentalix.screensaver.view.content.storage.EditListStore;
import com.fentalix.screensaver.view.content.userdefind.activity.EditSSText;
import com.fentalix.tool.ResourceUtil;

public class EditActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Broadcast action handled by screenFinishReceiver; when its "what" extra equals "2", the
	 * image picker is opened.
	 */
	public static final String OPEN_IMAGE_CHOICE = "com.fentalix.ss.editactivity_open_image_choice";
	private ImageView backButton;
	private TextView titleText;
	RelativeLayout contentLayout;
	ImageView loadingView;
	ListView traitList;
	EditAllAdapter traitAdapter;
	ListView commonList;
	EditAllAdapter commonAdapter;
	CommonResource commonResource;
	SharedPreferences preferences;

	/**
	 * Every action first hides the loading view and shows the content, so even an image-choice
	 * broadcast ends the loading state. On finish the adapters are rebuilt and an event is logged
	 * with three localized strings. On error a retry dialog is shown. Both of those are skipped
	 * while either list view is null.
	 */
	private BroadcastReceiver screenFinishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context content, Intent intent) {
			loadingView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			if (intent.getAction().equals("screen_deitor_finish")) {

				if (commonList != null && traitList != null) {
					loadAdapters(commonResource);
					commonAdapter.notifyDataSetChanged();
					traitAdapter.notifyDataSetChanged();
					String cate = getResources().getString(
							ResourceUtil.getStringId(EditActivity.this,
									"module_edit"));
					String label = getResources().getString(
							ResourceUtil.getStringId(EditActivity.this,
									"edit_passwordskin"));
					String action = getResources().getString(
							ResourceUtil.getStringId(EditActivity.this,
									"edit_enter"));
					DataCollector.getInstance(EditActivity.this).logEvent(cate,
							label, action);

				}

			} else if (intent.getAction().equals("screen_deitor_error")) {
				if (commonList == null
						|| traitList == null)
					return;

				new RetryLoadDialog(this, EditActivity.this, "提醒", "加载失败，是否重新加载",
						"重新加载", "取消").show();

			} else if (intent.getAction().equals(OPEN_IMAGE_CHOICE)) {
				String what = intent.getStringExtra("what");
				if (what.equals("2")) {
					AssemblyManager.getInstance().pickImage(EditActivity.this);
				}
			}

		}
	};

	/**
	 * Both actions return early until loadAdapters has created the adapters. A full change
	 * rebuilds the lists from the resource looked up again by id. A delete change only notifies
	 * the existing adapters.
	 */
	private BroadcastReceiver allViewChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("edit_allview_change")) {

				if (commonAdapter == null || traitAdapter == null)
					return;

				EditListStore.getInstance().clear();

				// The list store was just cleared, so both lists are detached until loadAdapters
				// attaches fresh adapters.
				traitList.setAdapter(null);

				commonList.setAdapter(null);

				CommonResource resource = ContentManager.getInstance(
						EditActivity.this).getResourceById(
						commonResource.getResourceId());

				loadAdapters(resource);

				if (commonResource == null) {
					return;
				}

				// preferences is assigned in onResume, so this path relies on the activity having
				// resumed at least once.
				String screenPackage = preferences.getString(
						"choose_id_screen", null);
				// A refresh request sends an action_settings_refresh broadcast instead. Otherwise,
				// when the stored chosen screen id equals this resource's id, the resource is
				// removed through ContentManager.
				if (intent.getBooleanExtra("screen_refresh", false)) {
					Intent screenRefresh = new Intent();
					screenRefresh.setAction("action_settings_refresh");
					sendBroadcast(screenRefresh);
				} else if (screenPackage != null
						&& screenPackage.equals(
								commonResource.getResourceId())) {
					ContentManager.getInstance(context).removeResource(
							commonResource, context);

				}

			} else if (intent.getAction().equals("edit_del_change")) {
				if (commonAdapter == null || traitAdapter == null)
					return;

				commonAdapter.notifyDataSetChanged();
				traitAdapter.notifyDataSetChanged();

			}
		}
	};

	/**
	 * Looks the resource up again by id rather than using the argument as given, and loads it into
	 * the EditListStore singleton. It then builds one adapter per list view from that store's
	 * trait and common lists.
	 */
	void loadAdapters(CommonResource commonResource) {
		CommonResource resource = ContentManager.getInstance(this)
				.getResourceById(commonResource.getResourceId());
		EditListStore.getInstance().setResource(resource);
		traitAdapter = new EditAllAdapter(this, EditListStore.getInstance()
				.getTraitList());
		commonAdapter = new EditAllAdapter(this, EditListStore.getInstance()
				.getCommonList());
		traitList.setAdapter(traitAdapter);
		commonList.setAdapter(commonAdapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The assembly selected under key "2" is read before the result is checked. It supplies
		// the class id for request 22 and is passed to handlePickResult for every other request
		// code. Cancelled results and null data skip all handling.
		ScreenAssembly sa = AssemblyManager.getInstance().getSelected("2");
		if (resultCode != RESULT_CANCELED && data != null) {
			switch (requestCode) {
			case 22:
				// Request 22 creates a new assembly of the selected class. It then opens the
				// header chooser with the new assembly's id and class id and the resource id.
				ScreenAssembly freeDefindAssmbly = AssemblyManager
						.getInstance()
						.createAssembly(this, sa.getClassId());
				Intent i = new Intent(this,
						EditHeaderChooseActivity.class);
				i.putExtra("whichId", freeDefindAssmbly.getId());
				i.putExtra("whichType", freeDefindAssmbly.getClassId());
				i.putExtra("resourceid", commonResource.getResourceId());

				startActivity(i);
				break;
			default:
				// Any exception from handlePickResult is caught and ignored here.
				try {
					AssemblyManager.getInstance().handlePickResult(this,
							requestCode, data, sa);
				} catch (Exception e) {
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state is restored into ContentManager2 before any view or resource is touched;
		// onSaveInstanceState writes it back.
		ContentManager2.getInstance(this).restoreBundle(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_edit_main"));
		Intent intent = getIntent();
		// The resource comes only from the launching Intent and is used below without a null
		// check, so this extra is required.
		commonResource = intent.getParcelableExtra("edit_commonresource");

		contentLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(this,
				"edit_main_content"));

		backButton = (ImageView) findViewById(ResourceUtil.getViewId(this,
				"edit_main_toplayout_back"));
		backButton.setOnClickListener(this);

		loadingView = (ImageView) findViewById(ResourceUtil.getViewId(this,
				"edit_main_load"));
		// The loading animation is started once the view is about to be drawn
		loadingView.getViewTreeObserver().addOnPreDrawListener(
				new EditLoadingAnimationListener(this, loadingView));

		traitList = (ListView) findViewById(ResourceUtil.getViewId(this,
				"edit_main_trait_list"));
		traitList.setOnItemClickListener(this);


		commonList = (ListView) findViewById(ResourceUtil.getViewId(this,
				"edit_main_common_list"));
		commonList.setOnItemClickListener(this);


		titleText = (TextView) findViewById(ResourceUtil.getViewId(this,
				"edit_main_title_text"));
		titleText.setText(commonResource.getResourceTitle());

		IntentFilter screenFilter = new IntentFilter();
		screenFilter.addAction("screen_deitor_finish");
		screenFilter.addAction("screen_deitor_error");
		screenFilter.addAction(OPEN_IMAGE_CHOICE);
		// Both receivers are registered here and unregistered in onDestroy.
		registerReceiver(screenFinishReceiver, screenFilter);

		IntentFilter screenChangeFilter = new IntentFilter();
		screenChangeFilter.addAction("edit_allview_change");
		screenChangeFilter.addAction("edit_del_change");
		registerReceiver(allViewChangeReceiver, screenChangeFilter);

		// The lists are filled first, then hidden with the content until a finish or error
		// broadcast arrives.
		loadAdapters(commonResource);

		showEditorLoading();
	}

	/**
	 * Puts the loading view over the content and starts asynchronous assembly creation.
	 * screenFinishReceiver reverses the visibility when that work reports finish or error.
	 */
	final void showEditorLoading() {
		loadingView.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.GONE);
		AssemblyManager.getInstance()
				.createAssemblyAsync(this, commonResource);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The resource is looked up again by id so that its current assemblies can be handed to
		// convertAssemblies before the shared stores are reset.
		EditListStore.getInstance().clear();

		CommonResource resource = ContentManager.getInstance(this)
				.getResourceById(commonResource.getResourceId());
		EditListStore.getInstance().clear();

		AssemblyManager.getInstance().convertAssemblies(
				resource.getAssemblys());

		DataCache.getInstance().clear();
		AssemblyManager.getInstance().reset();

		AssemblyEditorManager.getInstance(this).release();
		PasswordTypeStore.getInstance().clear();
		unregisterReceiver(allViewChangeReceiver);
		unregisterReceiver(screenFinishReceiver);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent it;

		// Trait rows dispatch on class id. "1" opens the background editor, "2" opens the image
		// picker directly, "5" opens the voice editor, and "7" opens the text editor with the
		// assembly cast to CustomTextAssembly. Any other id does nothing.
		if (parent == traitList) {
			ScreenAssembly sa = (ScreenAssembly) traitAdapter.getItem(position);
			String clsId = sa.getClassId();
			if (clsId.equals("1")) {
				it = new Intent(EditActivity.this, EditBgActivity.class);
				it.putExtra("edit_assembly", sa);
				it.putExtra("edit_commonresource", commonResource);
				startActivity(it);
			} else if (clsId.equals("2")) {
				AssemblyManager.getInstance().pickImage(EditActivity.this);
			} else if (clsId.equals("5")) {
				it = new Intent(EditActivity.this, EditVoiceActivity.class);
				it.putExtra("edit_assembly", sa);
				it.putExtra("edit_commonresource", commonResource);
				startActivity(it);
			} else if (sa.getClassId().equals("7")) {
				it = new Intent(EditActivity.this, EditSSText.class);
				it.putExtra("edit_assembly", (CustomTextAssembly) sa);
				it.putExtra("commonresource_id", commonResource.getResourceId());
				startActivity(it);
			}
			
		} else if (parent == commonList) {
			ScreenAssembly sa = (ScreenAssembly) commonAdapter
					.getItem(position);
			String clsId = sa.getClassId();
			if (clsId.equals("4")) {
				SettingsStore sstore = SettingsStore.getInstance(this);

				// Without a password type chosen yet, the type is picked first
				if (sstore.getString(
						"lock_password_group").equals(
						"lock_password_no")) {
					it = new Intent(EditActivity.this,
							PasswordTypeActivity.class);
					it.putExtra("edit_assembly", sa);
					it.putExtra("edit_commonresource", commonResource);
					startActivity(it);
				} else {

					it = new Intent(EditActivity.this, EditSkinActivity.class);
					it.putExtra("edit_assembly", sa);
					it.putExtra("edit_commonresource", commonResource);
					startActivity(it);
				}
			} else if (clsId.equals("3")) {
				it = new Intent(EditActivity.this, EditWpActivity.class);
				it.putExtra("edit_assembly", sa);
				it.putExtra("edit_commonresource", commonResource);
				startActivity(it);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are created lazily in private mode (0) on the first resume and then kept;
		// allViewChangeReceiver reads them.
		if (preferences == null) {
			preferences = getSharedPreferences("like_name", 0);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ContentManager2.getInstance(this).saveBundle(outState);
	}

}
