/*
 * Click listener that closes the given AppRecommend screen by calling its finish method on any
 * click.
 */
package com.fentalix.tool.view;

import android.view.View;

/**
 * 关闭精彩推荐监听
 */
final class FinishClickListener implements View.OnClickListener {
	
	/**
	 * 精彩推荐
	 */
	private AppRecommend recommend;
	
	/**
	 * 构造方法
	 * @param recommend 精彩推荐
	 */
	FinishClickListener(AppRecommend recommend) {
		this.recommend = recommend;
	}

	@Override
	public final void onClick(View view) {
		recommend.finish();
	}

}
