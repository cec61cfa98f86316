/*
 * Shows a start-up dialog built from the gamestart layout, whose ok and refuse buttons each close
 * it and then report the choice through OnStartResult. Back presses are ignored, so tapping a
 * button is the only way out. Links in the description text respond to taps.
 */
package com.selnenex.sdkhub.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.selnenex.sdkhub.R;

public class StartgameDiog extends Dialog {

    private WebView mWebView;
    private Button btnOk, btnRefuse;
    private OnStartResult resultCallbakc;

    /**
     * The callback must not be null, because both click handlers call it without a check.
     */
    public StartgameDiog(Context context, OnStartResult result) {
        super(context, R.style.ActionSheetDialogStyle);
        resultCallbakc = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gamestart);

        btnOk = findViewById(R.id.ok);
        btnRefuse = findViewById(R.id.refuse);
        getContext();

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the callback runs, so the callback executes with
                // the dialog already closing.
                dismiss();
                resultCallbakc.onOk();

            }
        });
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                resultCallbakc.onRefuse();

            }
        });
        TextView t = findViewById(R.id.textviewDes);
        // Without a LinkMovementMethod, link spans in this text would not receive clicks.
        t.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onBackPressed() {

    }

    /**
     * Opens the clicked link in mWebView instead of using the default handling, and does nothing
     * when either the view or the URL is null.
     */
    private class LinkSpan extends URLSpan {
        private LinkSpan(String u) {
            super(u);

        }

        @Override
        public void onClick(View widget) {
            String url = getURL();
            if (mWebView != null && url != null) {
                mWebView.loadUrl(url);
            }
        }
    }
}
