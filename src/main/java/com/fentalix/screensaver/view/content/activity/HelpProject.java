/*
 * Shows a help screen with three parts: a contact row that opens an external group link, a list of
 * help entries from ConvertUtils, and a back button. The same data list feeds both HelpListAdapter
 * and HelpItemClickListener, so a click can find its entry in the list the adapter shows. Saved
 * state goes through ContentManager2, and pause and resume are forwarded to an analytics agent.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.help.HelpListAdapter;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class HelpProject extends Activity {
	private ListView helpList;
	private HelpListAdapter helpAdapter;

	/**
	 * Appends key to a fixed deep-link URI and tries to start an activity for it. It returns true
	 * only if startActivity did not throw, so it returns false when, for example, no installed app
	 * handles the URI.
	 */
	public boolean joinQQGroup(String key) {
		Intent intent = new Intent();
		intent.setData(Uri
				.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
						+ key));
		boolean fal = false;
		try {
			startActivity(intent);
			fal = true;
		} catch (Exception e) {
		}
		return fal;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContentManager2.getInstance((Context) this).restoreBundle(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_help"));
		TextView tv = (TextView) findViewById(ResourceUtil
				.getViewId(this, "help_text_qq_commniucation"));
		// The label and value strings are joined with no separator.
		tv.setText(getString(ResourceUtil.getStringId(this,
				"wpdetail_operation_layout_qq"))
				+ getString(ResourceUtil.getStringId(this,
						"wpdetail_operation_layout_qq_value")));

		View view = findViewById(ResourceUtil.getViewId(this, "help_layout_qq_commniucation"));
		view.setOnClickListener(new JoinQqGroupListener(this));

		List data = ConvertUtils.getInstance(this)
				.getList();

		helpAdapter = new HelpListAdapter(this, 0, data);

		helpList = (ListView) findViewById(ResourceUtil.getViewId(this, "help_list"));
		// A divider height of 0 removes the gap between rows.
		helpList.setDividerHeight(0);
		helpList.setOnItemClickListener(new HelpItemClickListener(this, data));
		helpList.setAdapter(helpAdapter);

		ImageView im = (ImageView) findViewById(ResourceUtil.getViewId(this, "help_image_back"));
		im.setOnClickListener(new HelpBackClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This only asks the VM to collect garbage; the VM may ignore the request.
		System.gc();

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
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		ContentManager2.getInstance((Context) this).saveBundle(outState);
	}
}
