/*
 * Shows a month calendar of medical appointments stored through SQLiteHelper and lets the user
 * view, edit, add or delete the appointment for a day. onCreateView embeds a CaldroidFragment and
 * wires a CaldroidListener to it. Tapping a day with entries opens DayEventShowingDialog, and
 * long-pressing a day without entries opens DayEventAddDialog. Days that have stored appointments
 * are painted blue both when Caldroid's view is created and on every onResume, by parsing each
 * row's date text with the stored format. Every database access creates a fresh helper, opens it,
 * does one read or write and closes it again.
 */
package com.valrabex.calender.events;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valrabex.database.Appointment;
import com.valrabex.database.SQLiteHelper;
import com.valrabex.tanyawhite.MainActivity;
import com.valrabex.tanyawhite.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalenderActivity extends Fragment {
	/**
	 * Created in onCreateView and used by every dialog, onResume and onSaveInstanceState, so those
	 * paths assume onCreateView has already run.
	 */
	private CaldroidFragment caldroidFragment;
	/**
	 * Filled only by the long-press handler with the appointments of the pressed day.
	 */
	List<Appointment> list;
	private boolean undo = false;
	/**
	 * Reassigned to a new helper before each database access and closed right after, so no
	 * connection stays open between events.
	 */
	SQLiteHelper mHelper;
	/**
	 * Set in onCreate from the hosting activity; every SQLiteHelper here is built from it.
	 */
	Context mContext;
	
	/**
	 * Day-level format used for dialog titles and toasts, e.g. 5 March 2014 shows as "05 Mar
	 * 2014".
	 */
	final SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
	/**
	 * Reads the Date.toString() text that appointment_date holds, e.g. "Tue Mar 05 00:00:00 CET 2014".
	 */
	final SimpleDateFormat stored = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);

	/**
	 * Marks one calendar cell as having an appointment with a blue background and white text;
	 * callers refresh Caldroid afterwards so the change is drawn.
	 */
	private void setCustomResourceForDates(Date date) {

		if (caldroidFragment != null) {
			caldroidFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.color.blue),
					date);
			caldroidFragment.setTextColorForDate(R.color.white, date);

		} else {
			caldroidFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.color.white),
					date);
			caldroidFragment.setTextColorForDate(R.color.black, date);
		}

	}

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the database helpers and toasts have a Context without calling getActivity at
		// each event.
		mContext=getActivity();
	}
	
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getActivity().setTitle("My Appointment");
		
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.calender_events, null);
		TextView title_tv=(TextView)v.findViewById(R.id.tv_titleBar);
		title_tv.setText("My Appointment");
		ImageView home=(ImageView)v.findViewById(R.id.iv_home);
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), MainActivity.class));

			}
		});

		// A new CaldroidFragment is built on every view creation; its month and settings come
		// either from saved state or from fresh arguments.
		caldroidFragment = new CaldroidFragment();
		if (savedInstanceState != null) {
			// Must use the same key that onSaveInstanceState writes, or the shown month is lost on
			// rotation.
			caldroidFragment.restoreStatesFromKey(savedInstanceState,
					"CALDROID_SAVED_STATE");
		} else {
			Bundle args = new Bundle();
			Calendar cal = Calendar.getInstance();
			// Calendar.MONTH counts from 0 while Caldroid takes months 1 to 12, so March (2) is
			// passed as 3.
			args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
			args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
			args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
			args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
			caldroidFragment.setArguments(args);
		}

		// Places the calendar into the calendar1 container of the inflated layout.
		FragmentTransaction t = getFragmentManager().beginTransaction();
		t.replace(R.id.calendar1, caldroidFragment);
		t.commit();
		final CaldroidListener listener = new CaldroidListener() {
			@Override
			public void onSelectDate(Date date, View view) {
				mHelper = new SQLiteHelper(mContext);
				mHelper.open();

				List<Appointment> appointment_list = mHelper
						.getDateAppointmentHistory(date);
				mHelper.close();
				System.out.println("appointment list:" + appointment_list);
				if (appointment_list.size() > 0) {

					DayEventShowingDialog(date, appointment_list);
				} else {
					Toast.makeText(getActivity(), formatter.format(date),
							Toast.LENGTH_SHORT).show();
				}

			}

			
			@Override
			public void onChangeMonth(int month, int year) {
			}

			@Override
			public void onLongClickDate(Date date, View view) {
				// Long-press allows adding only on a day that has no appointment yet, so each day
				// holds at most the one entry created here.
				mHelper = new SQLiteHelper(mContext);
				mHelper.open();
				list = mHelper
						.getDateAppointmentHistory(date);
				mHelper.close();

				if (list.size() <= 0)
					DayEventAddDialog(date);
				else {
					Toast.makeText(getActivity(), formatter.format(date),
							Toast.LENGTH_SHORT).show();
				}

			}
			
			
			

			@Override
			public void onCaldroidViewCreated() {
				
				// Runs once Caldroid has built its grid, which is the first point where cells can
				// be coloured.
				mHelper = new SQLiteHelper(mContext);
				mHelper.open();

				List<Appointment> list = mHelper.getAppointmentHistory();
				mHelper.close();
				if(list!=null){
					for (int i = 0; i < list.size(); i++) {
						String d = list.get(i).date;
						// On text that does not match the pattern this parse returns null instead
						// of throwing.
						Date date = stored.parse(d, new ParsePosition(0));
						setCustomResourceForDates(date);
						caldroidFragment.refreshView();
					}
				}

			}
		};
		// The listener is attached after the commit; the commit is asynchronous, so the listener
		// is in place before Caldroid's view is created.
		caldroidFragment.setCaldroidListener(listener);
		
		return v;
	}
	
	/**
	 * Only the first entry of event_list is shown and edited. Each label switches to its edit box
	 * when tapped, and that tap also turns OK into "Done" and shows the edit button as "Cancel",
	 * so the button text carries the dialog's mode.
	 */
	void DayEventShowingDialog(final Date date, final List<Appointment> event_list){
		 LayoutInflater li = LayoutInflater.from(getActivity());
	  	   	    View promptsView = li.inflate(R.layout.dialog_input, null);
	  	   	  final Dialog dialog=new Dialog(getActivity());
	  	   	  dialog.setContentView(promptsView);
	  	   	dialog.setTitle("Appointment on "+formatter.format(date));
	   		
	  	   	  final Button ok=(Button)promptsView.findViewById(R.id.ok);
	  	   	final Button delete=(Button)promptsView.findViewById(R.id.delete);
		   	  final Button edit=(Button)promptsView.findViewById(R.id.edit);
	  	   	  // et and seeingDoctor both look up the same view id, so hiding seeingDoctor also
	  	   	  // hides the box et refers to until the doctor label is tapped.
	  	   	  final EditText et=(EditText)promptsView.findViewById(R.id.et_DialogUserInput);
	  	   	final EditText seeingDoctor=(EditText)promptsView.findViewById(R.id.et_DialogUserInput);
	  	   	  final EditText et2=(EditText)promptsView.findViewById(R.id.et_DialogUserInput2);
	  	   	  final EditText et3=(EditText)promptsView.findViewById(R.id.et_DialogUserInput3);
	  	   seeingDoctor.setVisibility(View.GONE);
	  	   	
	  	  final TextView title=(TextView)promptsView.findViewById(R.id.tv_Name); 
	  	  title.setVisibility(View.GONE);
	  	  final TextView doctor=(TextView)promptsView.findViewById(R.id.tv_DialogUserInput);
	  	  
	  	  doctor.setText("Appointment With: "+event_list.get(0).doctor);
	  	doctor.setVisibility(View.VISIBLE);
	  	doctor.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				doctor.setVisibility(View.GONE);
				et.setHint("Appointment With: "+event_list.get(0).doctor);
				et.setVisibility(View.VISIBLE);
				edit.setVisibility(View.VISIBLE);
				delete.setVisibility(View.GONE);
				ok.setText("Done");
				edit.setText("Cancel");
				// Pre-fills the box with the stored value the first time it opens, so a change
				// starts from the current text.
				if(et.getText().length()<=0){
					et.setText(event_list.get(0).doctor);
				}
			}
		});
	  	  

	  	  final TextView reason=(TextView)promptsView.findViewById(R.id.tv_DialogUserInput2);
	  	reason.setVisibility(View.VISIBLE);
	  	reason.setText("Reason: "+event_list.get(0).reason);
	  	reason.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				reason.setVisibility(View.GONE);
				et2.setHint("Reason: "+event_list.get(0).reason);
				et2.setVisibility(View.VISIBLE);
				edit.setVisibility(View.VISIBLE);
				delete.setVisibility(View.GONE);
				ok.setText("Done");
				edit.setText("Cancel");
				if(et2.getText().length()<=0){
					et2.setText(event_list.get(0).reason);
				}
			}
		});
	  	  

	  	  final TextView sideeffects=(TextView)promptsView.findViewById(R.id.tv_DialogUserInput3);
	  	sideeffects.setVisibility(View.VISIBLE);
	  	sideeffects.setText("Notes: "+event_list.get(0).side_effect);
	  	sideeffects.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sideeffects.setVisibility(View.GONE);
				et3.setHint("Notes: "+event_list.get(0).side_effect);
				et3.setVisibility(View.VISIBLE);
				edit.setVisibility(View.VISIBLE);
				delete.setVisibility(View.GONE);
				ok.setText("Done");
				edit.setText("Cancel");
				if(et3.getText().length()<=0){
					et3.setText(event_list.get(0).side_effect);
				}
			}
		});
	  	  
	  		
    	   
	 	  ok.setVisibility(View.VISIBLE);	
				ok.setText("OK");
			ok.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
				
					// The button text decides the action: "OK" only closes the dialog, while
					// "Done" saves changes.
					if(ok.getText().toString().equals("OK")){   
			    		   
                		dialog.dismiss();
    	   
              	   }
                          	if(ok.getText().toString().equals("Done")){
                          
                          		mHelper=new SQLiteHelper(mContext);
  	    				mHelper.open();
  	            	     
	  	            	  // Empty boxes belonging to fields that were never opened are filled with
	  	            	  // their stored values, so the update does not blank them.
	  	            	  if(et.getText().length()<=0){
	  						et.setText(event_list.get(0).doctor);
	  					}
						if(et2.getText().length()<=0){
							et2.setText(event_list.get(0).reason);
						}
						if(et3.getText().length()<=0){
							et3.setText(event_list.get(0).side_effect);
						}
						
  	    				// Writes all three fields for the day, keyed by date rather than by
  	    				// appointment.
  	    				mHelper.update_appointment(date, et.getText().toString(),et2.getText().toString(),
								et3.getText().toString());
  	    				
                          			dialog.dismiss();
                          			// The helper is closed after dismiss but within the same
                          			// click, so the write has already run.
                          			mHelper.close();
                          		}
                          	
   		
                }
           });
			
			
			
			delete.setVisibility(View.VISIBLE);
			delete.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
                
					mHelper=new SQLiteHelper(mContext);
  	    				mHelper.open();
  	    			// Removes every appointment stored for this date, then resets the cell to
  	    			// white with black text so the calendar matches the database without
  	    			// reloading.
  	    			mHelper.deleteAppointmentDayEvents(date);
  	    			mHelper.close();			
  	    			dialog.dismiss();
                      caldroidFragment.setBackgroundDrawableForDate(getResources().getDrawable(R.color.white),
								date);
						caldroidFragment.setTextColorForDate(R.color.black, date);
	                caldroidFragment.refreshView();
					
					
				}
				
			});
			
			
			// Acts only when labelled "Cancel", which a field tap sets; that closes the dialog and
			// throws away the edits.
			edit.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
               if(edit.getText().toString().equals("Cancel")){
					
					dialog.dismiss();
              }
				}
			});
	  	   	 
               dialog.show();
	  	   	 
	}
	
	
	

	/**
	 * Builds a non-cancelable form for a new appointment; it can only be closed through its two
	 * buttons.
	 */
	void DayEventAddDialog(final Date date) {
		LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
		View promptView = layoutInflater.inflate(R.layout.dialog_input, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		alertDialogBuilder.setView(promptView);
		final TextView title = (TextView) promptView.findViewById(R.id.tv_Name);
		title.setText("Enter Information on " + formatter.format(date));
		final EditText seeingDoctor = (EditText) promptView
				.findViewById(R.id.et_DialogUserInput);
		seeingDoctor.setHint("Appointment With");
		final EditText reason = (EditText) promptView
				.findViewById(R.id.et_DialogUserInput2);
		reason.setVisibility(View.VISIBLE);
		reason.setHint("Reason for Appointment");
		final EditText sideeffects = (EditText) promptView
				.findViewById(R.id.et_DialogUserInput3);
		sideeffects.setVisibility(View.VISIBLE);
		sideeffects.setHint("Questions/Notes");
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// All three fields are required. If any is empty nothing is saved and a
						// toast is shown, and the dialog still closes because AlertDialog buttons
						// dismiss it.
						if (seeingDoctor.getText().length() > 0
								&& reason.getText().length() > 0
								&& sideeffects.getText().length() > 0) {

							mHelper = new SQLiteHelper(mContext);
							mHelper.open();

							
							mHelper.insertData_appointment(date,
									seeingDoctor.getText().toString(),
									
									reason.getText().toString(),
									sideeffects.getText().toString());
							mHelper.close();
							
							
								
									// Colours the new day at once so it shows without waiting for
									// onResume.
									setCustomResourceForDates(date);
									caldroidFragment.refreshView();
							

						} else {
							Toast.makeText(mContext, "Enter all fields !", 2000)
									.show();
						}

					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// Cancel stores nothing and leaves the cell colour as it was.
								dialog.cancel();

							}
						});
		AlertDialog alert = alertDialogBuilder.create();
		alert.show();
	}
	
	/**
	 * Re-reads all appointments on every resume so changes made elsewhere, e.g. after returning
	 * from MainActivity, are reflected in the cell colours.
	 */
	@Override
    public void onResume() {
        super.onResume();
        
        mHelper = new SQLiteHelper(mContext);
		mHelper.open();

		// This local list hides the field of the same name; the field is left unchanged here.
		List<Appointment> list = mHelper.getAppointmentHistory();
		mHelper.close();
		if(list!=null){
		for (int i = 0; i < list.size(); i++) {
			String d = list.get(i).date;
			Date date = stored.parse(d, new ParsePosition(0));
			setCustomResourceForDates(date);
			caldroidFragment.refreshView();
		}}
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the shown month under the key that onCreateView restores from.
		caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
	}

}
