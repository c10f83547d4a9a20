/*
 * Starts MainActivity under Robolectric with a WebView package set, checks that its bridge loads
 * the local origin and serves a page containing the Capacitor script, then cycles the activity
 * lifecycle and checks the app's active flag.
 */
package com.talsadex.prod;

import static org.junit.Assert.*;

import android.webkit.WebResourceRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsWebApp() throws Exception {
        var webView = new android.content.pm.PackageInfo();
        // Gives the shadow WebView a current package whose name and version are both "99".
        webView.packageName = webView.versionName = "99";
        org.robolectric.shadows.ShadowWebView.setCurrentWebViewPackage(webView);
        var app = Robolectric.buildActivity(MainActivity.class).setup();
        var bridge = app.get().getBridge();
        assertEquals("https://localhost", Shadows.shadowOf(bridge.getWebView()).getLastLoadedUrl());
        // A dynamic proxy implements WebResourceRequest: getUrl answers the root URL and every
        // other call returns an empty map, as the request headers.
        var index = (WebResourceRequest) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {WebResourceRequest.class},
                (p, m, a) -> m.getName().equals("getUrl") ? android.net.Uri.parse("https://localhost/") : java.util.Map.of());
        assertTrue(new String(bridge.getLocalServer().shouldInterceptRequest(index).getData().readAllBytes()).contains("window.Capacitor"));
        // Stopping should mark the app inactive.
        app.pause().stop();
        assertFalse(bridge.getApp().isActive());
        app.restart().resume();
        assertTrue(bridge.getApp().isActive());
    }
}
