/*
 * Robolectric tests of the about screen, reached by launching MainActivity and choosing menu row
 * 3. Each app row must show its app_list_names entry and open its URL_LINKS link with ACTION_VIEW,
 * and the other-apps view must open more_apps_url. With no activity able to handle a link, the
 * taps must start nothing. A tap on the more-apps area must leave the menu closed.
 */
package com.obdalia.aadharcarddetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.widget.ListView;
import android.widget.TextView;

import com.obdalia.aadharcarddetails.activities.MainActivity;
import com.obdalia.aadharcarddetails.adapters.AppListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AboutFragmentTest {

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks exactly one tap's
     * launch.
     */
    static void assertOpened(MainActivity activity, String link) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getDataString());
    }

    @Test
    public void rowsAndMoreAppsOpenTheirLinks() {
        MainActivity activity = MainActivityTest.launch();
        MainActivityTest.choose(activity, 3);
        ListView listView = (ListView) activity.findViewById(R.id.listView);
        String[] names = activity.getResources().getStringArray(R.array.app_list_names);
        assertEquals(names.length, listView.getChildCount());
        for (int row = 0; row < names.length; row++) {
            assertEquals(names[row], ((TextView) listView.getChildAt(row)).getText().toString());
            shadowOf(listView).performItemClick(row);
            assertOpened(activity, AppListAdapter.URL_LINKS[row]);
        }
        activity.findViewById(R.id.otherApps).performClick();
        assertOpened(activity, activity.getString(R.string.more_apps_url));

        // With no app to open a link, a tap does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when nothing
        // resolves the intent, so these taps reach the no-handler case.
        shadowOf(listView).performItemClick(0);
        activity.findViewById(R.id.otherApps).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void tappingTheBackgroundClosesTheMenu() {
        MainActivity activity = MainActivityTest.launch();
        MainActivityTest.choose(activity, 3);
        MainActivityTest.openMenu(activity);
        // The menu is opened first so the click has an open menu to close.
        activity.findViewById(R.id.lLayoutMoreApps).performClick();
        assertFalse(MainActivityTest.drawer(activity).isDrawerOpen(GravityCompat.START));
    }
}
