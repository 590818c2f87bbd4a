package com.quavivex.base.activity;

import android.app.Activity;

/**
 * X5 内核网页界面的占位界面：ZtWebView 的 tel: 分支只用到这个类名
 */
public class X5WebActivity extends Activity {
}
