/*
 * Opens each of the four home entries in turn, checking the fragment class in the container and
 * the screen's title bar text. For every screen but the first, the home icon must start
 * MainActivity; the test reads the started intent from Robolectric instead of following it.
 */
package com.valrabex.tanyawhite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.valrabex.calender.events.CalenderActivity;

import org.junit.Test;

public class HomeTest extends AppTestBase {

    /** Job 0: each home entry shows its screen; a screen's home icon brings the home screen back. */
    @Test
    public void entriesShowTheirScreensAndHomeIconReturns() {
        // The three arrays are parallel: index i holds an entry, its fragment class and its title.
        int[] entries = {R.id.btn_medical, R.id.btn_alergies, R.id.btn_prescriptions, R.id.btn_appointment};
        Class<?>[] screens = {MyMedicalHistory.class, MyAlergies.class, MyPrescriptions.class, CalenderActivity.class};
        String[] titles = {"My Medical History", "My Allergies", "My Prescriptions", "My Appointment"};
        for (int i = 0; i < entries.length; i++) {
            View screen = open(entries[i]);
            assertEquals(screens[i], activity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
            assertEquals(titles[i], text(screen, R.id.tv_titleBar));
            // The medical history screen at index 0 is not checked for a home icon.
            if (i > 0) {
                tap(screen.findViewById(R.id.iv_home));
                Intent home = shadowOf(activity).getNextStartedActivity();
                assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            }
        }
        // Robolectric only records the started intent, so the home entries are still shown at the
        // end.
        assertTrue(activity.findViewById(R.id.btn_medical).isShown());
    }
}
