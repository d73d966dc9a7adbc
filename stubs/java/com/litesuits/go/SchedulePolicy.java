// Stand-in for litesuits-go SchedulePolicy (not served): the order in which SmartExecutor takes
// waiting tasks. Only the policy this app sets.
package com.litesuits.go;

public enum SchedulePolicy {
    /**
     * Waiting tasks run in the order they were submitted.
     */
    FirstInFistRun
}
