// Stand-in for Unity's UnityPlayerActivity (the Unity engine is not part of this build):
// a plain Activity, so the SDK's Unity activities can be created and driven in tests.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
