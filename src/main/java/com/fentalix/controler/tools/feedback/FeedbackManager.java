/*
 * Loads feedback items, restores which ones were already chosen from the "feedback" preferences,
 * and records a click as an analytics event. loadItems fills a new list through ConvertUtils and
 * then runs restoreStates, which is keyed by each item's event id. reportClick writes that same
 * key, so a clicked item stays checked across later loads.
 */
package com.fentalix.controler.tools.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.convert.util.ConvertUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/** 
 * 用来处理用户评价的管理器. 
 */
public final class FeedbackManager {

	private FeedbackList feedbackList = new FeedbackList();
	private SharedPreferences prefs;
	
	public FeedbackManager(Context context){
		this.prefs = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
	}
	
	private void restoreStates(){
		final int size = feedbackList.getItems().size();
		for(int i = 0 ; i < size ;i++){
			
			// The cast requires that ConvertUtils fills the list only with ResourceItem objects.
			ResourceItem ri = (ResourceItem)feedbackList.getItems().get(i);
			String tag = ri.getEventId();
			ri.setChecked(prefs.getBoolean(tag,false));
			
		}
	}
	
	
	public final FeedbackList loadItems(Context context){
		ArrayList items = new ArrayList();
		ConvertUtils.fillFeedbackItems(context,items);
		this.feedbackList.setItems(items);
		
		restoreStates();
		return this.feedbackList;
	}
	
	public final ArrayList getItems(){		
		return this.feedbackList.getItems();
	}
	
	

	/**
	 * 处理用户单击，返回true表示上报成功
	 */
	public final boolean reportClick(Activity activity, ResourceItem rs) {
		// Items whose value was never set keep the default of -1 and are refused without sending
		// an event or saving anything.
		if (-1 == rs.getValue()) {
			return false;
		} else {
			TCAgent.onEvent(activity, rs.getEventId(), rs.getValue() + "");
			rs.setChecked(true);
			prefs.edit().putBoolean(rs.getEventId(), true).commit();
			return true;
		}
	}
	
}
