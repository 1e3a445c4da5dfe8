/*
 * Drives the medical history screen: one-field values under 19 labels, the history list of one
 * key, date fields filled through StartDatePicker on three screens, region notes with add, edit
 * and delete, and a rebuild of the tables through onUpgrade. Values are entered through the
 * dialogs a user sees and read back both from the screen's views and from the database.
 */
package com.valrabex.tanyawhite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.valrabex.database.SQLiteHelper;

import java.lang.reflect.Field;
import java.util.Arrays;

public class MedicalHistoryTest extends AppTestBase {
    /**
     * Parallel to VIEWS, with 19 ids each: INPUTS[i] opens the dialog whose saved value shows in
     * VIEWS[i].
     */
    static final int[] INPUTS = {R.id.input, R.id.input_temp, R.id.input_pulse, R.id.input_weight,
            R.id.input_height, R.id.input_eyes, R.id.input_ear, R.id.input_nose, R.id.input_throat,
            R.id.input_chest, R.id.input_arms_right_left, R.id.input_hand, R.id.input_finger,
            R.id.input_stomach, R.id.input_back, R.id.input_right_left, R.id.input_feet,
            R.id.input_ankle, R.id.input_toes};
    static final int[] VIEWS = {R.id.inputView, R.id.inputView_temp, R.id.inputView_pulse,
            R.id.inputView_weight, R.id.inputView_height, R.id.inputView_eyes, R.id.inputView_ear,
            R.id.inputView_nose, R.id.inputView_throat, R.id.inputView_chest,
            R.id.inputView_arms_right_left, R.id.inputView_hand, R.id.inputView_finger,
            R.id.inputView_stomach, R.id.inputView_back, R.id.inputView_right_left,
            R.id.inputView_feet, R.id.inputView_ankle, R.id.inputView_toes};

    /** Job 1: each of the 19 labels stores under its own key, and its row shows it, also anew. */
    @Test
    public void recordedValuesShowInTheirOwnRowsAndAfterReopening() {
        View screen = open(R.id.btn_medical);
        for (int i = 0; i < INPUTS.length; i++) {
            // Each label gets its own value, "value 0" to "value 18", so a value shown in another
            // row fails the check.
            record(screen, INPUTS[i], "value " + i);
            assertEquals("value " + i, text(screen, VIEWS[i]));
        }
        // Index 1 is input_temp, so its value is stored under the key "temp".
        assertEquals("value 1", db.getLastEntryMedicalHistory("temp"));
        // Switching to another screen and back builds a new fragment, whose rows can only be
        // filled from the database.
        open(R.id.btn_alergies);
        screen = open(R.id.btn_medical);
        for (int i = 0; i < VIEWS.length; i++) {
            assertEquals("value " + i, text(screen, VIEWS[i]));
        }
    }

    /** Job 2, with Cancel: the list image shows every value of its key, oldest first. */
    @Test
    public void settingImageListsEveryValueOfTheKeyOldestFirst() {
        View screen = open(R.id.btn_medical);
        record(screen, R.id.input, "120/80");
        record(screen, R.id.input, "130/85");
        record(screen, R.id.input_pulse, "70");
        // The cancelled text is typed but not saved, so the row keeps the last saved value for
        // that key.
        tap(screen.findViewById(R.id.input));
        type(alert(), R.id.et_DialogUserInput, "cancelled");
        press(alert(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals("130/85", text(screen, R.id.inputView));

        // The list holds only the two values of the input key; neither the pulse value nor the
        // cancelled text appears.
        tap(screen.findViewById(R.id.iv_setting));
        ListView list = (ListView) alert().findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("120/80", list.getAdapter().getItem(0));
        assertEquals("130/85", list.getAdapter().getItem(1));
    }

    /** Job 3: the date fields of the three screens take the picked day as M/D/YYYY. */
    @Test
    public void datePickerWritesTheChosenDayIntoTheField() {
        View screen = open(R.id.btn_medical);
        tap(screen.findViewById(R.id.input_temp));
        // The hint confirms the temperature dialog opened before its field is used as a date
        // field.
        assertEquals("Temperature", ((EditText) alert().findViewById(R.id.et_DialogUserInput)).getHint().toString());
        // Month index 0 is written as 1: the field gets month plus one, day and year, each
        // separated by a slash, with a trailing space.
        assertEquals("1/5/2024 ", pickDate((EditText) alert().findViewById(R.id.et_DialogUserInput), 2024, 0, 5));

        tap(screen.findViewById(R.id.tv_legs));
        tap(alert().findViewById(R.id.btn_add));
        // Before a pick, the note dialog shows today's date as its hint, in the same form that
        // today() builds.
        assertEquals(today(), ((EditText) alert().findViewById(R.id.et_date)).getHint().toString());
        // Month index 11 is written as 12.
        assertEquals("12/31/2025 ", pickDate((EditText) alert().findViewById(R.id.et_date), 2025, 11, 31));

        screen = open(R.id.btn_prescriptions);
        tap(screen.findViewById(R.id.addItem));
        // The prescriptions add dialog has its own date field id.
        assertEquals("3/9/2026 ", pickDate((EditText) alert().findViewById(R.id.et_DialogUserInput_date), 2026, 2, 9));
    }

    /** Job 4: a region's dialog lists that region's notes alone. */
    @Test
    public void regionDialogListsItsOwnNotes() {
        // Two regions are seeded directly, and only the Head note may appear in the head dialog.
        db.insertData_bodypart("2/1/2026 ", "migraine", "Head");
        db.insertData_bodypart("2/2/2026 ", "stiff", "Neck");
        tap(open(R.id.btn_medical).findViewById(R.id.tv_head));
        AlertDialog dialog = alert();
        // The dialog title carries the region name.
        assertEquals("Body part : Head", shadowOf(dialog).getTitle().toString());
        assertEquals(1, count(dialog.getWindow().getDecorView(), R.id.list));
        View row = row(dialog.getWindow().getDecorView(), R.id.list, 0);
        assertEquals("2/1/2026 ", text(row, R.id.tv_date));
        assertEquals("migraine", text(row, R.id.tv_topics));
    }

    /** Job 5: Add saves under the region with today's date when none is picked; empty topics save nothing. */
    @Test
    public void addingANoteSavesItAndShowsItAtOnce() {
        tap(open(R.id.btn_medical).findViewById(R.id.tv_feet));
        AlertDialog region = alert();
        tap(region.findViewById(R.id.btn_add));
        // OK with empty topics is refused with a toast and stores nothing.
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Fill all input field !", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getBodyPartInfo("Feet").size());

        tap(region.findViewById(R.id.btn_add));
        type(alert(), R.id.et_topics, "blister");
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, db.getBodyPartInfo("Feet").size());
        // No date was picked, so the stored date is today in the picker's form with a trailing
        // space.
        assertEquals(today(), db.getBodyPartInfo("Feet").get(0).date);
        // The region dialog's list is read again and shows the new note without reopening.
        assertEquals("blister", text(row(region.getWindow().getDecorView(), R.id.list, 0), R.id.tv_topics));
    }

    /** Job 6: a note added moments before is edited, then deleted, in the list and the database. */
    @Test
    public void newNoteCanBeEditedAndDeleted() {
        View screen = open(R.id.btn_medical);
        tap(screen.findViewById(R.id.tv_hand));
        AlertDialog region = alert();
        tap(region.findViewById(R.id.btn_add));
        type(alert(), R.id.et_topics, "cut");
        press(alert(), AlertDialog.BUTTON_POSITIVE);

        View list = region.getWindow().getDecorView();
        // The edit dialog opened from row 0 starts with the stored topics.
        tap(row(list, R.id.list, 0).findViewById(R.id.btn_edit));
        assertEquals("cut", ((EditText) alert().findViewById(R.id.et_topics)).getText().toString());
        type(alert(), R.id.et_topics, "healed cut");
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("healed cut", db.getBodyPartInfo("Hand").get(0).topics);
        assertEquals("healed cut", text(row(list, R.id.list, 0), R.id.tv_topics));

        tap(row(list, R.id.list, 0).findViewById(R.id.btn_delete));
        assertEquals(0, count(list, R.id.list));
        // The region is opened again to show that the delete reached the table, not only the list.
        tap(screen.findViewById(R.id.tv_hand));
        assertEquals(0, count(alert().getWindow().getDecorView(), R.id.list));
        assertEquals(Arrays.asList(), db.getBodyPartInfo("Hand"));
    }

    /** A database upgrade drops and recreates every table, and the screen records anew. */
    @Test
    public void upgradeRebuildsTheTablesAndTheScreenStillRecords() throws Exception {
        db.insertData_history("BP", "120/80");
        // Reflection reads SQLiteHelper's private databaseHelper field so onUpgrade can be called
        // directly.
        Field field = SQLiteHelper.class.getDeclaredField("databaseHelper");
        field.setAccessible(true);
        SQLiteOpenHelper tables = (SQLiteOpenHelper) field.get(db);
        // Old version 1 and new version 2 run the upgrade path, after which the earlier "BP" entry
        // is gone.
        tables.onUpgrade(tables.getWritableDatabase(), 1, 2);
        assertNull(db.getLastEntryMedicalHistory("BP"));
        View screen = open(R.id.btn_medical);
        // Recording after the rebuild shows the recreated tables accept writes.
        record(screen, R.id.input, "130/85");
        assertEquals("130/85", text(screen, R.id.inputView));
    }
}
