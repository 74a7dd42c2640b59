/*
 * Builds the details screen from one AadhaarDetails passed in the starting Intent. Thirteen of its
 * fields are paired by index with the detail_labels string array and joined into one text of
 * "label: value" lines, which is shown in tvDetails.
 */
package com.obdalia.aadharcarddetails.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.obdalia.aadharcarddetails.R;
import com.obdalia.aadharcarddetails.model.AadhaarDetails;

/**
 * Shows one card's details, handed on under "response_data_model", a labelled line per field.
 */
public class AadharDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhar_details);
        AadhaarDetails details = (AadhaarDetails) getIntent().getSerializableExtra("response_data_model");

        // Values in the order of the detail_labels array.
        String[] values = {details.userId, details.name, details.gender, details.dob, details.careOf,
                details.keyHouse, details.street, details.location, details.vtc, details.po,
                details.district, details.state, details.pincode};
        // Label i describes values[i], so the resource array and the list above must keep the same
        // order, and the loop runs over the labels' count.
        String[] labels = getResources().getStringArray(R.array.detail_labels);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < labels.length; i++) {
            // A field the card lacked is null and prints as an empty value, giving "label: "
            // rather than "label: null".
            text.append(labels[i]).append(": ").append(values[i] == null ? "" : values[i]).append('\n');
        }
        ((TextView) findViewById(R.id.tvDetails)).setText(text);
    }
}
