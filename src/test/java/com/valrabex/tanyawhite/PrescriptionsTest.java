/*
 * Drives the prescriptions screen: its list of stored prescriptions, the add dialog with date,
 * doctor and side effect fields, the confirmed delete and the per-row edit. Entries are made
 * either through the add dialog by add or straight into the table, and checks read both the list
 * adapter and the database.
 */
package com.valrabex.tanyawhite;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PrescriptionsTest extends AppTestBase {

    /**
     * The date field is left untouched, so the dialog's default date applies.
     */
    void add(View screen, String doctor, String effects) {
        tap(screen.findViewById(R.id.addItem));
        type(alert(), R.id.et_DialogUserInput_doctorName, doctor);
        type(alert(), R.id.et_DialogUserInput_sideEffects, effects);
        press(alert(), AlertDialog.BUTTON_POSITIVE);
    }

    PrescriptionsAdapter.PrescriptionViewHolder holder(View screen, int position) {
        // The row's tag is the adapter's view holder, giving the edit and delete views bound to
        // that position.
        return (PrescriptionsAdapter.PrescriptionViewHolder) row(screen, R.id.listView, position).getTag();
    }

    /** Job 10: every stored prescription has a row. */
    @Test
    public void screenListsEveryPrescription() {
        db.insertData_prescription("1/2/2026 ", "Dr. Lee", "none");
        db.insertData_prescription("1/9/2026 ", "Dr. Roy", "nausea");
        View screen = open(R.id.btn_prescriptions);
        // Rows follow insert order, so index 1 is the second insert.
        assertEquals(2, count(screen, R.id.listView));
        View row = row(screen, R.id.listView, 1);
        assertEquals("1/9/2026 ", text(row, R.id.tv_date));
        assertEquals("Dr. Roy", text(row, R.id.tv_doctor));
        assertEquals("nausea", text(row, R.id.tv_effect));
    }

    /** Job 11: Add saves with today's date by default; an empty doctor or side effect saves nothing. */
    @Test
    public void addSavesAndShowsOrRefusesEmptyFields() {
        View screen = open(R.id.btn_prescriptions);
        // Two refused adds, one with an empty doctor and one with an empty side effect; neither
        // stores a row.
        add(screen, "", "rash");
        assertEquals("Fill all input field !", ShadowToast.getTextOfLatestToast());
        add(screen, "Dr. Lee", "");
        assertEquals(0, db.getPrescriptionHistory().size());

        add(screen, "Dr. Lee", "drowsy");
        assertEquals(1, count(screen, R.id.listView));
        // The date defaults to today in the picker's form with a trailing space.
        assertEquals(today(), db.getPrescriptionHistory().get(0).date);
        assertEquals("drowsy", text(row(screen, R.id.listView, 0), R.id.tv_effect));
    }

    /** Job 12: a row added moments before is deleted after confirming; No keeps it. */
    @Test
    public void newPrescriptionIsDeletedOnlyAfterConfirming() {
        View screen = open(R.id.btn_prescriptions);
        add(screen, "Dr. Lee", "none");
        tap(holder(screen, 0).delete);
        // The No button of the confirm dialog leaves the table unchanged.
        press(alert(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, db.getPrescriptionHistory().size());

        tap(holder(screen, 0).delete);
        // The confirm dialog's question is checked before it is accepted.
        assertEquals("Are You Sure ?", text(alert().getWindow().getDecorView(), R.id.tv_Name));
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, count(screen, R.id.listView));
        // Opening the screen again rebuilds the list from the table, so a count of 0 shows the
        // delete was stored.
        assertEquals(0, count(open(R.id.btn_prescriptions), R.id.listView));
    }

    /** Job 13: edit saves to its own row alone, even beside a row of the same date. */
    @Test
    public void editSavesToThatRowOnly() {
        View screen = open(R.id.btn_prescriptions);
        // Both rows get today's date, so only an update made by row identity leaves row 0 as it
        // was.
        add(screen, "Dr. Lee", "none");
        add(screen, "Dr. Roy", "nausea");
        tap(holder(screen, 1).edit);
        // The edit dialog starts with the values of the tapped row.
        assertEquals("Dr. Roy", ((EditText) alert().findViewById(R.id.et_DialogUserInput_doctorName)).getText().toString());
        type(alert(), R.id.et_DialogUserInput_doctorName, "Dr. Kim");
        type(alert(), R.id.et_DialogUserInput_sideEffects, "headache");
        press(alert(), AlertDialog.BUTTON_POSITIVE);

        // Row 1 shows the new doctor at once, and the database checks below confirm row 0 kept its
        // values.
        assertEquals("Dr. Kim", text(row(screen, R.id.listView, 1), R.id.tv_doctor));
        assertEquals("Dr. Lee", db.getPrescriptionHistory().get(0).doctor);
        assertEquals("none", db.getPrescriptionHistory().get(0).side_effect);
        assertEquals("Dr. Kim", db.getPrescriptionHistory().get(1).doctor);
        assertEquals("headache", db.getPrescriptionHistory().get(1).side_effect);
    }
}
