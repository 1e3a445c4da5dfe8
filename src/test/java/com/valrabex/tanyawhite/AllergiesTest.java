/*
 * Drives the allergies screen through its category add images, the list dialog opened from a
 * category text, and the edit and delete controls of that list's rows. Each check reads the result
 * back from the database by category name or from the dialog's list adapter.
 */
package com.valrabex.tanyawhite;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;

public class AllergiesTest extends AppTestBase {

    /**
     * The row's tag is cast to the adapter's view holder, giving the edit and delete views bound
     * to that position.
     */
    AlergyAdapter.AlergyAdapterViewHolder holder(View list, int position) {
        return (AlergyAdapter.AlergyAdapterViewHolder) row(list, R.id.list, position).getTag();
    }

    /** Job 7, with Cancel: the add image saves under its own category. */
    @Test
    public void addImageSavesUnderItsCategory() {
        View screen = open(R.id.btn_alergies);
        record(screen, R.id.iv_add_food, "peanuts");
        record(screen, R.id.iv_add_animals, "cats");
        tap(screen.findViewById(R.id.iv_add_skin));
        type(alert(), R.id.et_DialogUserInput, "cancelled");
        // Text is typed before the negative button is pressed, so the Skin count of 0 shows that
        // Cancel stores nothing.
        press(alert(), AlertDialog.BUTTON_NEGATIVE);

        // Index 0 is enough because each of these categories holds one entry.
        assertEquals("peanuts", db.getAllergiesHistory("Food").get(0).name);
        assertEquals("cats", db.getAllergiesHistory("Animals").get(0).name);
        assertEquals(0, db.getAllergiesHistory("Skin").size());
    }

    /** Job 8: a category's text lists its own entries. */
    @Test
    public void categoryTextListsItsEntries() {
        View screen = open(R.id.btn_alergies);
        record(screen, R.id.iv_add_medications, "penicillin");
        record(screen, R.id.iv_add_medications, "aspirin");
        record(screen, R.id.iv_add_skin, "latex");
        tap(screen.findViewById(R.id.tv_medications));
        View list = alert().getWindow().getDecorView();
        // The skin entry is not counted: two medication rows appear, in the order they were
        // recorded.
        assertEquals(2, count(list, R.id.list));
        assertEquals("penicillin", text(row(list, R.id.list, 0), R.id.tv_topics));
        assertEquals("aspirin", text(row(list, R.id.list, 1), R.id.tv_topics));
    }

    /** Job 9: edit and delete act on the row's own database id, and the list follows. */
    @Test
    public void editAndDeleteActOnTheirRow() {
        View screen = open(R.id.btn_alergies);
        record(screen, R.id.iv_add_food, "milk");
        record(screen, R.id.iv_add_food, "eggs");
        tap(screen.findViewById(R.id.tv_food));
        View list = alert().getWindow().getDecorView();

        // Position 1 ("eggs") is edited and position 0 ("milk") deleted, so the remaining text
        // shows that each action reached its own row.
        tap(holder(list, 1).edit);
        type(alert(), R.id.et_DialogUserInput, "egg white");
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        // The row view is built again after the dialog closes, so it reflects the adapter's
        // current data.
        assertEquals("egg white", text(row(list, R.id.list, 1), R.id.tv_topics));

        tap(holder(list, 0).delete);
        assertEquals(1, count(list, R.id.list));
        assertEquals(1, db.getAllergiesHistory("Food").size());
        assertEquals("egg white", db.getAllergiesHistory("Food").get(0).name);
    }
}
