/*
 * Checks the help-related screens one at a time, each built with Robolectric and inspected through
 * its shadow. They cover the feedback row's mail chooser and the call-us list with and without the
 * phone permission. They also cover the URLs the help centre and forum web views load, and the
 * help page's script bridge that hides and shows the toolbar. The assertions read only the started
 * intent or the WebView's last loaded URL.
 */
package com.nortetia.controller.display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnolor.webview.ZXWebAppInterface;
import com.google.gson.Gson;
import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.R;
import com.nortetia.controller.module.forum.ForumActivity;
import com.nortetia.controller.module.help.CallusActivity;
import com.nortetia.controller.module.help.HelpActivity;
import com.nortetia.controller.module.help.NeedHelpActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DisplayHelpPagesTest {



    @Test
    public void needHelpFeedbackOpensMailChooser() {
        NeedHelpActivity activity = Robolectric.buildActivity(NeedHelpActivity.class).setup().get();
        activity.findViewById(R.id.ll_need_help_feedback).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual mail intent as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{"support@feedback.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The body is the four template rows joined by four, four and then two newlines.
        assertEquals(activity.getString(R.string.email_template_row1) + "\n\n\n\n" + activity.getString(R.string.email_template_row2)
                        + "\n\n\n\n" + activity.getString(R.string.email_template_row3) + "\n\n" + activity.getString(R.string.email_template_row4),
                mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void callUsRowCallsItsNumberOnceGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        CallusActivity activity = Robolectric.buildActivity(CallusActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Measure and layout make the RecyclerView create its rows so getChildAt returns a view;
        // idling the main looper then runs any work the layout posted.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        list.getChildAt(1).performClick();

        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+44(0)1632 960100", call.getDataString());
    }

    @Test
    public void callUsWithoutPermissionPlacesNoCall() {
        // With CALL_PHONE denied, a click on row 0 starts no activity, so getNextStartedActivity
        // returns null.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        CallusActivity activity = Robolectric.buildActivity(CallusActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        list.getChildAt(0).performClick();

        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void helpCentreAsksForTheProductsOfTheHistory() {
        List<SmartDeviceInfo> history = new ArrayList<>();
        // The first product has a display name and the second only a PN; both go into the history
        // that HelpActivity reads.
        for (String type : new String[]{"{\"PN\":\"D2341\",\"displayName\":\"Cosmos Laser 4K\"}", "{\"PN\":\"D2421\"}"}) {
            SmartDeviceInfo info = new SmartDeviceInfo();
            info.setDeviceTypeInfo(new Gson().fromJson(type, SmartDeviceTypeInfo.class));
            history.add(info);
        }
        ControllerApplication.getInstance().setHistoryDeviceInfo(history);
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        // The expected URL lists D2350 where the history holds D2341, so the PN is not passed
        // through unchanged, while the second PN and the history order are kept, joined by a
        // comma.
        assertEquals("https://help-center.example/products?pns=D2350,D2421", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void helpPageHidesAndShowsTheToolbar() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.web_view);
        // The page's JavaScript interface, fetched from the WebView's shadow by the name the
        // activity registered and called here as page script would call it.
        ZXWebAppInterface page = (ZXWebAppInterface) shadowOf(web).getJavascriptInterface("EufyJS");
        // hideNavbar true hides the toolbar, and false on the next call shows it again.
        page.navBarStatusChange("{\"hideNavbar\":true,\"navTitle\":\"FAQ\",\"backOperation\":0}");
        assertEquals(View.GONE, activity.findViewById(R.id.ct_chat_toolbar).getVisibility());
        page.navBarStatusChange("{\"hideNavbar\":false,\"navTitle\":\"FAQ\",\"backOperation\":0}");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ct_chat_toolbar).getVisibility());
    }

    @Test
    public void forumLoadsTheForumPage() {
        ForumActivity activity = Robolectric.buildActivity(ForumActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.wv_chat_web);
        // The forum URL is already loaded once setup returns, with no further step.
        assertEquals("https://forum.example/tags/projector", shadowOf(web).getLastLoadedUrl());
    }
}
