package com.valrabex.tanyawhite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valrabex.database.SQLiteHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** Drives the app as a user does: MainActivity, taps on its real views, the real database. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    MainActivity activity;
    SQLiteHelper db;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = new SQLiteHelper(activity).open();
    }

    /** Taps a home entry and returns the view of the screen it shows. */
    View open(int entry) {
        tap(activity.findViewById(entry));
        return activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
    }

    static void tap(View view) {
        assertTrue(view.performClick());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** Taps a view that opens the one-field input dialog, types the value and presses OK. */
    static void record(View screen, int opener, String value) {
        tap(screen.findViewById(opener));
        type(alert(), R.id.et_DialogUserInput, value);
        press(alert(), AlertDialog.BUTTON_POSITIVE);
    }

    static void type(Dialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row view that a dialog's or screen's list shows at that position. */
    static View row(View root, int listId, int position) {
        ListView list = (ListView) root.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    static int count(View root, int listId) {
        return ((ListView) root.findViewById(listId)).getAdapter().getCount();
    }

    /** Taps a date field, picks the day in StartDatePicker's dialog, and returns the field text. */
    static String pickDate(EditText field, int year, int month, int day) {
        tap(field);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        press(picker, AlertDialog.BUTTON_POSITIVE);
        return field.getText().toString();
    }

    static String today() {
        Calendar c = Calendar.getInstance();
        return (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DAY_OF_MONTH) + "/" + c.get(Calendar.YEAR) + " ";
    }
}
