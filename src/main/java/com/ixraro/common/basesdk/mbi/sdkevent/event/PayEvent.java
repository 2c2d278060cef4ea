/*
 * Tracks the payment flow with type PAY. Its map holds the constructor's code and a tag led by
 * "pay", so after addTags with EXCEPTION the tag reads "pay,exception".
 */
package com.ixraro.common.basesdk.mbi.sdkevent.event;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.sdkevent.EventTag;
import com.ixraro.common.basesdk.mbi.sdkevent.EventType;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付事件 PayEvent
 */
public class PayEvent extends BaseEvent<PayEvent> {
    public PayEvent(String code) {
        super(EventType.PAY);
        this.code = code;
    }

    @Override
    public Map<String, String> buildParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("tag", joinTags(EventTag.PAY.getTagName()));
        return params;
    }
}
