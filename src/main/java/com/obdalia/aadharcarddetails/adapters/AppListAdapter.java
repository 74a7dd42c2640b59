/*
 * Lists the about screen's app names, one item_app row each, and keeps the matching store links. A
 * row's position indexes URL_LINKS, so both arrays must stay in step.
 */
package com.obdalia.aadharcarddetails.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.obdalia.aadharcarddetails.R;

/**
 * Rows of the about screen's app list. URL_LINKS holds each row's link, in the order of the
 * app_list_names array.
 */
public class AppListAdapter extends ArrayAdapter<String> {

    public static String[] URL_LINKS = {
            "market://details?id=com.obdalia.aadharcarddetails",
            "market://search?q=pub:Obdalia"
    };

    public AppListAdapter(Context context) {
        super(context, R.layout.item_app, context.getResources().getStringArray(R.array.app_list_names));
    }
}
