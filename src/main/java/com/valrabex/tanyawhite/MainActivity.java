/*
 * Home screen that puts one of four fragments into R.id.container each time an entry is tapped.
 * onCreate registers the activity as click listener for the four entry buttons, and onClick maps
 * the tapped id to a new fragment and commits a replace.
 */
package com.valrabex.tanyawhite;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.valrabex.calender.events.CalenderActivity;

/**
 * Home screen with one entry per screen. An entry puts its fragment into the container below the
 * entries.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btn_medical).setOnClickListener(this);
		findViewById(R.id.btn_alergies).setOnClickListener(this);
		findViewById(R.id.btn_prescriptions).setOnClickListener(this);
		findViewById(R.id.btn_appointment).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Fragment fragment;
		switch (v.getId()) {
		case R.id.btn_medical:
			fragment = new MyMedicalHistory();
			break;
		case R.id.btn_alergies:
			fragment = new MyAlergies();
			break;
		case R.id.btn_prescriptions:
			fragment = new MyPrescriptions();
			break;
		// Of the registered buttons, only btn_appointment reaches this branch, so it opens the
		// calendar fragment.
		default:
			fragment = new CalenderActivity();
			break;
		}
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).commit();
	}
}
