package com.ixraro.common.sdk.api;

/**
 * <p>
 * Title: OnTipViewClickListener
 * </p>
 * <p>
 * Description: SDK弹框回调
 * </p>
 */
public interface OnTipViewClickListener {
    /**
     * Handles the SDK tip dialog's two buttons, one method for each.
     */
    void onClickOk();

    void onClickCancel();
}
