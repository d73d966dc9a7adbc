// Stand-in for Tencent X5's WebResourceRequest: a request the page makes, handed on from
// android.webkit.WebResourceRequest by com.tencent.smtt.sdk.WebView.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

public interface WebResourceRequest {

    Uri getUrl();
}
