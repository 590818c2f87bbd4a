/*
 * Empty subclass of the platform WebViewClient that adds no behaviour.
 */
package com.quavivex.common.widget;

import android.webkit.WebViewClient;

public class ZtWebViewClient extends WebViewClient {
}
