package com.fun.report.sdk;

import android.app.Activity;

/**
 * The report SDK's in-app upgrade screen: installs a downloaded APK (actions.ActionClickListener
 * kind 0) or closes (actions.ViewClickListener kind 0).
 */
public class AppUpgradeActivity extends Activity {
}
