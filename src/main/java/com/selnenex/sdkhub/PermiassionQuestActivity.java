package com.selnenex.sdkhub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.selnenex.sdkhub.config.JsonPermissions;
import com.selnenex.sdkhub.util.LogUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermiassionQuestActivity extends Activity {
    private int total;
    private int count;
    private WebView mWebView;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult moves on only when the
     * returned code matches it.
     */
    private static final int CODE = 20220825;

    private void toUnity()
    {
        Intent intent = new Intent();
        // CLEAR_TOP with SINGLE_TOP reuses an existing BaseUnityGameActivity in the task: the
        // activities above it are cleared and it receives the intent instead of a new instance
        // being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClass(this, BaseUnityGameActivity.class);
        startActivity(intent);
        // Finishing here keeps Back from returning to this permission page once the game is shown.
        finish();
    }
    public void clearWebview() {
        // Locking on the activity keeps the WebView callback and onDestroy from destroying it
        // twice; after the first call the field is null, so later calls do nothing.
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
        // Registered with the manager here and removed again in onDestroy, so the manager tracks
        // this activity only while it is alive.
        SDKHubManager.getInstance().addActivity(this);
        Log.w("Tag", "### create PermiassionQuestActivity ");
        // Window features must be requested before setContentView, which is why this comes ahead
        // of the layout setup.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        setContentView(linearLayout,layoutParams);

        mWebView = new WebView(this);

        mWebView.setVisibility(View.VISIBLE);
        // The WebView is the layout's only child and uses the same MATCH_PARENT params, so it
        // fills the screen.
        linearLayout.addView(mWebView,layoutParams);


        WebSettings settings = mWebView.getSettings();
        //如果打开的页面需要使用Javascript则需要设置
        settings.setJavaScriptEnabled(true);
        //设置自动查找window.open打开的页面
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.setVerticalScrollbarOverlay(true);


        // The client handles the page's unityevent URLs, and the chrome client answers script
        // dialogs without showing them.
        mWebView.setWebViewClient(new MyWebViewClient(this));

        mWebView.setWebChromeClient(new MyWebChromeClient());


        SDKHubManager.getInstance().isDebug();
        Log.w("t", "---- log2");
        mWebView.loadUrl("https://h5-game.example/permission/index.html");
    }
    protected void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();

        // Every name from getNessaryPermissiions is checked in turn, and each one not equal to
        // PERMISSION_GRANTED goes into lackedPermission; the API level only chooses which helper
        // does the check.
        for (String permissionName : getNessaryPermissiions()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0才用动态权限
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                    LogUtil.debug("Permission: ", "--- haveInstallPermission:" + haveInstallPermission);
                }

                boolean granted = ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_GRANTED;
                if (!granted) {
                    LogUtil.debug("checkAndRequestPermission: ", permissionName + " not GRANTED");
                    lackedPermission.add(permissionName);
                } else {
                    LogUtil.debug("checkAndRequestPermission: ", permissionName + " GRANTED");
                }
            } else {

                boolean granted = PermissionChecker.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_GRANTED;


                if (!granted) {
                    LogUtil.debug("checkAndRequestPermission: ", permissionName + " not GRANTED");
                    lackedPermission.add(permissionName);
                } else {
                    LogUtil.debug("checkAndRequestPermission: ", permissionName + " GRANTED");
                }

            }
        }

        // 权限不足时，统一申请所有缺少的权限
        if (lackedPermission.size() == 0) {
            // With nothing missing, no dialog is shown and the game opens straight away.
            LogUtil.debug("PermissionsPlugin", "--- all nesssary permissiion ok");
            this.toUnity();
        }else {
            // For example, if only READ_PHONE_STATE is missing, total becomes 1 and a one-element
            // array is requested.
            total = lackedPermission.size();
            count = 0;
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The answer arrives later in onRequestPermissionsResult with CODE.
            ActivityCompat.requestPermissions(this, requestPermissions, CODE);
        }
    }

    private ArrayList<String> getNessaryPermissiions()
    {
        ArrayList<String> list = new ArrayList<>();
        // The names are checked and requested in this order.
        list.add(Manifest.permission.REQUEST_INSTALL_PACKAGES);
        list.add(Manifest.permission.READ_PHONE_STATE);
        return list;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.w("Tag", "### destory PermiassionQuestActivity ");
        SDKHubManager.getInstance().removeActivity(this);
        // Destroys the WebView if the permission event has not already done so.
        clearWebview();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are logged pairwise with their permission names (0 is PERMISSION_GRANTED, -1 is
        // PERMISSION_DENIED).
        for(int i = 0; i < grantResults.length; i++)
        {
            LogUtil.debug("--- permission=" + permissions[i] + ",result=" + grantResults[i]);
        }

        // The game opens whatever the results are, so a denial does not hold the user on this
        // screen.
        if(requestCode == CODE)
        {
            this.toUnity();
        }
    }

    /**
     * Returning true marks each script dialog as handled, so the WebView shows no native dialog.
     * Each is answered at once (alert confirmed, confirm and prompt cancelled), so the page's
     * script goes on.
     */
    private  class MyWebChromeClient extends WebChromeClient{
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Log.w("js", "--- onJsAlert");
            result.confirm();
            return  true;
        }
        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Log.w("js", "--- onJsConfirm");
            result.cancel();
            return true;
        }
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Log.w("js", "--- onJsPrompt");
            result.cancel();
            return true;
        }
    }


    private class MyWebViewClient extends WebViewClient{

        /**
         * Holds the activity weakly so the client does not keep it alive on its own.
         */
        private WeakReference<PermiassionQuestActivity> weakReference;

        public MyWebViewClient(PermiassionQuestActivity activity) {
            super();
            weakReference = new WeakReference<PermiassionQuestActivity>(activity);

        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            JsonPermissions permissions = new JsonPermissions();
            permissions.data = new ArrayList<>();
            permissions.data.add("READ_PHONE_STATE");
            permissions.data.add("REQUEST_INSTALL_PACKAGES");
            SDKHubManager.gson.toJson(permissions, JsonPermissions.class);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.w("webview", "--- shouldOverrideUrlLoading url=" + url);
            // Returning true stops the navigation, so the WebView stays on the current page and
            // any other link does nothing.
            if(!url.startsWith("unityevent")) // 不处理其它url，防止弹窗
            {
                return true;
            }

            Uri uri = Uri.parse(url);
            Log.w("webview", "--- shouldOverrideUrlLoading getScheme=" + uri.getScheme());

            // The scheme is matched exactly here; a URL such as "unityevents:x" passes the prefix
            // test above but fails this one and falls through to the default handling at the end.
            if(uri.getScheme().equals("unityevent")) {

                Log.w("webview", "--- shouldOverrideUrlLoading getAuthority=" + uri.getAuthority());
                // The authority selects the action; any other authority under this scheme is
                // swallowed by the return true below.
                if (uri.getAuthority().equals("permission")) {
                    // Permissions are handled first, which may already start the game, and then
                    // the page is torn down because it is no longer needed.
                    PermiassionQuestActivity.this.checkAndRequestPermission();
                    weakReference.get().clearWebview();
                } else if (uri.getAuthority().equals("ready")) {

                    JsonPermissions permissions = new JsonPermissions();
                    permissions.data = new ArrayList<>();
                    permissions.data.add("READ_PHONE_STATE");
                    permissions.data.add("REQUEST_INSTALL_PACKAGES");

                    // The JSON of the two permission names is wrapped in single quotes as a string
                    // argument to window.setConfig on the page.
                    String localurl = "javascript:window.setConfig('" + SDKHubManager.gson.toJson(permissions, JsonPermissions.class) + "');";
                    Log.w("tag", "--- call webview1=" + localurl);
                    // Uses evaluateJavascript from KitKat on, and falls back to loading the
                    // javascript: URL on older versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                        view.evaluateJavascript(localurl, null);
                    } else {
                        view.loadUrl(localurl);
                    }
                }
                return  true;

            }
            return super.shouldOverrideUrlLoading(view, url);

        }


        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Load errors are only logged, so a failed page leaves the user on a blank view with
            // no way forward.
            Log.d("TAG", "--- onReceivedError: request= " + request.toString());
            Log.d("TAG", "--- onReceivedError: error= "+ error.toString() );
        }
    }

}
