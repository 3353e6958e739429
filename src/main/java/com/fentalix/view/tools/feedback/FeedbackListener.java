package com.fentalix.view.tools.feedback;

import com.fentalix.controler.tools.feedback.ResourceItem;

/**
 * 评价项的"提交"被点击
 */
public interface FeedbackListener {
	void onSubmitClicked(ResourceItem item);
}
