/*
 * Lets the user log a past workout by hand. They pick an activity type from a spinner and a start
 * date and time through a date picker that opens a time picker; distance, title, hours and minutes
 * are each typed into a small popup that writes back into its form field. After each change,
 * updateData recomputes the shared fields (elapsed time in milliseconds, pace, speed, the
 * "hh:mm:00" duration and calories) from HHMili, MMMili, dis and performedActivity. Save builds a
 * RunObject from those fields, writes it as JSON to a private file named by a fresh UUID, and
 * sends it through Repository.createRunObject. On a "success" status it returns to HomeActivity.
 * The spinner adapter's view building also sets performedActivity and the distance labels, so
 * those change whenever the spinner draws a row.
 */
package com.telnenex.runnur;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telnenex.runnur.model.ServerModel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class ManualActivityEntry extends ParentActivity {

	private TextView activityDate;
	private EditText distanceText;
	private TextView caloriesBurnedText;
	private EditText durationHHText;
	private EditText durationMMText;
	private EditText titleText;
	CustomButton save;
	private int mhour;
	private int mminute;
    /**
     * Hours part of the duration in milliseconds; it and MMMili are summed into elapsedTime by
     * updateData.
     */
    Long HHMili =0L;
    Long MMMili =0L;
	private int mYear;
	/**
	 * Starts as Calendar's 0-based month from onCreate, but onDateSet stores the 1-based month
	 * here.
	 */
	private int mMonth;
	private int mDay;
	static final int DATE_DIALOG_ID = 0;
	static final int TIME_DIALOG_ID = 1;
	/**
	 * Entered distance rounded to two decimals: miles, or miles converted from kilometres when
	 * measuringUnits is 2, or raw meters for Swimming otherwise (converted only at save).
	 */
	private double dis;
	private String startLocation;
	/**
	 * The activity date in "MM/dd/yyyy   HH:mm:ss" form, rebuilt by updateData from the on-screen
	 * text and sent with the run.
	 */
	private String todayDate;
	/**
	 * Moment the screen opened, in display form; updateDate uses it as the latest start time the
	 * user can pick.
	 */
	private String todayDateS;
	private String caloriesBurnedS;
	/**
	 * Duration as "hh:mm:00" with two-digit parts below ten, built in updateData.
	 */
	private String elapsedTimeString;
	private double avgPace;
	private double avgSpeed;
	private Long elapsedTime;
	/**
	 * Body weight passed to every calorie formula; 163 when the "weight" preference is blank.
	 */
	private double weight;
	private String performedActivity;
	/**
	 * Picked date as "MM/dd/yyyy"; joined with time in updateDate.
	 */
	private String date;
	private String time;
	ProgressDialog progress ;
    String Email;
    /**
     * Value 2 selects kilometre input; any other value means miles, or meters for Swimming.
     */
    private int measuringUnits;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manual_activity_entry);
		
		// Shown on save and dismissed on either server outcome or in onDestroy; touches outside
		// don't cancel it.
		progress = new ProgressDialog(this);
		progress.setIndeterminate(true);
        progress.setCanceledOnTouchOutside(false);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setMessage("Saving data..");
		
		// The keyboard stays hidden on open because each field edits through its own popup dialog.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        List<String> data = Arrays.asList(getResources().getStringArray(R.array.activity_type_array));
		final Spinner spinner = (Spinner) findViewById(R.id.spinner_activity);
		// Besides drawing rows, this adapter sets performedActivity and the distance hints, which
		// later handlers rely on.
		MyAdapter adapter = new MyAdapter(this, R.layout.spinner_activity, data);
		spinner.setAdapter(adapter);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is stored as a string and parsed; the default "1" means miles.
        measuringUnits = Integer.parseInt(prefs.getString("measuringType","1"));

        activityDate = (TextView) findViewById(R.id.manual_starttime);
		distanceText = (EditText) findViewById(R.id.manual_distance);
        if (measuringUnits == 2) {
            distanceText.setHint("Distance (km)");
            ((TextView) findViewById(R.id.distanceTextView)).setText(String.format("%s %s", getString(R.string.distanceTitle), "(KM)"));
        }
		caloriesBurnedText = (TextView) findViewById(R.id.manual_calories);
		durationHHText = (EditText) findViewById(R.id.durationhh);
		durationMMText = (EditText) findViewById(R.id.durationmm);
		InputFilter[] filters = new InputFilter[1];
		// Minutes typed straight into the field are filtered with bounds 0 and 59.
		filters[0] = new InputFilterMinMax("0", "59");
		durationMMText.setFilters(filters);
		save = (CustomButton) findViewById(R.id.saveManualButton);
		titleText = (EditText) findViewById(R.id.manual_title);

        SharedPreferences myPrefs = getSharedPreferences("temp", Context.MODE_PRIVATE);
		// Display pattern with three spaces before the time; updateData and updateDate parse
		// activityDate with this exact pattern, so any text put there must match it.
		SimpleDateFormat format = new SimpleDateFormat("MMM dd, yy   hh:mm a", Locale.US);
		todayDateS = format.format(Calendar.getInstance().getTime());
		activityDate.setText(todayDateS);
        // Sent in the RunObject as the run's owner; "undefined" when no email is stored.
        Email = myPrefs.getString("Email","undefined");

		// get the current date and time
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mhour = c.get(Calendar.HOUR_OF_DAY);
		mminute = c.get(Calendar.MINUTE);
		
		View.OnClickListener startl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);
			}
		};
		// The date picker's listener opens the time picker, and only then is activityDate
		// rewritten.
		activityDate.setOnClickListener(startl);
		
		// A blank stored weight falls back to 163; otherwise the string is parsed as an integer.
		if(myPrefs.getString("weight", "").equalsIgnoreCase(""))
			weight = 163;
		else
			weight = Integer.parseInt(myPrefs.getString("weight",""));
		
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		distanceText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 AlertDialog.Builder builder = new AlertDialog.Builder(ManualActivityEntry.this);
				 final EditText edittext = new EditText(ManualActivityEntry.this);
				  imm.showSoftInput(edittext, 0);
					edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL );
					if(measuringUnits == 2) {
                        edittext.setHint("Distance (km)");
                    } else {
                        // performedActivity must already be set, which the spinner adapter does
                        // while drawing.
                        if(performedActivity.equalsIgnoreCase("Swimming"))
                            edittext.setHint("Distance (meters)");
                        else
                            edittext.setHint("Distance (mi)");
                    }
				    builder.setTitle(getString(R.string.distanceTitle));
					builder.setView(edittext);
					builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int whichButton) {
				        	if(!edittext.getText().toString().equalsIgnoreCase("")){
                                try {
                                    // Rounds to two places, e.g. "3.456" gives round(345.6)=346,
                                    // so 3.46.
                                    dis = Math.round(Double.parseDouble(edittext.getText().toString() )*100) / 100D;
                                    if(measuringUnits == 2) {
                                        // Kilometres are stored as miles: "5" gives
                                        // 5/1.60934=3.1069, times 100 rounds to 311, so 3.11.
                                        dis =  Math.round(Double.parseDouble(edittext.getText().toString() )/1.60934*100) / 100D;
                                    }
                                } catch (NumberFormatException e) {
                                    // Text that isn't a number counts as zero distance.
                                    dis = 0.00;
                                }

				        	}
				        	else{
				        		dis = 0.00;
				        		distanceText.setText(String.format(Locale.US, "%.1f", dis));
				        	}
							// Shows the stored value, so a 5 km entry displays 3.11.
							distanceText.setText(String.format(Locale.US, "%.2f", dis));
							updateData();
				        }
				    });

				    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				        }
				    });
				    AlertDialog alert = builder.create();
				    // 4 is SOFT_INPUT_STATE_VISIBLE, so the keyboard opens with the dialog.
				    alert.getWindow().setSoftInputMode(4);
				    alert.show();
			}
		});

		titleText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 AlertDialog.Builder builder = new AlertDialog.Builder(ManualActivityEntry.this);
				 final EditText edittext = new EditText(ManualActivityEntry.this);
				  imm.showSoftInput(edittext, 0);
				  // Pre-fills the popup with the current title so it can be edited rather than
				  // retyped.
				  edittext.setText(startLocation);
				    builder.setTitle(getString(R.string.title));
					builder.setView(edittext);
					builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int whichButton) {
				        	if(edittext.getText().toString().equalsIgnoreCase("")){
				        		// A blank title falls back to the same default the save handler
				        		// uses.
				        		startLocation = "Manual Entry";
				        	}
				        	else{
								startLocation = edittext.getText().toString();
							}

							titleText.setText(startLocation);
				        }
				    });

				    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				        }
				    });
				    AlertDialog alert = builder.create();
				    alert.getWindow().setSoftInputMode(4);
				    alert.show();
			}
		});
		
		durationHHText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ManualActivityEntry.this);
				 final EditText edittext = new EditText(ManualActivityEntry.this);

				  imm.showSoftInput(edittext, 0);
					edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
				    builder.setTitle(getString(R.string.hoursTitle));
					builder.setView(edittext);
					builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int whichButton) {
				        	// Accepts only non-empty values up to 59; anything else resets the
				        	// field to 00 and the hours to 0 ms. For example, 2 gives 2*3600*1000
				        	// = 7,200,000 ms.
				        	if(!edittext.getText().toString().equalsIgnoreCase("") && Integer.parseInt(edittext.getText().toString())<=59){
				        		durationHHText.setText(String.format("%s", edittext.getText().toString()));
				        		HHMili = Long.parseLong(edittext.getText().toString())*60*60*1000;
				        		updateData();
				        	}
				        	else{
				        		durationHHText.setText("00");
				        		HHMili = 0L;
				        		updateData();
				        	}
				        }
				    });

				    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				        }
				    });
				    AlertDialog alert = builder.create();
				    alert.getWindow().setSoftInputMode(4);
				    alert.show();
			}
		});
		
		durationMMText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(ManualActivityEntry.this);
				 final EditText edittext = new EditText(ManualActivityEntry.this);

					edittext.setInputType(InputType.TYPE_CLASS_NUMBER);
				    builder.setTitle(getString(R.string.minTitle));
					builder.setView(edittext);
					builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int whichButton) {
				        	if(!edittext.getText().toString().equalsIgnoreCase("") ){
				        		durationMMText.setText(String.format("%s", edittext.getText().toString()));
								// Parses the text just written to the field; the leading "0" keeps
								// the parse valid, e.g. "45" becomes "045", which gives 45*60*1000
								// = 2,700,000 ms.
								MMMili = Long.parseLong("0" + durationMMText.getText().toString())*60*1000;
								updateData();
							}
							else{
				        		durationMMText.setText("00");
				        		MMMili = 0L;
				        		updateData();
				        	}
				        }
				    });

				    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
				        @Override
				        public void onClick(DialogInterface dialog, int which) {
				        }
				    });
				    AlertDialog alert = builder.create();
				    alert.getWindow().setSoftInputMode(4);
				    alert.show();
			}
		});
		
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

                progress.show();

				// Recomputes the date, duration, pace and calories so the RunObject gets current
				// values.
				updateData();	
				
				// Only the displayed text is filled in; dis keeps its value.
				if(distanceText.getText().toString().equalsIgnoreCase(""))
					distanceText.setText("0");
				
				if(startLocation == null)
					startLocation = "Manual Entry";

                double savedDis = dis;
                // For Swimming outside kilometre mode, dis holds meters: 1500 m times 0.000621371
                // is 0.932, which rounds to 0.93 mi. With 30 minutes, pace becomes 30/0.93=32.26
                // min/mi and speed 0.93/0.5=1.86 mph. Other cases keep the values from updateData.
                if(performedActivity.equalsIgnoreCase("Swimming") && measuringUnits != 2){
                    savedDis = Math.round(dis*0.000621371 *100) / 100D;
                    avgPace = savedDis > 0 ? Math.round(elapsedTime/1000D/60D/savedDis*100) / 100D : 100;
                    avgSpeed = Math.round(savedDis/(elapsedTime/1000D/60D/60D)*100) / 100D;
                }

                // The same UUID is the run's id and the name of its local JSON file.
                String uuid = UUID.randomUUID().toString();
                RunObject myRun = new RunObject(uuid, todayDate, savedDis, elapsedTimeString, elapsedTimeString, avgSpeed, avgPace, elapsedTime, elapsedTime, performedActivity, "", caloriesBurnedS, startLocation, 0, 0, 0, Email, "", "", "", "", "", "", "", "", "", "", "", "");
                String json = new Gson().toJson(myRun);
                try {
                    // A local copy is written before the network call; write failures are only
                    // printed, and the upload goes ahead.
                    FileOutputStream fos = openFileOutput(uuid, Context.MODE_PRIVATE);
                    try {
                        fos.write(json.getBytes());
                    } finally {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Repository.createRunObject(getApplicationContext(), myRun, new ResponseListener<String>() {
                    @Override
                    public void onServerResponse(String data) {
                        // "nointernet" leaves the user on this screen with a toast; any other
                        // reply is parsed as a ServerModel.
                        if(data.equals("nointernet")) {
                            Toast.makeText(ManualActivityEntry.this, getString(R.string.dataNotSaved), Toast.LENGTH_SHORT).show();
                            progress.dismiss();
                        } else {
                            Gson gson = new Gson();
                            ServerModel serverData = gson.fromJson(data,ServerModel.class);

                            String status = serverData.getStatus();

                            switch (status) {
                                case "success":
                                    SharedPreferences prefs = getSharedPreferences("temp", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.putBoolean("firstCache", true);
                                    // apply writes the flag asynchronously, so leaving the
                                    // activity right after doesn't wait for disk.
                                    editor.apply();

								progress.dismiss();
                                    Intent refresh = new Intent(ManualActivityEntry.this, HomeActivity.class);
                                    // Home opens with screenName 8, and this screen finishes so
                                    // Back won't return to the filled form.
                                    refresh.putExtra("screenName", 8);
                                    startActivity(refresh);
                                    finish();
								overridePendingTransition(R.anim.slide_in_right,
										R.anim.slide_out_left);
                                    break;
                                default:
                                    // Every status except "success" is treated as a failed save.
                                    Toast.makeText(ManualActivityEntry.this, getString(R.string.dataNotSaved), Toast.LENGTH_SHORT).show();
                                    progress.dismiss();
                                    break;
                            }
                        }
                    }
                });
			}
			
		});

		Toolbar mToolbar = findViewById(R.id.toolbar);

		if (mToolbar != null) {
			setSupportActionBar(mToolbar);
		}

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_ab_close);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

	}

	@Override
	protected void onDestroy() {
		// Dismissing a dialog that is still showing keeps its window from outliving the activity.
		if (progress != null && progress.isShowing()) {
			progress.dismiss();
		}
		super.onDestroy();
	}



	/**
	 * Serves the closed spinner and its drop-down list through one builder, getCustomView.
	 */
	public class MyAdapter extends ArrayAdapter<String>{

	      public MyAdapter(Context ctx, int txtViewResourceId, List<String> objects) {
	       super(ctx, txtViewResourceId, objects);
	      }

	      @Override
	      public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
	       return getCustomView(position, cnvtView, prnt);
	      }
	      @Override
	      public View getView(int pos, View cnvtView, ViewGroup prnt) {
	       return getCustomView(pos, cnvtView, prnt);
	      }
	      /**
	       * Inflates a fresh row each call without reusing convertView. The label comes from the
	       * position argument, but performedActivity comes from the spinner's current selection,
	       * so drop-down rows don't change it.
	       */
	      public View getCustomView(int position, View convertView, ViewGroup parent) {
	       LayoutInflater inflater = getLayoutInflater();
	       View mySpinner = inflater.inflate(R.layout.spinner_activity, parent, false);
	       TextView main_text = mySpinner.findViewById(R.id.spinner_activity_name);
	       List<String> data = Arrays.asList(getResources().getStringArray(R.array.activity_type_array));
	       main_text.setText(data.get(position));
	       performedActivity = data.get(((Spinner) findViewById(R.id.spinner_activity)).getSelectedItemPosition());
			// Swimming always uses meters; other activities use miles, or km when measuringUnits
			// is 2.
			if(performedActivity.equalsIgnoreCase("Swimming")) {
                distanceText.setHint("Distance (meters)");
                ((TextView) findViewById(R.id.distanceTextView)).setText(String.format("%s %s", getString(R.string.distanceTitle), "(METERS)"));
            } else {
                distanceText.setHint("Distance (mi)");
                ((TextView) findViewById(R.id.distanceTextView)).setText(String.format("%s %s", getString(R.string.distanceTitle), "(MI)"));
                if(measuringUnits == 2) {
                    distanceText.setHint("Distance (km)");
                    ((TextView) findViewById(R.id.distanceTextView)).setText(String.format("%s %s", getString(R.string.distanceTitle), "(KM)"));
                }
            }
			// Recomputes calories, since the formula depends on the activity.
			updateData();

	       ImageView left_icon = mySpinner.findViewById(R.id.spinner_activity_img);
	       // The icon array is indexed in parallel with activity_type_array; recycle returns the
	       // TypedArray after its single lookup.
	       TypedArray icons = getResources().obtainTypedArray(R.array.activity_icon_array);
	       left_icon.setImageResource(icons.getResourceId(position, 0));
	       icons.recycle();

	       return mySpinner;
	      }

	}
	
	/**
	 * Matches the activity name case-insensitively and calls the matching CaloriesCounterLookUp
	 * formula with pace, weight and elapsed milliseconds as each needs. Names not listed return 0.
	 */
	private double calculateCalories(String performedActivity){
		CaloriesCounterLookUp lookUp = new CaloriesCounterLookUp();
		double calBurned = 0;
		if(performedActivity.equalsIgnoreCase("Running"))
			calBurned = lookUp.Running(avgPace, weight, elapsedTime);
		else if(performedActivity.equalsIgnoreCase("Walking") || performedActivity.equalsIgnoreCase("Hiking"))
			calBurned = lookUp.Walking(avgPace, weight, elapsedTime,0,0);
		else if(performedActivity.equalsIgnoreCase("Biking"))
			calBurned = lookUp.Biking(avgPace, weight, elapsedTime,0,0);
		else if(performedActivity.equalsIgnoreCase("Skiing"))
			calBurned = lookUp.Skiing(weight, elapsedTime);
		else if(performedActivity.equalsIgnoreCase("Mountain Biking"))
			calBurned = lookUp.MountainBiking( weight, elapsedTime);
		else if(performedActivity.equalsIgnoreCase("Golfing"))
			calBurned = lookUp.Golfing(weight, elapsedTime);
		else if(performedActivity.equalsIgnoreCase("Swimming"))
			calBurned = lookUp.Swimming(weight, elapsedTime);
		else if(performedActivity.equalsIgnoreCase("Kayaking"))
			calBurned = lookUp.Kayaking( weight, elapsedTime);
		else if(performedActivity.equalsIgnoreCase("Rowing"))
			calBurned = lookUp.Rowing(avgPace, weight, elapsedTime);
		return calBurned;
	}
	
	private void updateData(){
		
		// Hides any keyboard left open by the view that has focus.
		View view = this.getCurrentFocus();
        if (view != null) {  
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        
		// Reset first so elapsedTime is rebuilt from HHMili and MMMili on each call.
		elapsedTime = (long) 0;

		if(distanceText.getText().toString().equalsIgnoreCase("")){
		}
		else{	 
		}

		// Turns the display text into server form, e.g. "02:30 PM" becomes "14:30:00". If parsing
		// fails, todayDate keeps the raw display text.
		todayDate = activityDate.getText().toString();
		SimpleDateFormat format = new SimpleDateFormat("MMM dd, yy   hh:mm a", Locale.US);
		DateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy   HH:mm:ss", Locale.US);
		
		try {
			todayDate = originalFormat.format(format.parse(todayDate));
		} catch (ParseException e1) {
			e1.printStackTrace();
		}

		// Blank duration fields are shown as 00.
		if(durationMMText.getText().toString().equalsIgnoreCase("")){
			durationMMText.setText(String.format("%s", "00"));
		}
		if(durationHHText.getText().toString().equalsIgnoreCase("")){
			durationHHText.setText(String.format("%s", "00"));
		}

        if(HHMili!=null || MMMili!=null)
        {
            elapsedTime = HHMili+MMMili;

            // Pace is minutes per distance unit, and 100 when distance is zero. For example, 1h30m
            // is 5,400,000 ms; with dis 6, pace is 90/6=15.0 and speed is 6/1.5=4.0.
            avgPace = dis > 0 ? Math.round(elapsedTime/1000D/60D/dis*100) / 100D : 100;
            avgSpeed = Math.round(dis/(elapsedTime/1000D/60D/60D)*100) / 100D;

        }
        // Parts below ten get a leading zero, and the fields are rewritten to match, e.g. 2h 5m
        // gives "02:05:00". Values of ten or more stay as they are.
        String hh = Long.toString((HHMili/60/60/1000));
        String mm = Long.toString((MMMili/60/1000));
        if(HHMili/60/60/1000 < 10) {
            hh = "0" + (HHMili / 60 / 60 / 1000);
            durationHHText.setText(String.format("%s%s", "0", HHMili / 60 / 60 / 1000));
        }
        if(MMMili/60/1000 < 10) {
            mm = "0" + (MMMili / 60 / 1000);
            durationMMText.setText(String.format("%s%s", "0", MMMili / 60 / 1000));
        }

        elapsedTimeString = hh+":"+mm+":00";

		// Calories are 0 with no distance text or zero duration; otherwise the formula result is
		// cut to an int.
		if(distanceText.getText().toString().equalsIgnoreCase("") || elapsedTime<1)
		{
			caloriesBurnedS = "0";
			caloriesBurnedText.setText("0");
		}
		else
		{
			caloriesBurnedS = Integer.toString((int) calculateCalories(performedActivity));
			caloriesBurnedText.setText(caloriesBurnedS);
		}
	}
	
	/**
	 * Joins the picked date and time, shows them in display form, and limits them to the moment
	 * the screen opened. Both sides go through the minute-level display pattern, so seconds never
	 * decide. A ParseException goes to the caller.
	 */
	private void updateDate() throws ParseException{

		SimpleDateFormat format = new SimpleDateFormat("MMM dd, yy   hh:mm a", Locale.US);
		SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy   HH:mm:ss", Locale.US);
		
		Date currentDate;
		currentDate = format.parse(todayDateS);
		Date mDate = originalFormat.parse(date + "   " + time);
		String modifiedDate = format.format(mDate);

		// A start later than the opening moment is replaced by that moment.
		if(currentDate.before(format.parse(modifiedDate)))
			activityDate.setText(todayDateS);
		else
			activityDate.setText(String.format("%s", modifiedDate));
	}
	
	 @Override
	    protected Dialog onCreateDialog(int id) {
	        // Builds the managed dialogs for showDialog by id; any other id gives no dialog.
	        switch (id) {
	        case DATE_DIALOG_ID:
	            return new DatePickerDialog(this,
	                    mDateSetListener,
	                    mYear, mMonth, mDay);
	        case TIME_DIALOG_ID:
	            return new TimePickerDialog(this,mTimeSetListener,mhour,mminute,false);
	        }
	        return null;
	    }

	    // stores the picked date and then asks for the time
	    private DatePickerDialog.OnDateSetListener mDateSetListener =
	            new DatePickerDialog.OnDateSetListener() {	                
	                public void onDateSet(DatePicker view, int year, 
	                                      int monthOfYear, int dayOfMonth) {
	                    mYear = year;
	                    // The picker's month is 0-based, so one is added. The branches zero-pad
	                    // month and day, e.g. month 3, day 7 gives "03/07/" followed by the year.
	                    mMonth = monthOfYear+1;
	                    mDay = dayOfMonth;
	                    
	                    if(mMonth<10 && mDay<10)
	                    	date = ("0"+mMonth) + "/" + ("0"+mDay) + "/" + mYear;
	                    else if(mMonth<10)
	                    	date = ("0"+mMonth) + "/" + mDay + "/" + mYear;
	                    else if(mDay<10)
	                    	date = mMonth + "/" + ("0"+mDay) + "/" + mYear;
	                    else
	                    	date = mMonth + "/" + mDay + "/" + mYear;

	                    // Chains straight into the time picker; activityDate changes only after a
	                    // time is set.
	                    showDialog(TIME_DIALOG_ID);
	                }
	            };
	            
	            private TimePickerDialog.OnTimeSetListener mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
				
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					mhour = hourOfDay;
					mminute = minute;
					
					// Zero-pads hour and minute and fixes seconds at 00, e.g. 9:05 gives
					// "09:05:00".
					if(mhour<10 && mminute<10)
						time = ("0"+mhour)+":"+("0"+mminute)+":00";
					else if(mhour<10)
						time = ("0"+mhour)+":"+mminute+":00";
					else if(mminute<10)
						time = mhour+":"+("0"+mminute)+":00";
					else
						time = mhour+":"+mminute+":00";
						
					try {
						// On a parse failure the trace is printed and activityDate keeps its
						// previous text.
						updateDate();
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.manualactivityentry, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
