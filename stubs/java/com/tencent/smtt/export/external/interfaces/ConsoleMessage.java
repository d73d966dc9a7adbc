// Stand-in for Tencent X5's ConsoleMessage: a page's console message, handed on from
// android.webkit.ConsoleMessage by com.tencent.smtt.sdk.WebView. Only the members this app calls.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {

    /**
     * The same levels as android.webkit.ConsoleMessage.MessageLevel.
     */
    enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }

    MessageLevel messageLevel();

    String message();

    String sourceId();

    int lineNumber();
}
