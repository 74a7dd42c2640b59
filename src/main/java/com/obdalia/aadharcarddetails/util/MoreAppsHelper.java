/*
 * Sends a view intent for the more_apps_url string to whatever app handles it. When none does, the
 * ActivityNotFoundException is swallowed, so the tap has no effect.
 */
package com.obdalia.aadharcarddetails.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obdalia.aadharcarddetails.R;

public class MoreAppsHelper {

    /**
     * Opens the maker's store page. If no app can open it, nothing happens.
     */
    public static void openMoreApps(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.more_apps_url))));
        } catch (ActivityNotFoundException e) {
            // No app available to open the link.
        }
    }
}
