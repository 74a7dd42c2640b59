/*
 * Shows an about screen with a list of links and two tappable views. onCreateView stores the host
 * activity as context, inflates the layout, then wires the buttons and the list. Tapping a list
 * row opens the URL at that same position in AppListAdapter.URL_LINKS with a view intent. Of the
 * two click targets, one opens the more-apps page through MoreAppsHelper and the other asks
 * MainActivity to close its menu.
 */
package com.obdalia.aadharcarddetails.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obdalia.aadharcarddetails.R;
import com.obdalia.aadharcarddetails.activities.MainActivity;
import com.obdalia.aadharcarddetails.adapters.AppListAdapter;
import com.obdalia.aadharcarddetails.util.MoreAppsHelper;

public class AboutFragment extends Fragment implements View.OnClickListener{


    public AboutFragment() {
    }

    AppListAdapter adapter;
    private ListView listView;
    private Context context;


    public static AboutFragment newInstance() {
        AboutFragment fragment = new AboutFragment();
        return fragment;
    }

    /**
     * The adapter is built with the context set in onCreateView, so this must run after that
     * assignment.
     */
    private void setupList(View view) {
        adapter = new AppListAdapter(context);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Handle ListView touch events.
                openLink(position);

            }
        });
    }


    private void setupButtons (View view) {
        View buttonMoreApps = view.findViewById(R.id.otherApps);
        buttonMoreApps.setOnClickListener(this);

        view.findViewById(R.id.lLayoutMoreApps).setOnClickListener(this);
    }

    /**
     * The row position indexes URL_LINKS directly, so row N of the adapter must match entry N of
     * that array. If no installed app can handle the ACTION_VIEW intent, the exception is caught
     * and the tap does nothing.
     */
    private void openLink(int position) {
        String link = AppListAdapter.URL_LINKS[position];

        try {
            startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
           // No app available to open the link.
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Set before the setup calls because setupList passes it to the adapter and onClick hands
        // it to MoreAppsHelper.
        context = getActivity();
        View view = inflater.inflate(R.layout.activity_about_layout, container,false);
        setupButtons(view);
        setupList(view);
        return view;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.otherApps:
                MoreAppsHelper.openMoreApps(context);
                break;
            case R.id.lLayoutMoreApps:
                // The cast requires the host activity to be MainActivity; any other host throws
                // ClassCastException on this tap.
                MainActivity mainActivity = ((MainActivity)getActivity());
                mainActivity.closeMenu();
                break;
            default:
                break;
        }
    }

}
