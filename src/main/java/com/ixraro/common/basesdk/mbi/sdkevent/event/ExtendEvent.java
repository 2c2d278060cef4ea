/*
 * Tracks an extend-flow event. The constructor fixes the type to EXTEND and keeps the caller's
 * code, and buildParams returns a map whose tag value starts with "extend", for example
 * "extend,pay" after adding PAY.
 */
package com.ixraro.common.basesdk.mbi.sdkevent.event;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.sdkevent.EventTag;
import com.ixraro.common.basesdk.mbi.sdkevent.EventType;

import java.util.HashMap;
import java.util.Map;

/**
 * 扩展事件 ExtendEvent
 */
public class ExtendEvent extends BaseEvent<ExtendEvent> {
    public ExtendEvent(String code) {
        super(EventType.EXTEND);
        this.code = code;
    }

    @Override
    public Map<String, String> buildParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("tag", joinTags(EventTag.EXTEND.getTagName()));
        return params;
    }
}
