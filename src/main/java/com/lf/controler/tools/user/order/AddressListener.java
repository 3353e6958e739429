package com.lf.controler.tools.user.order;

import com.fentalix.screensaver.view.content.promotion.SystemHelper;

/**
 * 手机号归属地查询({@link OrderApi#fetchAddress})的结果
 */
public interface AddressListener {
    /**
     * @param failed 查询失败时为 true
     * @param result 归属地：label 为地址，url 为运营商；失败时为 null
     */
    void onResult(boolean failed, SystemHelper result);
}
