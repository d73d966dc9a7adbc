// Stand-in for Tencent X5's ValueCallback: the same contract as android.webkit.ValueCallback,
// which it extends so either kind can be handed on.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
