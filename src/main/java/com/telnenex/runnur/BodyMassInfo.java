/*
 * Collects the user's weight and height, storing each through SharedPrefUtils under "weight",
 * "heightFt" and "heightIn", and then moves on to HomeActivity. Weight is typed into an inline
 * field and saved only when Get Started is pressed. Each height part is typed into its own dialog
 * and saved as soon as Done is tapped. Inches are capped at 11, and an empty weight falls back to
 * "120".
 */
package com.telnenex.runnur;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class BodyMassInfo extends AppCompatActivity {

    EditText weight;
    TextView heightFeet;
    TextView heightInch;
    TextView getStarted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.body_mass_info);

        weight=(EditText)findViewById(R.id.weight);

        weight.setHintTextColor(getResources().getColor(R.color.white));
        // Prefills any weight stored earlier, so returning to this screen shows the previous
        // value.
        weight.setText(SharedPrefUtils.getString(this, "weight"));
        // Places the cursor after the third character, or at the end when the prefilled weight is
        // shorter than three characters.
        weight.setSelection(Math.min(3, weight.length()));
        heightFeet=(TextView)findViewById(R.id.heightFt);
        heightInch=(TextView)findViewById(R.id.heightIn);
        getStarted=(TextView)findViewById(R.id.getStarted);

        // One InputMethodManager is shared by both height dialogs.
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        heightFeet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heightFeet.setCursorVisible(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(BodyMassInfo.this);
                final EditText edittext = new EditText(BodyMassInfo.this);
                // This keyboard request is made before the EditText is in any window. The
                // soft-input mode set on the dialog window before show() also asks for the
                // keyboard.
                imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
                // Feet input allows signed digits and has no length limit or range check, so the
                // text is saved exactly as typed.
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);              builder.setTitle(getString(R.string.heightFTTitle));
                builder.setView(edittext);
                builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final String value = edittext.getText().toString();
                        // The label and the stored preference change together, only on Done.
                        // Cancel leaves both as they were.
                        heightFeet.setText(value);
                        SharedPrefUtils.put(BodyMassInfo.this,"heightFt",value);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                // getWindow is reached after create() and before show(), so the visible soft-input
                // mode is in place when the dialog first appears.
                alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                alertDialog.show();

            }
        });

        heightInch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                heightInch.setCursorVisible(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(BodyMassInfo.this);
                final EditText edittext = new EditText(BodyMassInfo.this);
                imm.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT);
                edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                // At most two characters, such as 99 or -5, can reach the check below.
                edittext.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(2) });
                builder.setTitle(getString(R.string.heightINTitle));
                builder.setView(edittext);
                builder.setPositiveButton(getString(R.string.done), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String value = edittext.getText().toString();
                        try {
                            // Only the upper bound is enforced. For example, 14 is saved as "11",
                            // while -3 passes unchanged.
                            if (Integer.parseInt(value) > 11) {
                                value = "11";
                            }
                        } catch (NumberFormatException e) {
                            // Empty or non-numeric input is stored as entered
                        }
                        heightInch.setText(value);
                        SharedPrefUtils.put(BodyMassInfo.this,"heightIn",value);
                    }
                });
                builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog altDialog = builder.create();
                altDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                altDialog.show();

            }
        });

        getStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(BodyMassInfo.this,HomeActivity.class);
                String weightGiven=weight.getText().toString();
                // An empty field stores "120". Any other text, including spaces, is stored as
                // entered.
                if(weightGiven.equalsIgnoreCase("")) {
                    SharedPrefUtils.put(BodyMassInfo.this, "weight", "120");
                }
                else{
                    SharedPrefUtils.put(BodyMassInfo.this, "weight", weightGiven);
                }
                startActivity(intent);
                // finish removes this screen, so Back from HomeActivity does not return here.
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        });

    }
}
