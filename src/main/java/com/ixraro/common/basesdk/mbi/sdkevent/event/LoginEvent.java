/*
 * Tracks the login flow under type LOGIN. buildParams gives a two-entry map: the code passed to
 * the constructor, and a tag string led by "login", which is just "login" when no tags were added.
 */
package com.ixraro.common.basesdk.mbi.sdkevent.event;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.sdkevent.EventTag;
import com.ixraro.common.basesdk.mbi.sdkevent.EventType;

import java.util.HashMap;
import java.util.Map;

//登录事件 LoginEvent
public class LoginEvent extends BaseEvent<LoginEvent> {
    public LoginEvent(String code) {
        super(EventType.LOGIN);
        this.code = code;
    }

    @Override
    public Map<String, String> buildParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("tag", joinTags(EventTag.LOGIN.getTagName()));
        return params;
    }
}
