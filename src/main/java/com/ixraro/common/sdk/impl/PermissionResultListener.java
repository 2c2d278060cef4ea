/*
 * Converts a permission request outcome into a result code plus a JSON payload for the handle
 * dispatcher. Denials carry the refused names under deniedJson, and grants carry the granted names
 * under grantedJson. A null list becomes an empty string instead of an array.
 */
package com.ixraro.common.sdk.impl;

import com.ixraro.common.basesdk.permission.itf.OnPermissionListener;
import com.ixraro.common.sdk.code.ResultCode;
import com.ixraro.common.sdk.utils.CommonLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 权限申请结果回调
 */
public class PermissionResultListener implements OnPermissionListener {
    private final SdkCore core;

    public PermissionResultListener(SdkCore core) {
        this.core = core;
    }

    @Override
    public void onPermissionFail(List<String> refuseList, boolean isHasForeverPermission, boolean isCancelToSet) {
        CommonLog.i("refuseList = " + refuseList + ", isHasForeverPermission = " + isHasForeverPermission + ", isCancelToSet = " + isCancelToSet);

        JSONObject response = new JSONObject();
        // A put failure is only printed, so the dispatcher still receives the code, with an empty
        // response object.
        try {
            response.put("deniedJson", refuseList != null ? new JSONArray(refuseList) : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cancelling out of settings wins over the forever flag: when both are true, the code is
        // PERMISSION_FAILED_CANCEL.
        if (isCancelToSet) {
            core.handleDispatcher.permissionRequestResult(ResultCode.PERMISSION_FAILED_CANCEL, response);
        } else {
            ResultCode code = isHasForeverPermission ? ResultCode.PERMISSION_FAILED_ISFOREVER : ResultCode.PERMISSION_FAILED;
            core.handleDispatcher.permissionRequestResult(code, response);
        }
    }

    @Override
    public void onPermissionResult(List<String> grantedList, boolean isAllGrant) {
        CommonLog.i("grantedList = " + grantedList + ", isAllGrant = " + isAllGrant);

        JSONObject response = new JSONObject();
        try {
            response.put("grantedJson", grantedList != null ? new JSONArray(grantedList) : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A partial grant, where isAllGrant is false, still reports a success code,
        // PERMISSION_SUCCESS_PART.
        core.handleDispatcher.permissionRequestResult(isAllGrant ? ResultCode.PERMISSION_SUCCESS : ResultCode.PERMISSION_SUCCESS_PART, response);
    }
}
