// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served): see FirebaseJobDispatcher.java.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
