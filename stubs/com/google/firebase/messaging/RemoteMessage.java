// Stand-in for Firebase Messaging's RemoteMessage: a push message's data payload.
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) { this.data = data; }

    public Map<String, String> getData() { return data; }

    /** How a test or run makes a message to hand to onMessageReceived. */
    public static class Builder {
        /**
         * Firebase's Builder takes a recipient in its constructor, but this one takes none.
         */
        private final Map<String, String> data = new HashMap<>();

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() { return new RemoteMessage(data); }
    }
}
