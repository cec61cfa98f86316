/*
 * Checks that StartgameDiog reports only through its two buttons. The first dialog ignores back,
 * then answers ok. A second dialog, given the same callback, answers refuse. Each callback records
 * whether the dialog was still showing, which shows that dismissal comes before the answer.
 */
package com.selnenex.sdkhub.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.selnenex.sdkhub.R;
import com.selnenex.sdkhub.TestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The consent dialog answers through its two buttons only. */
@RunWith(RobolectricTestRunner.class)
public class StartgameDiogTest {

    @After
    public void tearDown() throws Exception {
        TestSupport.resetProcess();
    }

    @Test
    public void okAndRefuseDismissThenAnswerAndBackIsIgnored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        // A one-element array lets the anonymous callbacks read a dialog assigned after they are
        // created, since captured locals must be effectively final.
        StartgameDiog[] dialog = new StartgameDiog[1];
        OnStartResult result = new OnStartResult() {
            @Override
            public void onOk() {
                // Recording isShowing inside the callback gives "showing=false" only if the dialog
                // was dismissed before onOk ran.
                answers.add("ok, showing=" + dialog[0].isShowing());
            }

            @Override
            public void onRefuse() {
                answers.add("refuse, showing=" + dialog[0].isShowing());
            }
        };

        dialog[0] = new StartgameDiog(activity, result);
        dialog[0].show();
        TextView description = dialog[0].findViewById(R.id.textviewDes);
        // LinkMovementMethod is what makes links in the description text clickable.
        assertTrue(description.getMovementMethod() instanceof LinkMovementMethod);
        // Back must leave the dialog up and add no answer; the final list holds only the two
        // button answers.
        dialog[0].onBackPressed();
        assertTrue(dialog[0].isShowing());
        Button ok = dialog[0].findViewById(R.id.ok);
        assertEquals("同意", ok.getText().toString());
        ok.performClick();

        // A fresh dialog is needed because the first was dismissed by ok; the shared callback
        // keeps both answers in one list, in order.
        dialog[0] = new StartgameDiog(activity, result);
        dialog[0].show();
        ((Button) dialog[0].findViewById(R.id.refuse)).performClick();
        assertEquals(Arrays.asList("ok, showing=false", "refuse, showing=false"), answers);
    }
}
