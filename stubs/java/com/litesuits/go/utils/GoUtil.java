// Stand-in for litesuits-go GoUtil (not served): only the member this app calls.
package com.litesuits.go.utils;

public final class GoUtil {

    private GoUtil() {
    }

    /**
     * Number of processors available to this process (at least 1).
     */
    public static int getCoresNumbers() {
        return Math.max(1, Runtime.getRuntime().availableProcessors());
    }
}
