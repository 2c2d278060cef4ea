/*
 * Reads mode, logging and orientation settings once from a content provider's call result and
 * keeps them as final fields; with no result all three fall back to 0 or false.
 */
package com.ixraro.common.sdk.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class ContextSwitchConfig {

	public final Mode mode;
	public final boolean logEnabled;
	public final int orientation;

	public ContextSwitchConfig(Context context) {
		Bundle contentBundle = queryContextBundle(context);
		// Mode is resolved from the stored int, which is 0 when the bundle or key is absent.
		this.mode = Mode.valueOf(contentBundle == null ? 0 : contentBundle.getInt("ContextSwitch_SP_Mode_Name", 0));
		this.logEnabled = (contentBundle == null ? false : contentBundle.getBoolean("ContextSwitch_SP_Log_Name", false));
		this.orientation = (contentBundle == null ? 0 : contentBundle.getInt("ContextSwitch_SP_Orientation_Name", 0));
	}

	public static Bundle queryContextBundle(Context context) {
		Bundle contentBundle = null;
		try {
			Uri uri = Uri.parse("content://com.ixraro.mgp.packager.contextswitch.model.provider.ContextSwitchProvider");
			// Any exception from this call is logged and null returned, so the constructor must
			// handle a null bundle.
			contentBundle = context.getContentResolver().call(uri, "ContextSwitch_SP_Name", "", null);
		} catch (Exception e) {
			Log.e("InitUtill", "contentBundle exception");
		}
		return contentBundle;
	}

	public Mode getMode() {
		return this.mode;
	}

	public boolean isLogEnabled() {
		return this.logEnabled;
	}

	public int getOrientation() {
		return this.orientation;
	}
}
