// Stand-in for a Firebase Cloud Messaging message (a push service, not served here): a sender and a data map.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

/** A received push message. */
public class RemoteMessage {
    private final String from;
    private final Map<String, String> data;

    private RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    /** Returns the data payload. */
    public Map<String, String> getData() {
        return data;
    }

    /** Returns the sender, e.g. "/topics/new_group_added". */
    public String getFrom() {
        return from;
    }

    @Override
    public String toString() {
        return "RemoteMessage{from=" + from + ", data=" + data + "}";
    }

    /** Builds a message. */
    public static class Builder {
        private final String from;
        private final Map<String, String> data = new HashMap<>();

        public Builder(String from) {
            this.from = from;
        }

        /** Replaces the data payload. */
        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(from, new HashMap<>(data));
        }
    }
}
