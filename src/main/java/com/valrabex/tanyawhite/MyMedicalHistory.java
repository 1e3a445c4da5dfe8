/*
 * Shows an editable medical history screen: nineteen measurement rows, each with an entry label
 * and a history icon, plus eight body-region labels. Every tap goes through one onClick switch. It
 * either opens an entry dialog, which saves a key and text through SQLiteHelper and refreshes the
 * row's label, or opens a list dialog that reads back every stored value for a key. Region taps
 * open a list of BodyPart rows with an add button that inserts a dated note and appends it to the
 * open list. onResume reloads every label from the database, and the fields mHelper,
 * userInput_date and listItems are shared across these dialogs and replaced on each use.
 */
package com.valrabex.tanyawhite;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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

/**
 * One fragment instance is the click listener for all 46 views registered in onCreateView, and
 * onClick tells them apart only by view id.
 */
@SuppressLint({ "ResourceAsColor", "NewApi" })
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MyMedicalHistory extends Fragment implements OnClickListener {
	ListView listview;
	// Replaced with a newly opened SQLiteHelper by each dialog method and by onResume; handlers
	// created earlier read whichever instance the field holds when they run.
	SQLiteHelper mHelper;
	// Captured from the host activity in onCreate and passed to every SQLiteHelper and to
	// BodyPartAdapter; it is null until onCreate has run.
	Context mContext;
	// Labels showing the latest stored value for each of the 19 measurement keys; they are found
	// in onViewCreated and rewritten in onResume and after each saved entry.
	private TextView inputView;
	private TextView inputView_temp;
	private TextView inputView_pulse;
	private TextView inputView_weight;
	private TextView inputView_height;
	private TextView inputView_eyes;
	private TextView inputView_ear;
	private TextView inputView_nose;
	private TextView inputView_throat;
	private TextView inputView_chest;
	private TextView inputView_arms_right_left;
	private TextView inputView_hands;
	private TextView inputView_fingers;
	private TextView inputView_stomach;
	private TextView inputView_back;
	private TextView inputView_legs_right_left;
	private TextView inputView_feet;
	private TextView inputView_ankle;
	private TextView inputView_toes;

	// EditText of the entry dialog built most recently; it is null until showInputDialog first
	// runs, which is why onClick sets its hint only after that call.
	EditText userInput_date;
	TextView title_bar;
	ImageView iv_history_left, iv_setting;
	// Rows of the body part dialog opened last; showBodyPartList replaces the list with the query
	// result, and its add handler appends to whatever this field holds at click time.
	List<BodyPart> listItems = new ArrayList<BodyPart>();
	// One string list per measurement key, in the same order as the labels above; onViewCreated
	// shows the last element of each non-empty list in the matching label.
	List<String> list_bp = new ArrayList<String>();
	List<String> list_temp = new ArrayList<String>();
	List<String> list_pulse = new ArrayList<String>();
	List<String> list_weight = new ArrayList<String>();
	List<String> list_height = new ArrayList<String>();
	List<String> list_eyes = new ArrayList<String>();
	List<String> list_ear = new ArrayList<String>();
	List<String> list_nose = new ArrayList<String>();
	List<String> list_throat = new ArrayList<String>();
	List<String> list_chest = new ArrayList<String>();
	List<String> list_arms_right_left = new ArrayList<String>();
	List<String> list_hands = new ArrayList<String>();
	List<String> list_fingers = new ArrayList<String>();
	List<String> list_stomach = new ArrayList<String>();
	List<String> list_back = new ArrayList<String>();
	List<String> list_legs_right_left = new ArrayList<String>();
	List<String> list_feet = new ArrayList<String>();
	List<String> list_ankle = new ArrayList<String>();
	List<String> list_toes = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the context is stored here; the views are built in onCreateView and the database is
		// first read in onResume.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		// Registers this fragment for 8 region labels, 19 entry labels and 19 history icons;
		// input_right_left and iv_setting_right_left belong to the legs row, which onClick relies
		// on when it maps ids to keys.
		getActivity().setTitle("My Medical History");
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself; passing true would attach it here as well and return the container instead of
		// the layout.
		View v = inflater.inflate(R.layout.fragment_my_medical, container,
				false);

		((TextView) v.findViewById(R.id.tv_head)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.tv_neck)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.tv_torse)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.tv_arms)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.tv_midsection)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.tv_hand)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.tv_legs)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.tv_feet)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.tv_titleBar)).setText("My Medical History");
		((TextView) v.findViewById(R.id.input)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_temp)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_pulse)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_weight)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_height)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_eyes)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_ear)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_nose)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_throat)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_chest)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_arms_right_left)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_hand)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_finger)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_stomach)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_back)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_right_left)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_feet)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_ankle)).setOnClickListener(this);
		((TextView) v.findViewById(R.id.input_toes)).setOnClickListener(this);
		
		((ImageView) v.findViewById(R.id.iv_setting)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_temp)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_pulse)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_weight)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_height)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_eyes)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_ear)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_nose)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_throat)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_chest)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_arms_right_left)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_hand)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_finger)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_stomach)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_back)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_right_left)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_feet)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_ankle)).setOnClickListener(this);
		((ImageView) v.findViewById(R.id.iv_setting_toes)).setOnClickListener(this);
		// The label fields are still unassigned at this point; onViewCreated finds them in this
		// returned view.
		return v;

	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void onViewCreated(View v, Bundle savedInstanceState) {
		super.onViewCreated(v, savedInstanceState);
		// Finds the 19 labels once so that onClick and onResume can write to them; ids
		// inputView_hand, inputView_finger and inputView_right_left feed the hands, fingers and
		// legs fields.
		inputView = (TextView) v.findViewById(R.id.inputView);
		inputView_temp = (TextView) v.findViewById(R.id.inputView_temp);
		inputView_pulse = (TextView) v.findViewById(R.id.inputView_pulse);
		inputView_weight = (TextView) v.findViewById(R.id.inputView_weight);
		inputView_height = (TextView) v.findViewById(R.id.inputView_height);
		inputView_eyes = (TextView) v.findViewById(R.id.inputView_eyes);
		inputView_ear = (TextView) v.findViewById(R.id.inputView_ear);
		inputView_nose = (TextView) v.findViewById(R.id.inputView_nose);
		inputView_throat = (TextView) v.findViewById(R.id.inputView_throat);
		inputView_chest = (TextView) v.findViewById(R.id.inputView_chest);
		inputView_arms_right_left = (TextView) v
				.findViewById(R.id.inputView_arms_right_left);
		inputView_hands = (TextView) v.findViewById(R.id.inputView_hand);
		inputView_fingers = (TextView) v.findViewById(R.id.inputView_finger);
		inputView_stomach = (TextView) v.findViewById(R.id.inputView_stomach);
		inputView_back = (TextView) v.findViewById(R.id.inputView_back);
		inputView_legs_right_left = (TextView) v
				.findViewById(R.id.inputView_right_left);
		inputView_feet = (TextView) v.findViewById(R.id.inputView_feet);
		inputView_ankle = (TextView) v.findViewById(R.id.inputView_ankle);
		inputView_toes = (TextView) v.findViewById(R.id.inputView_toes);

		// Each block shows the element at index size() - 1 only when the list is non-empty; with
		// three entries index 2 is shown, and an empty list leaves the label as inflated. onResume
		// later overwrites all these labels from the database.
		if (list_bp.size() > 0) {
			inputView.setText(list_bp.get(list_bp.size() - 1));
		}

		if (list_temp.size() > 0) {
			inputView_temp.setText(list_temp.get(list_temp.size() - 1));
		}

		if (list_pulse.size() > 0) {
			inputView_pulse.setText(list_pulse.get(list_pulse.size() - 1));
		}

		if (list_weight.size() > 0) {
			inputView_weight.setText(list_weight.get(list_weight.size() - 1));
		}

		if (list_height.size() > 0) {
			inputView_height.setText(list_height.get(list_height.size() - 1));
		}

		if (list_eyes.size() > 0) {
			inputView_eyes.setText(list_eyes.get(list_eyes.size() - 1));
		}

		if (list_ear.size() > 0) {
			inputView_ear.setText(list_ear.get(list_ear.size() - 1));
		}

		if (list_nose.size() > 0) {
			inputView_nose.setText(list_nose.get(list_nose.size() - 1));
		}

		if (list_throat.size() > 0) {
			inputView_throat.setText(list_throat.get(list_throat.size() - 1));
		}

		if (list_chest.size() > 0) {
			inputView_chest.setText(list_chest.get(list_chest.size() - 1));
		}

		if (list_arms_right_left.size() > 0) {
			inputView_arms_right_left.setText(list_arms_right_left
					.get(list_arms_right_left.size() - 1));
		}

		if (list_hands.size() > 0) {
			inputView_hands.setText(list_hands.get(list_hands.size() - 1));
		}
		if (list_fingers.size() > 0) {
			inputView_fingers.setText(list_fingers.get(list_fingers.size() - 1));
		}

		if (list_stomach.size() > 0) {
			inputView_stomach
					.setText(list_stomach.get(list_stomach.size() - 1));
		}

		if (list_back.size() > 0) {
			inputView_back.setText(list_back.get(list_back.size() - 1));
		}

		if (list_legs_right_left.size() > 0) {
			inputView_legs_right_left.setText(list_legs_right_left
					.get(list_legs_right_left.size() - 1));
		}

		if (list_feet.size() > 0) {
			inputView_feet.setText(list_feet.get(list_feet.size() - 1));
		}

		if (list_ankle.size() > 0) {
			inputView_ankle.setText(list_ankle.get(list_ankle.size() - 1));
		}

		if (list_toes.size() > 0) {
			inputView_toes.setText(list_toes.get(list_toes.size() - 1));
		}

		Canvas canvas = new Canvas();
		Paint p = new Paint();
		p.setColor(Color.GREEN);
		DashPathEffect dashPath = new DashPathEffect(new float[] { 5, 5 },
				1);
		p.setPathEffect(dashPath);

		p.setStyle(Paint.Style.STROKE);
		canvas.drawCircle(100, 100, 90, p);

	}

	@Override
	public void onClick(View v) {
		// Each id maps to a fixed key string, and onResume reads labels back with the same
		// strings, so a key changed here must change there too or the label and the saved rows
		// stop matching.
		switch (v.getId()) {
		// Region labels open the BodyPart dialog with a region name that serves both as its title
		// text and as the lookup key for getBodyPartInfo.
		case R.id.tv_head:
			if (list_toes != null) {

				showBodyPartList("Head");
			}
			break;
		case R.id.tv_arms:
			if (list_toes != null) {
				showBodyPartList("Arms");
			}
			break;
		case R.id.tv_feet:
			if (list_toes != null) {
				showBodyPartList("Feet");
			}
			break;

		case R.id.tv_legs:
			if (list_toes != null) {
				showBodyPartList("Legs");
			}
			break;

		case R.id.tv_midsection:
			if (list_toes != null) {
				showBodyPartList("Midsection");
			}
			break;

		case R.id.tv_neck:
			if (list_toes != null) {
				showBodyPartList("Neck");
			}
			break;

		case R.id.tv_torse:
			if (list_toes != null) {
				showBodyPartList("Torse");
			}
			break;

		case R.id.tv_hand:
			if (list_toes != null) {
				showBodyPartList("Hand");
			}
			break;

		// showInputDialog assigns userInput_date before it returns, so this hint replaces the date
		// hint it set; swapping the two lines would touch the previous dialog's EditText, or null
		// on the first tap.
		case R.id.input:
			showInputDialog("BP", list_bp, inputView);
			userInput_date.setHint("BP : Low/High");
			break;

		// History icons open a list read from the database under the same key the matching entry
		// dialog saves with, here BP in upper case.
		case R.id.iv_setting:
			if (list_bp != null) {
				showMedicalHistoryList(list_bp, "BP");
			}
			break;

		case R.id.input_temp:
			showInputDialog("temp", list_temp, inputView_temp);
			userInput_date.setHint("Temperature");
			break;

		case R.id.iv_setting_temp:
			if (list_temp != null) {
				showMedicalHistoryList(list_temp, "temp");
			}
			break;

		case R.id.input_pulse:
			showInputDialog("pulse", list_pulse, inputView_pulse);
			userInput_date.setHint("Pulse");
			break;

		case R.id.iv_setting_pulse:
			if (list_pulse != null) {
				showMedicalHistoryList(list_pulse, "pulse");
			}
			break;

		case R.id.input_weight:
			showInputDialog("weight", list_weight, inputView_weight);
			userInput_date.setHint("Weight");
			break;

		case R.id.iv_setting_weight:
			if (list_weight != null) {
				showMedicalHistoryList(list_weight, "weight");
			}
			break;

		case R.id.input_height:
			showInputDialog("height", list_height, inputView_height);
			userInput_date.setHint("Height");
			break;

		case R.id.iv_setting_height:
			if (list_height != null) {
				showMedicalHistoryList(list_height, "height");
			}
			break;

		case R.id.input_eyes:
			showInputDialog("eyes", list_eyes, inputView_eyes);
			userInput_date.setHint("Eyes");
			break;

		case R.id.iv_setting_eyes:
			if (list_eyes != null) {
				showMedicalHistoryList(list_eyes, "eyes");
			}
			break;

		case R.id.input_ear:
			showInputDialog("ear", list_ear, inputView_ear);
			userInput_date.setHint("Ear");
			break;

		case R.id.iv_setting_ear:
			if (list_ear != null) {
				showMedicalHistoryList(list_ear, "ear");
			}
			break;

		case R.id.input_nose:
			showInputDialog("nose", list_nose, inputView_nose);
			userInput_date.setHint("Nose");
			break;

		case R.id.iv_setting_nose:
			if (list_nose != null) {
				showMedicalHistoryList(list_nose, "nose");
			}
			break;

		case R.id.input_throat:
			showInputDialog("throat", list_throat, inputView_throat);
			userInput_date.setHint("Throat");
			break;

		case R.id.iv_setting_throat:
			if (list_throat != null) {
				showMedicalHistoryList(list_throat, "throat");
			}
			break;

		case R.id.input_chest:
			showInputDialog("chest", list_chest, inputView_chest);
			userInput_date.setHint("Chest");
			break;

		case R.id.iv_setting_chest:
			if (list_chest != null) {
				showMedicalHistoryList(list_chest, "chest");
			}
			break;

		// Arm and leg rows keep right and left readings together under one key; the hint only
		// suggests the format, and nothing splits the text.
		case R.id.input_arms_right_left:
			showInputDialog("arms_right_left", list_arms_right_left,
					inputView_arms_right_left);
			userInput_date.setHint("Arms: Right/Left");
			break;

		case R.id.iv_setting_arms_right_left:
			if (list_arms_right_left != null) {
				showMedicalHistoryList(list_arms_right_left, "arms_right_left");
			}
			break;

		case R.id.input_hand:
			showInputDialog("hand", list_hands, inputView_hands);
			userInput_date.setHint("Hand");
			break;

		case R.id.iv_setting_hand:
			if (list_hands != null) {
				showMedicalHistoryList(list_hands, "hand");
			}
			break;

		case R.id.input_finger:
			showInputDialog("finger", list_fingers, inputView_fingers);
			userInput_date.setHint("Finger");
			break;

		case R.id.iv_setting_finger:
			if (list_fingers != null) {
				showMedicalHistoryList(list_fingers, "finger");
			}
			break;

		case R.id.input_stomach:
			showInputDialog("stomach", list_stomach, inputView_stomach);
			userInput_date.setHint("Stomach");
			break;

		case R.id.iv_setting_stomach:
			if (list_stomach != null) {
				showMedicalHistoryList(list_stomach, "stomach");
			}
			break;

		case R.id.input_back:
			showInputDialog("back", list_back, inputView_back);
			userInput_date.setHint("Back");
			break;

		case R.id.iv_setting_back:
			if (list_back != null) {
				showMedicalHistoryList(list_back, "back");
			}
			break;

		case R.id.input_right_left:
			showInputDialog("legs_right_left", list_legs_right_left,
					inputView_legs_right_left);
			userInput_date.setHint("Legs : Right/Left");
			break;

		case R.id.iv_setting_right_left:
			if (list_legs_right_left != null) {
				showMedicalHistoryList(list_legs_right_left, "legs_right_left");
			}
			break;

		case R.id.input_feet:
			showInputDialog("feet", list_feet, inputView_feet);
			userInput_date.setHint("Feet");
			break;

		case R.id.iv_setting_feet:
			if (list_feet != null) {
				showMedicalHistoryList(list_feet, "feet");
			}
			break;

		case R.id.input_ankle:
			showInputDialog("ankle", list_ankle, inputView_ankle);
			userInput_date.setHint("Ankle");
			break;

		case R.id.iv_setting_ankle:
			if (list_ankle != null) {
				showMedicalHistoryList(list_ankle, "ankle");
			}
			break;

		case R.id.input_toes:
			showInputDialog("toes", list_toes, inputView_toes);
			userInput_date.setHint("Toes");
			break;
		case R.id.iv_setting_toes:
			if (list_toes != null) {
				showMedicalHistoryList(list_toes, "toes");
			}
			break;
		// Any other id, including views that were never registered, does nothing.
		default:
			break;

		}

	}

	// Builds and shows the entry dialog for one key; name is both the insert key and the lookup
	// key, and textView is the label refreshed once the entry is saved.
	private void showInputDialog(final String name, final List<String> list,
			final TextView textView) {
		final Calendar c = Calendar.getInstance();
		// Today's date is taken once when the dialog is built; Calendar.MONTH is zero-based, so 1
		// is added when it is formatted, turning a MONTH of 0 into a leading 1.
		final int mYear = c.get(Calendar.YEAR); // current year
		final int mMonth = c.get(Calendar.MONTH); // current month
		final int mDay = c.get(Calendar.DAY_OF_MONTH);

		// get dialog_input.xml view
		LayoutInflater li = LayoutInflater.from(getActivity());
		View promptsView = li.inflate(R.layout.dialog_input, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());

		alertDialogBuilder.setView(promptsView);
		userInput_date = (EditText) promptsView
				.findViewById(R.id.et_DialogUserInput);

		// The hint reads month/day/year with a trailing space; for measurement keys, onClick
		// replaces it with the measurement name right after this method returns.
		userInput_date.setHint((mMonth + 1) + "/" + mDay + "/" + mYear + " ");

		if (userInput_date.getText().toString() == null) {
			userInput_date.setText((mMonth + 1) + "/" + mDay + "/" + mYear
					+ " ");
		}

		// Tapping the field opens a StartDatePicker that is handed this EditText, shown through
		// the fragment manager under the tag start_date_picker.
		userInput_date.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DialogFragment dialogFragment = new StartDatePicker(
						userInput_date);
				dialogFragment.show(getFragmentManager(),
						"start_date_picker");

			}
		});

		// Not cancelable, so only OK or Cancel closes the dialog; back presses and taps outside it
		// are ignored.
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					@SuppressLint("NewApi")
					public void onClick(DialogInterface dialog, int id) {

						// The text is stored as typed, even if it is empty. The label is then read
						// back from the database rather than copied from the field, so it shows
						// whatever the helper reports as the last entry for name.
						mHelper = new SQLiteHelper(mContext);
						mHelper.open();
						mHelper.insertData_history(name, userInput_date
								.getText().toString());
						textView.setText(mHelper
								.getLastEntryMedicalHistory(name));

					}
				})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Cancel closes the dialog without writing anything.
								dialog.cancel();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();

	}

	// Opens the BodyPart list for one region together with an add button; the adapter built here
	// stays bound to this dialog while it is open.
	void showBodyPartList(final String name) {
		View convertView = LayoutInflater.from(getActivity()).inflate(
				R.layout.bodypart_dialog, null);
		final Calendar c = Calendar.getInstance();
		final int mYear = c.get(Calendar.YEAR); // current year
		final int mMonth = c.get(Calendar.MONTH); // current month
		final int mDay = c.get(Calendar.DAY_OF_MONTH);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());

		// The nested OK handler uses the mHelper field for its insert, so it uses this helper
		// unless another dialog or onResume has replaced the field before OK is pressed.
		mHelper = new SQLiteHelper(mContext);
		mHelper.open();
		alertDialogBuilder.setView(convertView);
		alertDialogBuilder.setTitle("Body part : " + name);
		ListView lv = (ListView) convertView.findViewById(R.id.list);
		// The field is reassigned to the query result, so the add handler, which reads the field
		// at click time, appends to the same list the adapter was built from.
		listItems = mHelper.getBodyPartInfo(name);
		final BodyPartAdapter mAdapter = new BodyPartAdapter(mContext,
				listItems, name);
		lv.setAdapter(mAdapter);

		// Created before the add button is wired but shown only at the end, so the button already
		// has its listener when the dialog appears.
		AlertDialog dialog = alertDialogBuilder.create();

		Button btn_add = (Button) convertView.findViewById(R.id.btn_add);
		// Each tap builds a fresh input dialog with its own date and topics fields, captured as
		// finals by the handlers below.
		btn_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// get bodypart_input_dialog.xml view
				LayoutInflater li = LayoutInflater.from(getActivity());
				View promptsView = li.inflate(R.layout.bodypart_input_dialog,
						null);
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						getActivity());

				alertDialogBuilder.setView(promptsView);
				final EditText date = (EditText) promptsView
						.findViewById(R.id.et_date);
				// Uses the date captured when the list dialog opened, not the moment of the tap,
				// with the same zero-based month correction as the entry dialog.
				date.setHint((mMonth + 1) + "/" + mDay + "/" + mYear + " ");
				final EditText topics = (EditText) promptsView
						.findViewById(R.id.et_topics);

				// The picker is handed this dialog's own date field, so several open input dialogs
				// do not share one EditText.
				date.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogFragment dialogFragment = new StartDatePicker(
								date);
						dialogFragment.show(getFragmentManager(),
								"start_date_picker");

					}
				});

				alertDialogBuilder
						.setCancelable(false)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int id) {
										
										// default to today's date when none was picked
										if (date.getText().toString().isEmpty()) {
											date.setText((mMonth + 1) + "/"
													+ mDay + "/" + mYear + " ");
										}
										// An empty date was just filled with today's text, so only
										// an empty topics field reaches the Toast; a picked or
										// typed date is stored unchanged.
										if (date.getText().toString().isEmpty()
												|| topics.getText().toString().isEmpty()) {

											Toast.makeText(getActivity(),
													"Fill all input field !",
													2000).show();
										} else {

											// insertData_bodypart returns the new row id as a
											// long, which is narrowed to int for the BodyPart
											// built below; name is the region this list dialog was
											// opened for.
											long newId = mHelper.insertData_bodypart(date
													.getText().toString(),
													topics.getText().toString(),
													name);

											BodyPart bp = new BodyPart();
											bp.id = (int) newId;
											bp.date = date.getText().toString();
											bp.topics = topics.getText()
													.toString();
											// Appending locally and notifying the adapter updates
											// the open list without querying the database again.
											// The new row carries the id and the strings that were
											// just inserted.
											listItems.add(bp);
											mAdapter.notifyDataSetChanged();
										}
									}
								})
						.setNegativeButton("Cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int id) {
										// Closes only the input dialog; the list dialog behind it
										// stays open.
										dialog.cancel();
									}
								});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();

			}
		});
		// Only the list dialog is shown here; each entry dialog is built and shown inside the add
		// handler.
		dialog.show();

	}

	// Queries the values stored under name each time it is called, so entries saved since the
	// fragment opened also appear.
	void showMedicalHistoryList(List<String> list, String name) {
		View convertView = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_show_result, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				getActivity());
		mHelper = new SQLiteHelper(mContext);
		mHelper.open();
		List<String> medicalHistory = mHelper.getMedicalHistory(name);
		alertDialogBuilder.setView(convertView);
		alertDialogBuilder.setTitle("My Medical History lists ");

		ListView lv = (ListView) convertView.findViewById(R.id.list);
		// simple_list_item_1 puts each string in a single TextView, in the order getMedicalHistory
		// returns them.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, medicalHistory);

		lv.setAdapter(adapter);
		// create alert dialog
		AlertDialog dialog = alertDialogBuilder.create();
		// No buttons are set, and the builder keeps its default cancelable setting, so this dialog
		// closes with back or a tap outside it.
		dialog.show();
	}

	@Override
	@SuppressLint("NewApi")
	public void onResume() {
		// Runs after onViewCreated each time the screen returns, so every label below is reloaded
		// from the database with a newly opened helper.
		super.onResume();
		mHelper = new SQLiteHelper(mContext);
		mHelper.open();
		// Key strings must match those used in onClick exactly, for example BP in upper case and
		// hand for the hands row, or a label stays out of step with its saved entries.
		inputView.setText(mHelper.getLastEntryMedicalHistory("BP"));
		inputView_temp.setText(mHelper.getLastEntryMedicalHistory("temp"));
		inputView_pulse.setText(mHelper.getLastEntryMedicalHistory("pulse"));
		inputView_weight.setText(mHelper.getLastEntryMedicalHistory("weight"));
		inputView_height.setText(mHelper.getLastEntryMedicalHistory("height"));
		inputView_eyes.setText(mHelper.getLastEntryMedicalHistory("eyes"));
		inputView_ear.setText(mHelper.getLastEntryMedicalHistory("ear"));
		inputView_nose.setText(mHelper.getLastEntryMedicalHistory("nose"));
		inputView_throat.setText(mHelper.getLastEntryMedicalHistory("throat"));
		inputView_chest.setText(mHelper.getLastEntryMedicalHistory("chest"));
		inputView_arms_right_left.setText(mHelper
				.getLastEntryMedicalHistory("arms_right_left"));
		inputView_hands.setText(mHelper.getLastEntryMedicalHistory("hand"));
		inputView_fingers.setText(mHelper.getLastEntryMedicalHistory("finger"));
		inputView_stomach
				.setText(mHelper.getLastEntryMedicalHistory("stomach"));
		inputView_back.setText(mHelper.getLastEntryMedicalHistory("back"));
		inputView_legs_right_left.setText(mHelper
				.getLastEntryMedicalHistory("legs_right_left"));
		inputView_feet.setText(mHelper.getLastEntryMedicalHistory("feet"));
		inputView_ankle.setText(mHelper.getLastEntryMedicalHistory("ankle"));
		inputView_toes.setText(mHelper.getLastEntryMedicalHistory("toes"));
	}

	private class DemoView extends View {

		public DemoView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
			Paint p = new Paint();
			p.setColor(Color.RED);

			DashPathEffect dashPath = new DashPathEffect(new float[] { 5, 5 },
					1);
			p.setPathEffect(dashPath);

			p.setStyle(Paint.Style.STROKE);
			// Strokes a circle centred at (100, 100) with radius 50, using dashes of 5 on and 5
			// off that start 1 unit into the pattern.
			canvas.drawCircle(100, 100, 50, p);

			// Calling invalidate inside onDraw asks for another draw after each one, so the view
			// keeps redrawing while it is attached.
			invalidate();
		}
	}

}
