/*
 * Shows a fixed error layout for a scanned code that is not a card's; it reads no extras and keeps
 * no state.
 */
package com.obdalia.aadharcarddetails.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.obdalia.aadharcarddetails.R;

/**
 * Says that the scanned code is not a card's QR code.
 */
public class ErrorResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_result);
    }
}
