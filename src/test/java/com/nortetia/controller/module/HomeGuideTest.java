/*
 * Builds GuideActivity and checks its four-page pager: the start button stays hidden until the
 * last page and back is swallowed. Pressing start finishes the activity and clears SpUtils'
 * first-use flag.
 */
package com.nortetia.controller.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.nortetia.controller.R;
import com.nortetia.controller.module.guide.GuideActivity;
import com.nortetia.controller.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The picture guide shows four pages; Start on the last one clears the first-use flag and returns. */
@RunWith(RobolectricTestRunner.class)
public class HomeGuideTest {

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.reset();
    }

    @Test
    public void fourPagesThenStartReturns() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_guide_pager);
        Button start = activity.findViewById(R.id.btn_guide_start);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        // onKeyDown returning true for back means the key was consumed, so the guide does not
        // close.
        assertTrue("back is blocked", activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        // Index 3 is the last of the four pages, where the start button is expected to appear.
        pager.setCurrentItem(3);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertTrue(activity.isFinishing());
        assertFalse(SpUtils.getInstance().isFirstUse());
    }
}
