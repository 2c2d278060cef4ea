/*
 * Tracks SDK initialization under type INIT_SDK. buildParams maps "code" to the constructor's code
 * and "tag" to "init" followed by any added tags, so adding LOGIN yields "init,login".
 */
package com.ixraro.common.basesdk.mbi.sdkevent.event;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.sdkevent.EventTag;
import com.ixraro.common.basesdk.mbi.sdkevent.EventType;

import java.util.HashMap;
import java.util.Map;

//初始化事件 InitEvent
public class InitEvent extends BaseEvent<InitEvent> {

    public InitEvent(String code) {
        super(EventType.INIT_SDK);
        this.code = code;
    }

    @Override
    public Map<String, String> buildParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("tag", joinTags(EventTag.INIT.getTagName()));
        return params;
    }
}
