/*
 * Drives the calendar screen. A day's cell is found on the calendar's month pages and counts as
 * marked when it is drawn blue with white text. Tests either insert an appointment straight into
 * the table and reopen the screen, or add, show, edit and delete one through long presses, taps
 * and their dialogs, then check the table and the mark. Days 15 and 16 of the current month are
 * used.
 */
package com.valrabex.tanyawhite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CalendarHelper;
import com.roomorama.caldroid.DateGridFragment;

import hirondelle.date4j.DateTime;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AppointmentsTest extends AppTestBase {
    /**
     * Read in the default time zone when the test instance is built; the day fields below take its
     * year and month.
     */
    DateTime today = DateTime.today(TimeZone.getDefault());
    /** Mid-month days show in the grid of the month on screen alone. */
    DateTime day = new DateTime(today.getYear(), today.getMonth(), 15, 0, 0, 0, 0);
    /**
     * A neighbour of day that never gets an appointment, used for the unmarked and free-day cases.
     */
    DateTime otherDay = new DateTime(today.getYear(), today.getMonth(), 16, 0, 0, 0, 0);

    @Before
    public void openCalendar() {
        open(R.id.btn_appointment);
    }

    /** The date as the screen's toasts show it. */
    static String shown(DateTime date) {
        // Goes through a java.util.Date because SimpleDateFormat cannot format a date4j DateTime;
        // the pattern uses the default locale and zone.
        return new SimpleDateFormat("dd MMM yyyy").format(CalendarHelper.convertDateTimeToDate(date));
    }

    void seed() {
        // Writes straight to the table, then opens the calendar again so the new fragment reads
        // the stored day.
        db.insertData_appointment(CalendarHelper.convertDateTimeToDate(day), "Dr. Lee", "checkup", "fasting");
        openCalendar();
    }

    GridView grid(DateTime date) {
        // Looked up on the activity's fragment manager under R.id.calendar1.
        CaldroidFragment caldroid = (CaldroidFragment) activity.getSupportFragmentManager().findFragmentById(R.id.calendar1);
        // The calendar keeps several month pages; the first page whose date list holds the date
        // gives the grid, and a date on no page fails the test.
        for (DateGridFragment page : caldroid.getFragments()) {
            if (page.getGridAdapter().getDatetimeList().contains(date)) {
                return page.getGridView();
            }
        }
        throw new AssertionError("no page shows " + date);
    }

    int position(DateTime date) {
        // The day's index in the adapter's date list is its position in the grid.
        return ((com.roomorama.caldroid.CaldroidGridAdapter) grid(date).getAdapter()).getDatetimeList().indexOf(date);
    }

    /** The cell as the grid draws it now. */
    TextView cell(DateTime date) {
        // A new view is asked for with no recycled view, so it shows the drawing as of the latest
        // data change.
        return (TextView) grid(date).getAdapter().getView(position(date), null, grid(date));
    }

    boolean marked(DateTime date) {
        TextView cell = cell(date);
        // All three must hold: a ColorDrawable background, its colour equal to R.color.blue, and
        // text in R.color.white.
        return cell.getBackground() instanceof ColorDrawable
                && ((ColorDrawable) cell.getBackground()).getColor() == activity.getResources().getColor(R.color.blue)
                && cell.getCurrentTextColor() == activity.getResources().getColor(R.color.white);
    }

    void tapDay(DateTime date) {
        GridView grid = grid(date);
        // performItemClick passes the day's child view and position to the grid's item click
        // handling; idle then runs posted work such as showing a dialog.
        grid.performItemClick(grid.getChildAt(position(date)), position(date), 0);
        idle();
    }

    void longPressDay(DateTime date) {
        // The long press is made on the day's child view, then posted work is run.
        grid(date).getChildAt(position(date)).performLongClick();
        idle();
    }

    /** Job 14: a day with a stored appointment is marked, the others are not. */
    @Test
    public void storedAppointmentsAreMarked() {
        seed();
        assertTrue(marked(day));
        assertFalse(marked(otherDay));
    }

    /** Job 14 in a zone whose name Date(String) can't read: the stored day is still marked. */
    @Test
    public void storedAppointmentsAreMarkedInAnyTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is changed for both seeding and the check, and the finally block
        // restores it so later tests run in the original zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            seed();
            assertTrue(marked(day));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** Job 15: a long press on a free day adds an appointment once every field is filled. */
    @Test
    public void longPressAddsAnAppointmentWhenAllFieldsAreFilled() {
        longPressDay(day);
        type(alert(), R.id.et_DialogUserInput, "Dr. Lee");
        type(alert(), R.id.et_DialogUserInput2, "checkup");
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        // With the third field empty the save is refused: a toast appears and the table stays
        // empty.
        assertEquals("Enter all fields !", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getAppointmentHistory().size());

        longPressDay(day);
        type(alert(), R.id.et_DialogUserInput, "Dr. Lee");
        type(alert(), R.id.et_DialogUserInput2, "checkup");
        type(alert(), R.id.et_DialogUserInput3, "fasting");
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Dr. Lee", db.getAppointmentHistory().get(0).doctor);
        assertTrue(marked(day));

        // Kept to show that a long press on a day that already has an appointment opens no new
        // dialog and only shows the date toast.
        AlertDialog added = alert();
        longPressDay(day);
        assertSame(added, alert());
        assertEquals(shown(day), ShadowToast.getTextOfLatestToast());
        assertEquals(1, db.getAppointmentHistory().size());
    }

    /** Job 16, and a tap on a free day: the dialog shows the appointment; OK closes, Done saves. */
    @Test
    public void tapShowsTheAppointmentAndDoneSavesItsEdits() {
        // A tap on a day with no appointment shows only the date toast.
        tapDay(otherDay);
        assertEquals(shown(otherDay), ShadowToast.getTextOfLatestToast());
        seed();
        tapDay(day);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog.getWindow().getDecorView();
        assertEquals("Appointment With: Dr. Lee", text(view, R.id.tv_DialogUserInput));
        assertEquals("Reason: checkup", text(view, R.id.tv_DialogUserInput2));
        assertEquals("Notes: fasting", text(view, R.id.tv_DialogUserInput3));
        tap(view.findViewById(R.id.ok));
        assertFalse(dialog.isShowing());

        tapDay(day);
        Dialog editing = ShadowDialog.getLatestDialog();
        // A second tap opens a new dialog rather than showing the closed one again.
        assertNotSame(dialog, editing);
        // The reason text is tapped before its edit field is typed into; only the reason changes,
        // so doctor and notes must come back as stored.
        tap(editing.findViewById(R.id.tv_DialogUserInput2));
        type(editing, R.id.et_DialogUserInput2, "follow-up");
        tap(editing.findViewById(R.id.ok));
        assertEquals("follow-up", db.getAppointmentHistory().get(0).reason);
        assertEquals("Dr. Lee", db.getAppointmentHistory().get(0).doctor);
        assertEquals("fasting", db.getAppointmentHistory().get(0).side_effect);
    }

    /** Job 17: Delete removes the appointment and unmarks the day. */
    @Test
    public void deleteRemovesTheAppointmentAndUnmarksTheDay() {
        seed();
        tapDay(day);
        // Delete is pressed without reopening the screen, so the unmarked check shows the calendar
        // redraws by itself.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete));
        assertEquals(0, db.getAppointmentHistory().size());
        assertFalse(marked(day));
    }
}
