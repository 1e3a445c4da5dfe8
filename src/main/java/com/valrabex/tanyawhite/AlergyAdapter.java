/*
 * Binds a list of Alergy entries to rows that show each allergy's name with edit and delete
 * buttons. Each button writes to the database first through a short-lived SQLiteHelper. It then
 * changes the list the adapter was given and calls notifyDataSetChanged so the ListView redraws.
 * Because that list is the caller's own object, the caller sees the same edits. A view holder
 * stored in each row's tag caches the row's views and the database id of the item it currently
 * shows.
 */
package com.valrabex.tanyawhite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valrabex.database.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class AlergyAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor's list, which the adapter then changes in place.
     */
    List<Alergy> listItems = new ArrayList<>();
    Context mContext;
    SQLiteHelper mHelper;

    @Override
    public int getCount() {
        return listItems.size();
    }

    /*Returns the item associated with the specified position */
    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    /*Returns the item Id associated with the specified position */
    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, and the database id lives in the holder
        // instead.
        return position;
    }

    public AlergyAdapter(Context mContext, List<Alergy> listItems) {
        this.mContext = mContext;
        this.listItems = listItems;
    }

    public  View getView(final int position, View convertView, ViewGroup parent) {

        AlergyAdapterViewHolder mHolder=null;
        // A recycled row reuses the holder from its tag, so views are looked up only when a row is
        // first inflated.
        if(convertView==null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.alergy_row_items,null);
            mHolder = new AlergyAdapterViewHolder(convertView);
            mHolder.edit.setId(position);
            convertView.setTag(mHolder);
        }
        else {
            mHolder= (AlergyAdapterViewHolder) convertView.getTag();
        }
        Alergy mAlergy = listItems.get(position);
        mHolder.alergy.setText(mAlergy.name);
        // Reassigned on every bind so a recycled holder carries the id of the item now shown, and
        // both delete and edit read it.
        mHolder.id=mAlergy.id;

       final AlergyAdapterViewHolder holder = mHolder;
        /*Edit button */
        mHolder.edit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialogEdit(listItems,holder,position);
            }
        });

        /*Delete button */
        mHolder.delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mHelper = new SQLiteHelper(mContext);
                mHelper.open();
                // The table row is deleted first. Then the list entry at this position is removed
                // and the view refreshed.
                mHelper.deleteAlergy(holder.id);
                mHelper.close();
                listItems.remove(position);
                notifyDataSetChanged();
            }
        });

        return convertView;
    }
/*------------- Alergy Adapter View Holder --------- */

    public class AlergyAdapterViewHolder {
        TextView alergy;
        Button edit;
        Button delete;
        int id;
        AlergyAdapterViewHolder(View v) {
            alergy = (TextView) v.findViewById(R.id.tv_topics);
            edit = (Button) v.findViewById(R.id.btn_edit);
            delete = (Button)v.findViewById(R.id.btn_delete);
        }
    }

    /* -------------------- Show Dialog Edit Alergy ----------*/

    void showDialogEdit(List<Alergy> list, AlergyAdapterViewHolder mHolder,  final int position) {
        View promptsView = LayoutInflater.from(mContext).inflate(R.layout.dialog_input, null);
        // create an alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                mContext);
        alertDialogBuilder.setView(promptsView);
        TextView tv_title = (TextView) promptsView.findViewById(R.id.tv_Name);
        tv_title.setText("Enter Allergies ");

        final EditText userInput = (EditText) promptsView.findViewById(R.id.et_DialogUserInput);
        // The current name is shown as a hint, so the field starts empty, and OK with nothing
        // typed stores an empty string.
        userInput.setHint(mHolder.alergy.getText());

        // The dialog is not cancelable, so it closes only through OK or Cancel.
        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                mHelper = new SQLiteHelper(mContext);
                                mHelper.open();
                                Alergy mAlergy = new Alergy();
                                mAlergy.id = mHolder.id;
                                mAlergy.name = userInput.getText().toString();
                                mHelper.update_alergy(userInput.getText().toString(),mHolder.id);
                                mHelper.close();
                                list.set(position,mAlergy);
                                notifyDataSetChanged();
                            }
                        })
                .setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                dialog.cancel();
                            }
                        });

        // create an alert dialog
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }


}
