// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served), with what
// MyJobService and scheduleJob use: schedule runs the job's service at once.
package com.firebase.jobdispatcher;

import android.content.Intent;

public class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public int schedule(Job job) {
        driver.context.startService(new Intent(driver.context, job.service));
        return 0;
    }
}
