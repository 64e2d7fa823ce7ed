// Stand-in for com.google.android.datatransport.runtime.scheduling.jobscheduling
// .AlarmManagerSchedulerBroadcastReceiver from Google's datatransport runtime (not served by Maven
// Central). The project reads only its static field `a`, which is all this stand-in holds.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * Unlike the datatransport receiver, this extends no BroadcastReceiver.
 */
public final class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;

    private AlarmManagerSchedulerBroadcastReceiver() {
    }
}
