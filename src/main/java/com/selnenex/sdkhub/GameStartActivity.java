/*
 * Launch screen that holds the game back until a privacy agreement is accepted. On create it reads
 * the stored agreement flag, and if the user already agreed it goes straight to
 * BaseUnityGameActivity. Otherwise it shows a full-screen WebView with the agreement page and
 * waits for the page to navigate to a unityevent URL. Accepting stores the flag and moves on to
 * the permission activity, while declining finishes this activity. Both forward paths destroy the
 * WebView before finishing, and onDestroy also unregisters this activity from SDKHubManager.
 */
package com.selnenex.sdkhub;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.selnenex.sdkhub.util.SharedPrefsUtil;

import java.lang.ref.WeakReference;

public class GameStartActivity extends Activity {
    /**
     * Set only when the agreement page is shown; it stays null otherwise and becomes null again
     * after clearWebview.
     */
    private WebView mWebView;

    private void toUnity() {
        clearWebview();
        Intent it = new Intent();
        // CLEAR_TOP with SINGLE_TOP reuses a game activity already in the task and closes the
        // activities above it, rather than stacking a new instance.
        it.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        it.setClass(this, BaseUnityGameActivity.class);
        startActivity(it);
        finish();
    }

    private void toPermission() {
        clearWebview();
        Intent it = new Intent();
        it.setClass(this, PermiassionQuestActivity.class);
        startActivity(it);
        finish();
    }

    public void clearWebview() {
        // The null check under the lock makes destroy run once; later calls, such as onDestroy
        // after toUnity or toPermission, do nothing.
        synchronized (this) {
            if (mWebView != null) {
                mWebView.destroy();
                mWebView = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false, so a fresh install or cleared app data shows the agreement page.
        boolean isAgree = SharedPrefsUtil.getValue(SDKHubDefine.KEY_IS_AGREE_PRIVACY_POLICY, false, this);
        // First-open is the inverse of the stored agreement, so it stays true until the user has
        // agreed once.
        SDKHubManager.getInstance().setValue(SDKHubDefine.KEY_IS_FIRST_OPEN, !isAgree);
        SDKHubManager.getInstance().addActivity(this);
        Log.w("Tag", "### create GameStartActivity created");
        Log.w("Tag", "--- isFirstOpen=" + SDKHubManager.getInstance().isFirstOpen());
        Log.w("Tag", "--- isAgree=" + isAgree);
        if (!isAgree) {
            // requestWindowFeature must run before setContentView, which is why it comes first in
            // this branch.
            super.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout view = new LinearLayout(getApplicationContext());
            LinearLayout.LayoutParams matchParams =
                    new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
            view.setOrientation(LinearLayout.VERTICAL);
            this.setContentView(view, matchParams);

            mWebView = new WebView(getApplicationContext());
            // The same params object is reused with weight 1 so the WebView fills the vertical
            // layout.
            matchParams.weight = 1f;
            mWebView.setVisibility(View.VISIBLE);
            view.addView(mWebView, matchParams);

            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true); // 与js交互
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            mWebView.setVerticalScrollbarOverlay(true);
            // The client holds this activity only through a weak reference, so the WebView does
            // not keep the activity reachable.
            mWebView.setWebViewClient(new MyWebViewClient(this));
            mWebView.loadUrl("https://h5.example/agreementAndroid/index.html");
        } else {
            toUnity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.w("Tag", "### destory GameStartActivity created");
        SDKHubManager.getInstance().removeActivity(this);
        // Runs after removal from the manager, and does nothing if a navigation path already
        // destroyed the WebView.
        clearWebview();
    }

    private class MyWebViewClient extends WebViewClient {
        private WeakReference<Activity> weakReference;

        public MyWebViewClient(Activity act) {
            weakReference = new WeakReference<Activity>(act);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.w("webview", "--- shouldOverrideUrlLoading url=" + url);

            // only the page's own unityevent links are handled; every other navigation is blocked
            if (!url.startsWith("unityevent")) {
                return true;
            }
            Uri uri = Uri.parse(url);
            Log.w("webview", "--- shouldOverrideUrlLoading getScheme=" + uri.getScheme());
            // A URL that only begins with unityevent, such as one with a longer scheme, fails this
            // test and goes to the default handling.
            if (uri.getScheme().equals("unityevent")) {
                Log.w("webview", "--- shouldOverrideUrlLoading getScheme=" + uri.getAuthority());
                // Any other authority under this scheme does nothing, but navigation is still
                // blocked by the return below.
                if (uri.getAuthority().equals("userAgreement")) { // 判断是约定的
                    System.out.println("js调用了Android的方法");
                    uri.getQueryParameterNames();
                    // Any value other than the exact string true, a missing parameter included,
                    // counts as declining.
                    String result = uri.getQueryParameter("attitude");
                    Log.w("gamestart", "---   result="+result);
                    if ("true".equals(result)) {
                        // Keeps first-open true for this session, while the next launch reads the
                        // stored agreement and reports false.
                        SDKHubManager.getInstance().setValue(SDKHubDefine.KEY_IS_FIRST_OPEN, true);
                        SharedPrefsUtil.putValueContent(SDKHubDefine.KEY_IS_AGREE_PRIVACY_POLICY, true, weakReference.get());
                        toPermission();
                    } else {
                        // Declining closes only this activity and leaves the stored flag unset, so
                        // the page shows again on the next launch.
                        weakReference.get().finish();
                    }
                }
                // Returning true marks the URL as handled, so the WebView never tries to load the
                // custom scheme.
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
