// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served): see FirebaseJobDispatcher.java.
package com.firebase.jobdispatcher;

public class JobParameters {
}
