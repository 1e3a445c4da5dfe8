/*
 * Shows the stored prescription history in a list and lets the user add entries through a dialog.
 * onCreateView inflates the layout and wires the home icon; onViewCreated then opens an
 * SQLiteHelper, loads the history into listItems and hands that same list to a
 * PrescriptionsAdapter. Adding an entry inserts it into the database and appends it to listItems,
 * so the adapter only needs notifying. The helper opened in onViewCreated stays open for the
 * view's life and is closed in onDestroyView.
 */
package com.valrabex.tanyawhite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrabex.database.SQLiteHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MyPrescriptions extends Fragment{
	Button addButton;
	ListView listView;
	Context mContext;
	EditText userInput_date;
	EditText doctor;
	EditText effects;
	SQLiteHelper mHelper;
	/**
	 * Replaced by the loaded history in onViewCreated; the adapter keeps a reference to that same
	 * list, so additions made here appear in the ListView after notifyDataSetChanged.
	 */
	List<Prescriptions> listItems=new ArrayList<Prescriptions>();
	PrescriptionsAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext=getActivity();
		getActivity().setTitle("My Prescriprtions");
		View v = LayoutInflater.from(getActivity())
				.inflate(R.layout.prescriptor_fragment, null);
		
		TextView titleBar=(TextView) v.findViewById(R.id.tv_titleBar);
		titleBar.setText("My Prescriptions");
		
		ImageView iv_home=(ImageView) v.findViewById(R.id.iv_home);
		iv_home.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MainActivity.class));
				
			}
		});
		return v;
	}

	@Override
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// Today's date is read once, when the view is created, and kept in final locals so the
		// nested listeners can use it; a dialog opened later still offers this day.
		Calendar calendar = Calendar.getInstance();
		final int mYear = calendar.get(Calendar.YEAR);
		final int mMonth = calendar.get(Calendar.MONTH); // Note: zero based!
		final int mDay = calendar.get(Calendar.DAY_OF_MONTH);
		mHelper=new SQLiteHelper(mContext);
		mHelper.open();
		
		addButton=(Button) v.findViewById(R.id.addItem);
		listView=(ListView) v.findViewById(R.id.listView);
		listItems=mHelper.getPrescriptionHistory();
		adapter = new PrescriptionsAdapter(getActivity(),listItems);
		listView.setAdapter(adapter);
		

		addButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LayoutInflater li = LayoutInflater.from(getActivity());
				View promptsView = li.inflate(
						R.layout.dialog_input_prescription, null);

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						getActivity());

				// set dialog_input_prescription.xml to alertdialog builder
				alertDialogBuilder.setView(promptsView);

				TextView alert_msg=(TextView) promptsView.findViewById(R.id.tv_Name);
				
				alert_msg.setText("Enter Prescription info ");

				// These fields are reassigned each time the dialog opens, so the OK handler reads
				// the views of the dialog currently shown.
				userInput_date = (EditText) promptsView.findViewById(R.id.et_DialogUserInput_date);
				// Integer addition runs before string concatenation, so 1 + mMonth gives the
				// calendar month: with mMonth 2 and mDay 5 the hint begins "3/5/", followed by the
				// year and a trailing space.
				userInput_date.setHint(1 + mMonth + "/" + mDay + "/" + mYear + " " );
				doctor= (EditText) promptsView.findViewById(R.id.et_DialogUserInput_doctorName);
				effects= (EditText) promptsView.findViewById(R.id.et_DialogUserInput_sideEffects);
				
				userInput_date.setOnClickListener(new View.OnClickListener() {
					
									

					@Override
					public void onClick(View v) {
						// The date field itself is handed to StartDatePicker, which is shown under
						// the tag start_date_picker.
						DialogFragment newFragment = new StartDatePicker(userInput_date);
				    newFragment.show(getFragmentManager(), "start_date_picker");
						
					}
				});

				// set dialog message
				alertDialogBuilder
						.setCancelable(false)
						
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									
									// AlertDialog closes on either button, so when the check below
									// fails the typed values are lost and the user must reopen the
									// dialog.
									public void onClick(DialogInterface dialog,	int id) {
										
										// no date entered: fall back to today
										if(userInput_date.getText().toString().isEmpty()){
											// Same text as the hint, so an untouched date is
											// stored as month/day/year with a trailing space.
											userInput_date.setText(1 + mMonth + "/" + mDay + "/" + mYear + " " );
										}
										
										// After the fallback above the date is never empty, so in
										// practice this requires both doctor and side effects to
										// be filled.
										if(!userInput_date.getText().toString().isEmpty() && !doctor.getText().toString().isEmpty() && !effects.getText().toString().isEmpty()){
											
											long newId = mHelper.insertData_prescription(userInput_date.getText().toString(), doctor.getText().toString(), effects.getText().toString() );
											Prescriptions p = new Prescriptions();
											// The id returned by the insert is kept so the
											// adapter's edit and delete can address this row; it
											// is narrowed to int to match Prescriptions.id.
											p.id = (int) newId;
											p.date=userInput_date.getText().toString();
											p.doctor= doctor.getText().toString();
											p.side_effect = effects.getText().toString();
											listItems.add(p);
											adapter.notifyDataSetChanged();
										}else{
											Toast.makeText(getActivity(), "Fill all input field !", 2000).show();
										}

									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				// create alert dialog
				AlertDialog alert = alertDialogBuilder.create();
				alert.show();
			}
		});
		
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with open() in onViewCreated; the adapter opens its own helpers and does not use
		// this one.
		mHelper.close();
	}
	
}
