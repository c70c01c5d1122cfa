/*
 * Stand-in for AsyncJob (com.arasthel:asyncjob-library, not served by any registry): runs a job on
 * a background thread. Only the members the app calls.
 */
package com.arasthel.asyncjob;

public class AsyncJob {

    public interface OnBackgroundJob {
        void doOnBackground();
    }

    public static void doInBackground(final OnBackgroundJob job) {
        new Thread(job::doOnBackground, "AsyncJob").start();
    }
}
