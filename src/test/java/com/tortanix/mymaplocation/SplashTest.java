/*
 * Tests the guide screen. The button beside the checkbox opens the map and finishes the guide.
 * Clicking the box ticked makes the next launch go straight to the map, while leaving it unticked
 * keeps the guide showing.
 */
package com.tortanix.mymaplocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private Splash launch() {
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    /**
     * Whether the guide is skipped or its button is pressed, MapsActivity must start and the guide
     * must finish.
     */
    private void assertOpensTheMap(Splash guide) {
        assertEquals(MapsActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void goToMapOpensTheMap() {
        Splash guide = launch();
        // The button is reached as the second child of the checkbox's parent, so this depends on
        // the layout's order.
        CheckBox box = guide.findViewById(R.id.checkBox);
        ((ViewGroup) box.getParent()).getChildAt(1).performClick();
        assertOpensTheMap(guide);
    }

    @Test
    public void dontShowAgainSkipsTheGuideOnlyWhenTicked() {
        Splash guide = launch();
        CheckBox box = guide.findViewById(R.id.checkBox);
        box.setChecked(true);
        // performClick toggles the box, so after setChecked(true) this click leaves it unticked,
        // and the next launch must still show the guide.
        box.performClick();
        Splash next = launch();
        assertNull(shadowOf(next).getNextStartedActivity());
        assertFalse(next.isFinishing());

        box = next.findViewById(R.id.checkBox);
        // This click ticks the box. It starts nothing itself, but the following launch goes
        // straight to the map.
        box.performClick();
        assertNull(shadowOf(next).getNextStartedActivity());
        assertOpensTheMap(launch());
    }
}
