/*
 * Feeds a ListView with the BodyPart notes of one region, each row showing its date and topics
 * beside an edit and a delete button. getView binds a row and wires both buttons to the item at
 * that position. Edit goes through showDialogEdit, which writes the typed values into the same
 * BodyPart object and into the table. Delete removes the note from the table by id and from
 * listItems by position. Each database action opens a new SQLiteHelper, makes one call and closes
 * it, then calls notifyDataSetChanged so the list redraws from listItems.
 */
package com.valrabex.tanyawhite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.valrabex.database.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the notes of one body region. Edit and delete write to the database first, then change
 * the in-memory list so the ListView matches the table.
 */
public class BodyPartAdapter extends BaseAdapter {
    /**
     * The constructor replaces this list with the caller's list itself, so removals made here also
     * change the caller's list.
     */
    List<BodyPart> listItems = new ArrayList<>();
    Context mContext;
    /**
     * Assigned anew on each button press, not in the constructor; it holds the helper of the
     * latest database action.
     */
    SQLiteHelper mHelper;
    /** The region, name_bodypart in the table. */
    String name;

    public BodyPartAdapter(Context mContext, List<BodyPart> listItems, String name) {
        this.mContext = mContext;
        this.listItems = listItems;
        this.name = name;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the ids of later rows shift down by one after a
        // delete.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old views, so the texts and both listeners below are set again
        // on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.bodypart_row_items, null);
        }
        // Final so the anonymous listeners can use it; each call binds them to the item shown at
        // this position.
        final BodyPart mBodyPart = listItems.get(position);
        ((TextView) convertView.findViewById(R.id.tv_date)).setText(mBodyPart.date);
        ((TextView) convertView.findViewById(R.id.tv_topics)).setText(mBodyPart.topics);

        /*Edit button */
        convertView.findViewById(R.id.btn_edit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialogEdit(mBodyPart);
            }
        });

        /*Delete button */
        convertView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The delete reaches the table by the note's database id, turned into a String,
                // not by its list position.
                mHelper = new SQLiteHelper(mContext);
                mHelper.open();
                mHelper.deleteBodyPart(String.valueOf(mBodyPart.id));
                mHelper.close();
                // Removing by the same position keeps listItems in step with the table, and
                // notifyDataSetChanged makes the ListView drop the row.
                listItems.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /* -------------------- Show Dialog Edit Body Part ----------*/

    void showDialogEdit(final BodyPart mBodyPart) {
        // Inflated with no parent because the view is handed to the AlertDialog below.
        View promptsView = LayoutInflater.from(mContext).inflate(R.layout.bodypart_input_dialog, null);
        final EditText date = (EditText) promptsView.findViewById(R.id.et_date);
        final EditText topics = (EditText) promptsView.findViewById(R.id.et_topics);
        // Both fields start with the stored values, so pressing OK without changes writes the same
        // values back.
        date.setText(mBodyPart.date);
        topics.setText(mBodyPart.topics);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
        alertDialogBuilder.setView(promptsView);
        // Not cancelable, so the dialog closes only through OK or Cancel; Cancel has no listener
        // and changes nothing.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                mHelper = new SQLiteHelper(mContext);
                                mHelper.open();
                                // The BodyPart object itself is changed, so listItems already
                                // holds the new values and notifyDataSetChanged is enough to
                                // redraw the row.
                                mBodyPart.date = date.getText().toString();
                                mBodyPart.topics = topics.getText().toString();
                                // The region name goes along with id, date and topics, so the note
                                // stays under its region.
                                mHelper.update_bodypart(mBodyPart.id, mBodyPart.date, mBodyPart.topics, name);
                                mHelper.close();
                                notifyDataSetChanged();
                            }
                        })
                .setNegativeButton("Cancel", null);

        alertDialogBuilder.create().show();
    }
}
