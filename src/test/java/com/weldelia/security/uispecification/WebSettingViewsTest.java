/*
 * Robolectric tests that build three custom views from attribute sets inside a plain Activity and
 * drive them as a user would. The switch test clicks the toggle, records each listener callback in
 * order, and checks that clicks are ignored until revertChange or confirmChange ends the pending
 * change. The password test checks the length cut and the eye checkbox. The copy test checks that
 * the copy icon puts the right label onto the clipboard.
 */
package com.weldelia.security.uispecification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.weldelia.security.uispecification.account.PasswordEditText;
import com.weldelia.security.uispecification.widget.commonview.DefaultSettingStyle1View;
import com.weldelia.security.uispecification.widget.commonview.DefaultSettingSwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Rules of the setting rows and the password field that the account screens rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebSettingViewsTest {

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so each test builds its
        // views on a fresh, resumed activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void switchLocksOnClickUntilConfirmedOrReverted() {
        DefaultSettingSwitchView view = new DefaultSettingSwitchView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.left_lbl, "Subscribe").build());
        List<Boolean> changes = new ArrayList<>();
        view.setOnCheckedChangeListener((b, checked) -> changes.add(checked));
        assertEquals("Subscribe", ((TextView) view.findViewById(R.id.lbl_default_setting_switch_left)).getText().toString());

        View toggle = view.mSwitch_default_setting;
        toggle.performClick();
        toggle.performClick(); // locked while the request runs: ignored
        // Only the first click reached the listener; the second was dropped while the change was
        // pending.
        assertEquals(List.of(true), changes);
        view.revertChange(); // request failed
        // revertChange puts the toggle back to unselected and, as the list shows, adds no listener
        // call.
        assertFalse(toggle.isSelected());
        toggle.performClick();
        view.confirmChange(); // request succeeded
        assertTrue(toggle.isSelected());
        assertTrue(toggle.isEnabled());
        // The two entries come from the first click and from the click after the revert;
        // confirmChange adds none.
        assertEquals(List.of(true, true), changes);
    }

    @Test
    public void passwordIsCutToMaxLenAndShownByTheEye() {
        PasswordEditText view = new PasswordEditText(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.password_max_len, "8").build());
        view.setText("0123456789");
        // With password_max_len 8, the ten-character input keeps only its first eight characters.
        assertEquals("01234567", view.getText().toString());
        ((CheckBox) view.findViewById(R.id.checkbox_eye)).setChecked(true);
        // Checking the eye switches the input type to visible-password text.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, view.getEtPassword().getInputType());
    }

    @Test
    public void copyIconCopiesTheRightLabel() {
        DefaultSettingStyle1View view = new DefaultSettingStyle1View(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.right_lbl, "user@example.com")
                .addAttribute(R.attr.isCopyable, "true").build());
        View copy = view.findViewById(R.id.iv_copy);
        assertEquals(View.VISIBLE, copy.getVisibility());
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip's first item holds the right_lbl text.
        assertEquals("user@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
