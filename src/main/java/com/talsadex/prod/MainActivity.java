/*
 * Android activity that adds nothing, inheriting all behavior from Capacitor's BridgeActivity.
 */
package com.talsadex.prod;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {}
