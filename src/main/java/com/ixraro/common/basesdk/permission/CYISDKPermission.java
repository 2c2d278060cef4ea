/*
 * Keeps one pending request in the singleton's fields: requestPermission sets the activity,
 * listener, permission list and dialog texts, and the later callbacks read them. Control goes from
 * requestPermission to the system prompt and then to onRequestPermissionsResult, which either
 * reports or shows the settings dialog. From settings, control comes back through
 * onActivityResult, which checks again and reports. report clears the listener and the activity,
 * so a callback that arrives after the answer is ignored.
 */
package com.ixraro.common.basesdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.ixraro.common.basesdk.permission.itf.OnPermissionListener;
import com.ixraro.common.basesdk.permission.utils.PermissionLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runtime permission request. Asks the system for the permissions not yet granted; a permission
 * denied for good (the system will not ask again) leads to a dialog that sends the player to the
 * app's settings, and the permissions are checked again on return. The activity must forward
 * onRequestPermissionsResult and onActivityResult here. One request at a time: a new request
 * replaces a pending one.
 */
public class CYISDKPermission {
    /**
     * The callbacks match these codes to tell this class's results apart from the activity's own,
     * so the activity must not reuse them.
     */
    public static final int REQUEST_CODE_PERMISSION = 20001;
    public static final int REQUEST_CODE_SETTINGS = 20002;

    private static final CYISDKPermission INSTANCE = new CYISDKPermission();

    private Activity activity;
    private OnPermissionListener listener;
    private String[] permissions;
    private String title, content, leftBtn, rightBtn;

    public static CYISDKPermission getInstance() {
        return INSTANCE;
    }

    /**
     * @param leftBtn  text of the button that opens the app's settings
     * @param rightBtn text of the button that gives up
     */
    public void requestPermission(Activity activity, String title, String content, String leftBtn, String rightBtn,
                                  OnPermissionListener listener, String... permissions) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.leftBtn = leftBtn;
        this.rightBtn = rightBtn;
        this.listener = listener;
        // A null list is treated as empty, which is answered at once as all granted, with an empty
        // list.
        this.permissions = permissions != null ? permissions : new String[0];
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        check(granted, denied);
        PermissionLog.i("requestPermission " + Arrays.toString(this.permissions) + ", not granted = " + denied);
        // Below Android 6, isGranted is always true, so denied is empty there, and
        // requestPermissions, an Android 6 method, is reached only on 6 and later.
        if (denied.isEmpty()) {
            report(granted, denied, false, false);
            return;
        }
        activity.requestPermissions(denied.toArray(new String[0]), REQUEST_CODE_PERMISSION);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A null listener means no request is pending or it has already been answered.
        if (requestCode != REQUEST_CODE_PERMISSION || listener == null) {
            return;
        }
        PermissionLog.i("onRequestPermissionsResult " + Arrays.toString(permissions) + " = " + Arrays.toString(grantResults));
        List<String> asked = permissions != null ? Arrays.asList(permissions) : new ArrayList<String>();
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        // Goes over every requested permission, not only the asked ones, so granted and denied
        // together always cover the whole request; after an interruption, with asked and
        // grantResults both empty, each permission is checked again with isGranted.
        for (String permission : this.permissions) {
            int i = asked.indexOf(permission);
            // A permission not asked was already granted; an interrupted request has no results.
            boolean isGranted = grantResults != null && i >= 0 && i < grantResults.length
                    ? grantResults[i] == PackageManager.PERMISSION_GRANTED : isGranted(permission);
            (isGranted ? granted : denied).add(permission);
        }
        // The system will not prompt again for such a permission, so the dialog owns the answer,
        // and report waits for its cancel or for the return from settings.
        if (!denied.isEmpty() && hasDeniedForever(denied)) {
            showSettingsDialog(granted, denied);
            return;
        }
        report(granted, denied, false, false);
    }

    /**
     * Back from the app's settings: checks the permissions again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SETTINGS || listener == null) {
            return;
        }
        List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
        // Checked before report, since report clears the activity that isGranted needs.
        check(granted, denied);
        PermissionLog.i("back from settings, not granted = " + denied);
        // The forever flag is taken again here, so a partial grant with a permission still denied
        // for good ends in onPermissionFail.
        report(granted, denied, !denied.isEmpty() && hasDeniedForever(denied), false);
    }

    private void showSettingsDialog(final List<String> granted, final List<String> denied) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(leftBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionLog.i("go to settings for " + denied);
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        // This button only dismisses the dialog, which does not fire the cancel
                        // listener; the answer comes later from onActivityResult with this code.
                        activity.startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                    }
                })
                .setNegativeButton(rightBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel, unlike dismiss, triggers the OnCancelListener, so this button
                        // and the back key report the same way.
                        dialog.cancel();
                    }
                })
                // The back key counts as cancelling too.
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        report(granted, denied, true, true);
                    }
                })
                .show();
    }

    private void check(List<String> granted, List<String> denied) {
        for (String permission : permissions) {
            (isGranted(permission) ? granted : denied).add(permission);
        }
    }

    private boolean isGranted(String permission) {
        // Before Android 6 every permission is granted at install.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A denied permission for which the system no longer shows its prompt.
     */
    private boolean hasDeniedForever(List<String> denied) {
        for (String permission : denied) {
            // A denied permission for which shouldShowRequestPermissionRationale is false is read
            // as denied for good; one such permission is enough.
            if (!activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Answers once and ends the request. A partial grant counts as a result unless a permission is
     * denied for good or the player cancelled the way to settings.
     */
    private void report(List<String> granted, List<String> denied, boolean isForever, boolean isCancelToSet) {
        // The listener and activity are cleared before the callback, so a later report or system
        // callback cannot answer twice, and the callback may start a new request.
        OnPermissionListener listener = this.listener;
        this.listener = null;
        this.activity = null;
        if (listener == null) {
            return;
        }
        PermissionLog.i("granted = " + granted + ", denied = " + denied + ", forever = " + isForever + ", cancelToSet = " + isCancelToSet);
        // Camera granted and audio denied with its prompt still available gives
        // onPermissionResult([camera], false); back from settings with audio still denied for good
        // gives onPermissionFail([audio], true, false).
        if (denied.isEmpty()) {
            listener.onPermissionResult(granted, true);
        } else if (!granted.isEmpty() && !isForever && !isCancelToSet) {
            listener.onPermissionResult(granted, false);
        } else {
            listener.onPermissionFail(denied, isForever, isCancelToSet);
        }
    }
}
