// Stand-in for Unity's UnityPlayer (the Unity engine is not part of this build):
// UnitySendMessage prints each message and keeps it in SENT_MESSAGES for the example and tests.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {

    /** Each message as {object, method, message}, in the order sent. */
    public static final List<String[]> SENT_MESSAGES = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage " + object + "." + method + ": " + message);
        SENT_MESSAGES.add(new String[]{object, method, message});
    }
}
