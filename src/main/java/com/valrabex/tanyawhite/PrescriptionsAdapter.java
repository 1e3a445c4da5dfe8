/*
 * Binds a list of Prescriptions to list rows and offers a delete and an edit dialog for each row.
 * The list reference comes from the constructor and is shared with whoever built the adapter, so
 * both sides see the same additions and removals. getView reuses row views through a
 * PrescriptionViewHolder stored in the view tag, and rebinds data and button listeners on every
 * call. Delete and edit each open a short-lived SQLiteHelper, change the database row by its id,
 * adjust the in-memory list or object, then call notifyDataSetChanged to redraw.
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

public class PrescriptionsAdapter extends BaseAdapter{

	Context mContext;
	/**
	 * The constructor discards this empty list and stores the caller's list itself rather than a
	 * copy.
	 */
	List<Prescriptions> listItems=new ArrayList<Prescriptions>();
	public PrescriptionsAdapter(Context mContext,List<Prescriptions> items){
		this.mContext=mContext;
		this.listItems=items;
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
		// Returns the position, not the database id; the database id travels in the holder
		// instead.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		final PrescriptionViewHolder mHolder;
		
		
		// Only freshly inflated rows get a new holder; recycled rows fetch theirs from the tag, so
		// the findViewById lookups run once per row view.
		if (rowView == null) {

			rowView = LayoutInflater.from(mContext).inflate(R.layout.prescription_row_items, null);
			mHolder = new PrescriptionViewHolder(rowView);
			// This position-based id is overwritten below with the prescription id on every bind.
			mHolder.delete.setId(position);
			
			rowView.setTag(mHolder);
		} else {
			mHolder = (PrescriptionViewHolder) rowView.getTag();

		}

		Prescriptions mPrescriptions = listItems.get(position);
		// A recycled holder may still carry another row's id, so it is refreshed here before the
		// delete listener reads it.
		mHolder.id=mPrescriptions.id;
		mHolder.delete.setId(mPrescriptions.id);
		mHolder.date.setText(mPrescriptions.date);
		mHolder.doctor.setText(mPrescriptions.doctor);
		mHolder.effects.setText(mPrescriptions.side_effect);
		final PrescriptionViewHolder holder = mHolder;
		// Listeners are replaced on every bind, so a recycled row's buttons act on the position
		// and holder it currently shows, not the ones it showed before.
		mHolder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialogDelete(holder,holder.date.getText().toString(),position);
			}
		});
		
		mHolder.edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showDialogEdit(listItems.get(position));
			}
		});
		
		return rowView;
	}
	
	
	public class PrescriptionViewHolder {
		TextView date;
		TextView doctor;
		TextView effects;
		Button delete;
		Button edit;
		/**
		 * Database id of the bound prescription, read by the delete dialog.
		 */
		int id;

		PrescriptionViewHolder(View v){
			this.date=(TextView) v.findViewById(R.id.tv_date);
			this.doctor=(TextView) v.findViewById(R.id.tv_doctor);
			this.effects=(TextView) v.findViewById(R.id.tv_effect);
			this.delete=(Button) v.findViewById(R.id.btn_delete);
			this.edit=(Button) v.findViewById(R.id.btn_edit);
		}
	}

	/**
	 * Delete confirmation. It reuses dialog_input with the text field hidden, so only the question
	 * shows.
	 */
	void showDialogDelete(final PrescriptionViewHolder mHolder, String date, final int position) {
		LayoutInflater li = LayoutInflater.from(mContext);
		View promptsView = li.inflate(R.layout.dialog_input, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				mContext);

		// set dialog_input.xml to alertdialog builder
		alertDialogBuilder.setView(promptsView);

		TextView alert_msg=(TextView) promptsView.findViewById(R.id.tv_Name);
		
		alert_msg.setText("Are You Sure ?");
		final EditText input = (EditText) promptsView.findViewById(R.id.et_DialogUserInput);
		input.setVisibility(View.GONE);
	

		

		// set dialog message
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton("Delete",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int id) {
									// A separate helper is opened and closed around this single
									// delete.
									SQLiteHelper mHelper=new SQLiteHelper(mContext);
									mHelper.open();
									mHelper.deletePrescriptionItems(mHolder.id);
									mHelper.close();
									// The list entry is removed by the position captured when the
									// row was bound, while the database row was removed by the
									// holder's id.
									listItems.remove(position);
									notifyDataSetChanged();
									dialog.dismiss();
										
									}
								})
						.setNegativeButton("No",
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

	/**
	 * Edit dialog, filled with the row's values. OK writes them to that row alone, by its id.
	 */
	void showDialogEdit(final Prescriptions mPrescriptions) {
		View promptsView = LayoutInflater.from(mContext).inflate(R.layout.dialog_input_prescription, null);
		final EditText date = (EditText) promptsView.findViewById(R.id.et_DialogUserInput_date);
		final EditText doctor = (EditText) promptsView.findViewById(R.id.et_DialogUserInput_doctorName);
		final EditText effects = (EditText) promptsView.findViewById(R.id.et_DialogUserInput_sideEffects);
		date.setText(mPrescriptions.date);
		doctor.setText(mPrescriptions.doctor);
		effects.setText(mPrescriptions.side_effect);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mContext);
		alertDialogBuilder.setView(promptsView);
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,	int id) {
								// The helper lives only for this one update and is closed right
								// after it.
								SQLiteHelper mHelper=new SQLiteHelper(mContext);
								mHelper.open();
								// The new values are written into the object held in listItems, so
								// the list needs no replacement and notifyDataSetChanged shows
								// them.
								mPrescriptions.date = date.getText().toString();
								mPrescriptions.doctor = doctor.getText().toString();
								mPrescriptions.side_effect = effects.getText().toString();
								mHelper.update_prescription(mPrescriptions.id, mPrescriptions.date, mPrescriptions.doctor, mPrescriptions.side_effect);
								mHelper.close();
								notifyDataSetChanged();
							}
						})
				.setNegativeButton("Cancel", null);

		alertDialogBuilder.create().show();
	}
	
}
