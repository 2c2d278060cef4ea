/*
 * Base for tracking events: each holds a flow type fixed at construction, a code that subclasses
 * set, and a set of tag names. Subclasses build their parameters through joinTags, passing their
 * own tag as the leading name.
 */
package com.ixraro.common.basesdk.mbi.sdkevent.event;

import android.content.Context;

import com.ixraro.common.basesdk.mbi.sdkevent.EventTag;
import com.ixraro.common.basesdk.mbi.sdkevent.EventType;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * MBI Anslytics 基础类，主要提供对Event的tag的添加
 */
public abstract class BaseEvent<T> {

    /**
     * 当前事件的标签集合
     */
    protected Set<String> tags = new HashSet<>();
    /**
     * 当前事件的标记code
     */
    protected String code;
    /**
     * 当前事件属于哪个流程事件
     */
    private final EventType type;

    /**
     * 增加当前事件的标签标记
     */
    public T addTags(List<EventTag> eventTags) {
        // A null list adds nothing, and a repeated tag is stored only once in the set.
        if (eventTags != null) {
            for (EventTag eventTag : eventTags) {
                this.tags.add(eventTag.getTagName());
            }
        }
        // This unchecked cast works because each subclass names itself as T, which lets addTags
        // calls chain.
        return (T) this;
    }

    /**
     * 构造Event对象
     *
     * @param type 事件类型
     */
    public BaseEvent(EventType type) {
        this.type = type;
    }

    /**
     * 事件转换成日志参数
     */
    public abstract Map<String, String> buildParams(Context context);

    /**
     * 事件的Code
     */
    public String getCode() {
        return code;
    }

    /**
     * 事件的tags，格式为 "plaform,init,login,pay"
     */
    public String joinTags(String platformName) {
        StringBuilder tagBuilder = new StringBuilder();
        tagBuilder.append(platformName);
        // HashSet order is unspecified, so the tags after the platform name can come in any order;
        // with no tags, only the name is returned.
        for (String tag : tags) {
            tagBuilder.append(",").append(tag);
        }
        return tagBuilder.toString();
    }

    /**
     * 事件类型
     */
    public EventType getType() {
        return type;
    }
}
