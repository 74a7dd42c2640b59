/*
 * Lists saved Aadhaar detail records and opens one in AadharDetailsActivity when it is tapped.
 * onCreateView stores the host activity as context, loads the banner ad, reads every record from
 * HistoryRepository into the records field and builds the RecyclerView around that list. onResume
 * reloads the records into the adapter, so entries saved while another screen was open appear on
 * return. The adapter, the tap handler and the empty-view check all share the records field. A
 * scan tap shows a loaded interstitial or opens ScanningActivity, and every path into the scanner
 * first builds and starts loading a fresh interstitial for the next tap.
 */
package com.obdalia.aadharcarddetails.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.obdalia.aadharcarddetails.activities.AadharDetailsActivity;
import com.obdalia.aadharcarddetails.activities.MainActivity;
import com.obdalia.aadharcarddetails.activities.ScanningActivity;
import com.obdalia.aadharcarddetails.adapters.HistoryAdapter;
import com.obdalia.aadharcarddetails.database.HistoryRepository;
import com.obdalia.aadharcarddetails.model.AadhaarDetails;
import com.obdalia.aadharcarddetails.recycler.ListDividerDecoration;
import com.obdalia.aadharcarddetails.recycler.RecyclerItemClickListener;

import java.util.ArrayList;

public class HistoryFragment extends Fragment {

    RecyclerView recyclerView;
    ArrayList<AadhaarDetails> records;
    private InterstitialAd interstitialAd;

    private Context context;

    RecyclerItemClickListener touchListener;

    /**
     * Replaces the records field as well as returning the list. The tap handler reads records by
     * position, so it indexes the same list the adapter was last given.
     */
    private ArrayList<AadhaarDetails> loadRecords(){
        records = HistoryRepository.loadAll(context);
        return records;
    }

    public HistoryFragment() {
    }

    /**
     * onCreateView never creates an interstitial, so interstitialAd is null until the first
     * openScanner. The first tap therefore always opens the scanner directly, and later taps can
     * show the ad loaded during the previous openScanner.
     */
    private void showAdOrScan(){
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            openScanner();
        }
    }

    /**
     * Closing the ad calls openScanner, which builds and loads a new interstitial before starting
     * the scanner, so each ad that is shown is replaced for the next scan.
     */
    private InterstitialAd createInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(context);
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

    private void loadAd(){
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template")
                .build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The new interstitial is assigned before loadAd, which reads the field. Loading starts before
     * the scanner opens, so an ad may be ready when the user comes back and taps scan again.
     */
    private void openScanner(){
        interstitialAd = createInterstitialAd();
        loadAd(); // Create ad request.
        Intent i = new Intent(context, ScanningActivity.class);
        startActivity(i);
    }

    public static Fragment newInstance() {
        HistoryFragment fragment = new HistoryFragment();
        return fragment;
    }

    private HistoryAdapter adapter;

    /**
     * The record travels as a Serializable extra under "response_data_model", so AadhaarDetails
     * must be Serializable and AadharDetailsActivity must read that same key.
     */
    private void openDetails(AadhaarDetails aadhaarDetails) {
        Intent i = new Intent(context, AadharDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("response_data_model", aadhaarDetails);
        i.putExtras(bundle);
        startActivity(i);
    }

    private void setupRecycler(View view) {
        // The tap on the background closes the menu; context is cast, so the host activity must be
        // MainActivity.
        view.findViewById(R.id.rLayoutHistory).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Alex", "clicked");
                MainActivity mainActivity = ((MainActivity) context);
                mainActivity.closeMenu();

            }
        });

        // Get a reference to the RecyclerView
        recyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        // The position indexes the records field, which matches the adapter's list because both
        // come from the same loadRecords call. The switch has only a default branch, so a tap on
        // any item view opens details; long presses do nothing.
        touchListener = new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                switch (view.getId()){
                    default:
                        openDetails(records.get(position));
                        break;
                }
            }

            @Override public void onItemLongClick(View view, int position) {
            }
        });
        recyclerView.addOnItemTouchListener(touchListener);

        // Setup the adapter
        LinearLayoutManager llm = new LinearLayoutManager(context.getApplicationContext());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Set HistoryAdapter as the adapter for RecyclerView.
        adapter = new HistoryAdapter(context, records);
        recyclerView.addItemDecoration(new ListDividerDecoration(context, llm.getOrientation()));
        recyclerView.setAdapter(adapter);

        // With no records the list is hidden and empty_view is shown in its place; onResume
        // repeats this check after every reload.
        if (records.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
    private TextView emptyView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.content_scan_history, container,false);
        // Set before loadRecords and setupRecycler, both of which use context.
        context = getActivity();

        setupAdView(view);

        // This must come before setupRecycler, because the adapter, the click handler and the
        // empty check all read records, which is null until loaded.
        loadRecords();
        setupRecycler(view);

        setupScanButton(view);

        return view;
    }

    /**
     * Reloads records from the repository and gives them to the adapter each time onResume() runs,
     * and shows the list or the empty view to match. It relies on adapter having been built in
     * setupRecycler.
     */
    @Override
    public void onResume() {
        // On the first resume this reloads the list that onCreateView has just read, so the
        // repository is queried twice when the fragment first appears.
        adapter.setRecords(loadRecords());
        adapter.notifyDataSetChanged();
        recyclerView.setVisibility(records.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        super.onResume();
    }

    private void setupAdView(View view) {
        AdView mAdView = (AdView) view.findViewById(R.id.adView);


        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("24D6676F3F3F0947535E93A2B1E1EBB3")
                .build();
        mAdView.loadAd(adRequest);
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
