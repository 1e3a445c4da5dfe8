package com.valrabex.tanyawhite;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * Date dialog for a date field. It opens on today, and the chosen day is written into the field
 * as "M/D/YYYY ", the form of the fields' hints.
 */
public class StartDatePicker extends DialogFragment implements
		DatePickerDialog.OnDateSetListener {
	EditText editText;

	public StartDatePicker(EditText editText) {
		this.editText = editText;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Calendar c = Calendar.getInstance();
		return new DatePickerDialog(getActivity(), this, c.get(Calendar.YEAR),
				c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// monthOfYear counts from 0, as Calendar.MONTH does.
		editText.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year + " ");
	}
}
