/*
 * Lists feedback items from FeedbackManager under a header button and reports submissions back to
 * it. The activity hands itself to the adapter as the FeedbackListener, so submit taps come back
 * through onSubmitClicked. The manager's reportClick result decides which toast is shown.
 * Lifecycle callbacks restore and save ContentManager2 state and forward pause and resume to an
 * analytics agent.
 */
package com.fentalix.screensaver.view.content.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.fentalix.controler.tools.feedback.ResourceItem;
import com.fentalix.controler.tools.feedback.FeedbackManager;
import com.fentalix.screensaver.controler.content.ContentManager2;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.LFWebActivity;
import com.fentalix.view.tools.feedback.FeedbackListener;
import com.tendcloud.tenddata.TCAgent;

public class FeedbackActivity extends Activity implements
		View.OnClickListener, FeedbackListener {
	private ImageView backButton;
	private FeedbackManager feedbackManager;
	private ListView feedbackList;
	private ItemListAdapter feedbackAdapter;
	private Button forwardButton;

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
		}

		if (v == forwardButton) {
			// The forward button opens LFWebActivity with a fixed page address in the showUri
			// extra.
			Intent it = new Intent(FeedbackActivity.this, LFWebActivity.class);
			it.putExtra("showUri",
					"http://tieba.baidu.com/f?ie=utf-8&kw=%E6%8B%89%E9%A3%8E%E9%94%81%E5%B1%8F");
			startActivity(it);

		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ContentManager2.getInstance((Context) this).restoreBundle(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(this, "activity_feedback"));
		backButton = (ImageView) findViewById(ResourceUtil.getViewId(this, "feedback_image_back"));
		backButton.setOnClickListener(this);

		feedbackManager = new FeedbackManager(this);

		feedbackList = (ListView) findViewById(ResourceUtil.getViewId(this, "feedback_list_feedback"));
		// The activity is passed twice, once as the context and once as the FeedbackListener that
		// receives submit clicks.
		feedbackAdapter = new ItemListAdapter(this, this,
				feedbackManager.loadItems(this).getItems());

		View headerView = LayoutInflater.from(this).inflate(
				ResourceUtil.getLayoutId(this, "feedback_button"), null);
		forwardButton = (Button) headerView.findViewById(ResourceUtil.getViewId(this, "feedback_forwardbaidu"));
		forwardButton.setOnClickListener(this);
		// The header is added before setAdapter, an order that older ListView versions require.
		feedbackList.addHeaderView(headerView);
		feedbackList.setAdapter(feedbackAdapter);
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

	@Override
	public void onSubmitClicked(ResourceItem feedback) {
		// On success the adapter is notified so the list reflects the reported item, and a
		// completion toast is shown; otherwise an alert toast is shown.
		if (feedbackManager.reportClick(this, feedback)) {
			feedbackAdapter.notifyDataSetChanged();
			Toast.makeText(
					this,
					getResources().getString(
							ResourceUtil.getStringId(this,
									"toast_feedback_submit_over")),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(
					this,
					getResources().getString(
							ResourceUtil.getStringId(this,
									"toast_feedback_submit_alert")),
					Toast.LENGTH_LONG).show();

		}

	}
}
