// Stand-in for Firebase JobDispatcher (com.firebase.jobdispatcher, not served): see FirebaseJobDispatcher.java.
package com.firebase.jobdispatcher;

public class Job {
    final Class<? extends JobService> service;

    private Job(Class<? extends JobService> service) {
        this.service = service;
    }

    public static class Builder {
        private Class<? extends JobService> service;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        /** The stand-in runs each job at once, so a tag names nothing it keeps. */
        public Builder setTag(String tag) {
            return this;
        }

        public Job build() {
            return new Job(service);
        }
    }
}
