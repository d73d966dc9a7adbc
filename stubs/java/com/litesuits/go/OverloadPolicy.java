// Stand-in for litesuits-go OverloadPolicy (not served): what SmartExecutor does with a task
// submitted while its waiting queue is full. Only the policy this app sets.
package com.litesuits.go;

public enum OverloadPolicy {
    /**
     * The oldest waiting task is dropped (never runs) and the new one is queued.
     */
    DiscardOldTaskInQueue
}
