/*
 * Shows a welcome screen whose scan button may show an interstitial ad before opening
 * ScanningActivity. onCreateView creates the interstitial and starts loading it, then styles the
 * welcome text, wires the scan button and loads the banner ad. A scan tap shows the interstitial
 * only if it has finished loading. Closing the ad opens the scanner through the ad listener; if no
 * ad is loaded, the scanner opens straight away. Tapping the background asks MainActivity to close
 * its menu.
 */
package com.obdalia.aadharcarddetails.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.obdalia.aadharcarddetails.R;
import com.obdalia.aadharcarddetails.activities.MainActivity;
import com.obdalia.aadharcarddetails.activities.ScanningActivity;

public class HelpFragment extends Fragment {
    private InterstitialAd interstitialAd;

    public HelpFragment() {
    }

    public static HelpFragment newInstance() {
        HelpFragment fragment = new HelpFragment();
        return fragment;
    }

    private void showAdOrScan(){
        // The interstitial is created in onCreateView, but the null check still covers a tap
        // before that has run. If the isLoaded() check fails, the scanner opens at once.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openScanner();
        }
    }

    /**
     * Only onAdClosed acts: it opens the scanner, so the user reaches the scan screen after
     * dismissing the ad. Load success and failure are ignored because showAdOrScan checks
     * isLoaded() at tap time instead.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(getString(R.string.ad_interstitial_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                openScanner();
            }
        });
        return interstitialAd;
    }

    /**
     * This must run after createInterstitialAd has assigned the field, or interstitialAd is still
     * null here.
     */
    private void loadAd(){
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
    }

    private void openScanner(){
        Intent intent = new Intent(getActivity(), ScanningActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The interstitial is created and its load started before the buttons are wired, so a load
        // is already under way by the time the scan button can be tapped.
        View view = inflater.inflate(R.layout.activity_help, container,false);

        // Create the interstitial.
        interstitialAd = createInterstitialAd();

        // Create ad request.
        loadAd();

        setupWelcome(view);
        setupScanButton(view);
        setupAdView(view);

        return view;
    }


    /**
     * The banner gets its own request, separate from the interstitial one; addTestDevice marks one
     * device that receives test ads.
     */
    private void setupAdView(View view) {
        AdView adView = (AdView) view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("24D6676F3F3F0947535E93A2B1E1EBB3")
                .build();
        adView.loadAd(adRequest);
    }

    private void setupWelcome(View view) {
        // The asset path of the font comes from a string resource, and the Typeface is created
        // again each time the view is built.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.font_mavenpro_regular));
        final TextView tvWelcome = (TextView)view.findViewById(R.id.welcomeText);
        tvWelcome.setTypeface(font);

        View parentLayout = view.findViewById(R.id.parentLayout);
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("","=========================================> Done");
                // The cast requires the host activity to be MainActivity.
                MainActivity mainActivity = ((MainActivity)getActivity());
                mainActivity.closeMenu();
            }
        });
    }


    private void setupScanButton(View view) {
        view.findViewById(R.id.btnScanAadharCard).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAdOrScan();
                    }
        });
    }
}
