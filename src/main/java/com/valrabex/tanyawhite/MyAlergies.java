/*
 * Shows four allergy categories, Food, Medications, Skin and Animals, each with a label and an add
 * icon routed through one onClick. The add icon opens an input dialog that inserts a row, using
 * the category string as the key and the typed text as the value. The label opens a dialog that
 * loads that category's rows and lists them with AlergyAdapter, whose buttons edit and delete
 * them. Every database access opens a new SQLiteHelper and closes it right after. The home icon
 * starts MainActivity.
 */
package com.valrabex.tanyawhite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valrabex.database.SQLiteHelper;

import java.util.ArrayList;
import java.util.List;

public class MyAlergies extends Fragment implements View.OnClickListener{
    Context mContext ;
    SQLiteHelper mHelper;
    List<Alergy> list_food = new ArrayList<>();
    List<Alergy> list_medications = new ArrayList<>();
    List<Alergy> list_skin = new ArrayList<>();
    List<Alergy> list_animals = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set here because onCreate runs before onCreateView, so the click handlers can rely on
        // it.
        mContext =getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getActivity().setTitle("My Alegies");
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.alergies_fragment, null);
        ((TextView)v.findViewById(R.id.tv_titleBar)).setText("My Allergies");
                ((TextView)v.findViewById(R.id.tv_food)).setOnClickListener(this);
        ((TextView)v.findViewById(R.id.tv_medications)).setOnClickListener(this);
        ((TextView)v.findViewById(R.id.tv_skin)).setOnClickListener(this);
        ((TextView)v.findViewById(R.id.tv_animals)).setOnClickListener(this);

        ((ImageView)v.findViewById(R.id.iv_add_food)).setOnClickListener(this);
        ((ImageView)v.findViewById(R.id.iv_add_medications)).setOnClickListener(this);
        ((ImageView)v.findViewById(R.id.iv_add_skin)).setOnClickListener(this);
        ((ImageView)v.findViewById(R.id.iv_add_animals)).setOnClickListener(this);

        ((ImageView)v.findViewById(R.id.iv_home)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),MainActivity.class));
            }
        });
        return v;
    }


    /* -------------------- Show Dialog Add Alergy ----------*/

    void showDialogAdd(List<Alergy> list,  final String type) {
        // type is both the hint and the stored category key. It must equal the string
        // showAlergiesList queries with, such as "Food", for the new row to appear there.
        View promptsView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_input, null);
        // create an alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        alertDialogBuilder.setView(promptsView);
        TextView tv_title = (TextView) promptsView.findViewById(R.id.tv_Name);
        tv_title.setText("Enter Allergies ");

        final EditText userInput = (EditText) promptsView.findViewById(R.id.et_DialogUserInput);
       userInput.setHint(type);

        alertDialogBuilder.setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                mHelper = new SQLiteHelper(mContext);
                                mHelper.open();
                                // Runs on OK with no check on the text, so an empty entry is
                                // stored as an empty value. A list dialog opened afterwards picks
                                // the row up from the table.
                                mHelper.insertData_allergies(type, userInput.getText().toString());
                                mHelper.close();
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

    /**
     * Rows are read once when the dialog opens, so additions made while it is showing appear only
     * after reopening. Edits and deletes inside it go through the adapter.
     */
    void showAlergiesList(List<Alergy> list,final String type) {
        View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_show_result, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getActivity());
        mHelper = new SQLiteHelper(mContext);
        mHelper.open();
        // Filters by the category string. An empty result still shows the dialog, with an empty
        // list.
        List<Alergy>  allergiesHistory = mHelper.getAllergiesHistory(type);
        mHelper.close();

        alertDialogBuilder.setView(convertView);
        alertDialogBuilder.setTitle("My allergies lists ");
        ListView lv = (ListView) convertView.findViewById(R.id.list);

        // The adapter holds the list just loaded and changes it in place as rows are edited or
        // deleted.
        AlergyAdapter adapter = new AlergyAdapter(mContext, allergiesHistory);
        lv.setAdapter(adapter);
        AlertDialog dialog = alertDialogBuilder.create();
        // show alert
        dialog.show();
    }


    @Override
    public void onClick(View v) {
        // Each category's label and add icon pass the same literal string, which keeps inserts and
        // queries on one key. A view id not listed here does nothing.
        switch (v.getId()) {
            /*Food*/
            case R.id.tv_food:
                showAlergiesList(list_food,"Food");
                break;
            case R.id.iv_add_food:
                showDialogAdd(list_food,"Food");
                break;
            case R.id.tv_medications:
                showAlergiesList(list_medications,"Medications");
                break;
            case R.id.iv_add_medications:
                showDialogAdd(list_medications,"Medications");
                break;
            case R.id.tv_skin:
                showAlergiesList(list_skin,"Skin");
                break;
            case R.id.iv_add_skin:
                showDialogAdd(list_skin,"Skin");
                break;
            case R.id.tv_animals:
                showAlergiesList(list_animals,"Animals");
                break;
            case R.id.iv_add_animals:
                showDialogAdd(list_animals,"Animals");
                break;
        }
    }
@Override
public void onResume()
{
    super.onResume();
}
}
