/*
 * Holds four event-category flags read from a JSON object: init defaults to on, while login, pay
 * and extend default to off. Each key that is absent or not convertible to a boolean keeps its
 * default. MbiConfig builds one from its eventSwitch argument and exposes it through a getter.
 */
package com.ixraro.common.basesdk.mbi.bean;

import org.json.JSONObject;

public class EventSwitchBean {

    private boolean initSwitch   = true;

    private boolean loginSwitch  = false;

    private boolean paySwitch    = false;

    private boolean extendSwitch = false;

    public EventSwitchBean(JSONObject switchObj) {
        // A null object leaves all four defaults in place, so the bean is still usable when no
        // switch data is supplied.
        if (switchObj != null) {
            this.initSwitch = switchObj.optBoolean("init", initSwitch);
            this.loginSwitch = switchObj.optBoolean("login", loginSwitch);
            this.paySwitch = switchObj.optBoolean("pay", paySwitch);
            this.extendSwitch = switchObj.optBoolean("extend", extendSwitch);
        }
    }


    public boolean isExtendEnabled() {
        return extendSwitch;
    }


    public boolean isInitEnabled() {
        return initSwitch;
    }


    public boolean isLoginEnabled() {
        return loginSwitch;
    }


    public boolean isPayEnabled() {
        return paySwitch;
    }

    @Override
    public String toString() {
        return "EventSwitchBean{" +
                "initSwitch=" + initSwitch +
                ", loginSwitch=" + loginSwitch +
                ", paySwitch=" + paySwitch +
                ", extendSwitch=" + extendSwitch +
                '}';
    }
}
