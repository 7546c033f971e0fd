/** Stand-in for the UC Gism SDK (not available here): an event name with its fields. */
package com.gism.sdk;

import java.util.Map;

public class GismEvent {
    private final String name;
    private final Map<String, Object> fields;

    GismEvent(String name, Map<String, Object> fields) {
        this.name = name;
        this.fields = fields;
    }

    @Override
    public String toString() {
        return name + fields;
    }
}
