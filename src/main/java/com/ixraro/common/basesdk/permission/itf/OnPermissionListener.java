package com.ixraro.common.basesdk.permission.itf;

import java.util.List;

/**
 * 权限申请结果回调. Exactly one of the two methods is called for each request.
 */
public interface OnPermissionListener {
    /**
     * Some permission is still denied and nothing was granted, or a denied permission can only be
     * granted in the app's settings.
     *
     * @param refuseList             the permissions still denied
     * @param isHasForeverPermission true when one of them is denied for good (no more system prompt)
     * @param isCancelToSet          true when the player cancelled the dialog that leads to settings
     */
    void onPermissionFail(List<String> refuseList, boolean isHasForeverPermission, boolean isCancelToSet);

    /**
     * @param grantedList  the permissions granted
     * @param isAllGrant true when every requested permission is granted, false for a partial grant
     */
    void onPermissionResult(List<String> grantedList, boolean isAllGrant);
}
