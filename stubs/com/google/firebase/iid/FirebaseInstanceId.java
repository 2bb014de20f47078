// Stand-in for Firebase IID's FirebaseInstanceId: hands out a push token generated on this machine.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * Made anew each run, unlike Firebase's persisted token.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseInstanceId getInstance() { return instance; }

    public String getToken() { return token; }
}
