/* Stand-in for Firebase Remote Config (firebase-config), which no registry serves: it gives the defaults the code sets. */
package com.google.firebase.remoteconfig;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public FirebaseRemoteConfigException(String detailMessage) {
        super(detailMessage);
    }

    public FirebaseRemoteConfigException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
