// Stand-in for Tencent X5's WebChromeClient: the callbacks this app overrides, called by
// com.tencent.smtt.sdk.WebView from the system android.webkit.WebChromeClient.
package com.tencent.smtt.sdk;

import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

public class WebChromeClient {

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    /**
     * true: the message was handled; false lets the system WebView log it.
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    /**
     * true: the app will answer filePathCallback (with null when nothing is picked); false: no
     * file chooser is shown.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * What the page asked of the file chooser; this app reads none of it.
     */
    public static class FileChooserParams {
        FileChooserParams() {
        }
    }
}
