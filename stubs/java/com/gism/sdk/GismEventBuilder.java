/** Stand-in for the UC Gism SDK (not available here): fluent builders for pay, role, upgrade and register events. */
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class GismEventBuilder {

    public static Builder onPayEvent() { return new Builder("pay"); }
    public static Builder onRoleEVent() { return new Builder("role"); }
    public static Builder onUpgradeEvent() { return new Builder("upgrade"); }
    public static Builder onRegisterEvent() { return new Builder("register"); }

    public static class Builder {
        private final String name;
        private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

        Builder(String name) {
            this.name = name;
        }

        private Builder put(String key, Object value) {
            fields.put(key, value);
            return this;
        }

        public Builder isPaySuccess(boolean v) { return put("isPaySuccess", v); }
        public Builder payAmount(float v) { return put("payAmount", v); }
        public Builder level(int v) { return put("level", v); }
        public Builder isRegisterSuccess(boolean v) { return put("isRegisterSuccess", v); }
        public Builder registerType(String v) { return put("registerType", v); }

        public GismEvent build() {
            return new GismEvent(name, new LinkedHashMap<String, Object>(fields));
        }
    }
}
