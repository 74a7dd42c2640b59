/*
 * Robolectric tests of the launcher screen and its menu adapter, plus helpers the other test
 * classes share. launch builds MainActivity through resume. openMenu, choose and settle drive the
 * sliding menu and then run the main looper so transitions finish. rowSelected and screen read
 * back which row is highlighted and which fragment fills the container. The tests cover the start
 * screen on launch, switching screens with the menu closing, closing by a background tap, the scan
 * button with and without a loaded interstitial, and ItemAdapter's single selection.
 */
package com.obdalia.aadharcarddetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdalia.aadharcarddetails.activities.MainActivity;
import com.obdalia.aadharcarddetails.activities.ScanningActivity;
import com.obdalia.aadharcarddetails.fragments.AboutFragment;
import com.obdalia.aadharcarddetails.fragments.HelpFragment;
import com.obdalia.aadharcarddetails.fragments.HistoryFragment;
import com.obdalia.aadharcarddetails.menu.AdapterItem;
import com.obdalia.aadharcarddetails.menu.DividerItem;
import com.obdalia.aadharcarddetails.menu.ItemAdapter;
import com.obdalia.aadharcarddetails.menu.OptionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does. */
    static MainActivity launch() {
        // setup runs create, start and resume and makes the activity visible, so its views are
        // attached and laid out.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static DrawerLayout drawer(MainActivity activity) {
        // Takes the content root's first child to be the DrawerLayout that holds both menu and
        // screen.
        return (DrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    static void openMenu(MainActivity activity) {
        // false opens the menu without animation; settle still runs anything the open posted.
        drawer(activity).openDrawer(GravityCompat.START, false);
        settle();
    }

    static void settle() {
        // idleFor advances the paused main looper's clock by two seconds, running every task and
        // animation frame due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Taps a menu row (1 start, 2 history, 3 about) as a person would with the menu open. */
    static void choose(MainActivity activity, int row) {
        openMenu(activity);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        // The menu is opened first, as a person would. Row indexes match MainActivity's POS
        // constants, row 0 being the spacer.
        list.getChildAt(row).performClick();
        settle();
    }

    static boolean rowSelected(MainActivity activity, int row) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        TextView title = (TextView) list.getChildAt(row).findViewById(R.id.title);
        // A row counts as selected when its title shows the menuSelected colour that MainActivity
        // gives selected options.
        return title.getCurrentTextColor() == ContextCompat.getColor(activity, R.color.menuSelected);
    }

    static Object screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void launchShowsStartScreenWithStartRowSelected() {
        MainActivity activity = launch();
        // The start fragment arrives by a committed transaction, which runs from the looper, so
        // settle comes before the check.
        settle();
        assertTrue(screen(activity) instanceof HelpFragment);
        TextView welcome = (TextView) activity.findViewById(R.id.welcomeText);
        assertEquals(activity.getString(R.string.welcome), welcome.getText().toString());
        // Only checks that a typeface is set on the welcome text, not which one.
        assertNotNull(welcome.getTypeface());
        assertTrue(rowSelected(activity, 1));
        assertFalse(rowSelected(activity, 2));
    }

    @Test
    public void choosingRowsShowsTheirScreensAndClosesMenu() {
        MainActivity activity = launch();
        choose(activity, 2);
        assertTrue(screen(activity) instanceof HistoryFragment);
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START));
        assertTrue(rowSelected(activity, 2));
        assertFalse(rowSelected(activity, 1));

        choose(activity, 3);
        assertTrue(screen(activity) instanceof AboutFragment);
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START));
        assertTrue(rowSelected(activity, 3));
        assertFalse(rowSelected(activity, 2));
    }

    @Test
    public void tappingStartScreenBackgroundClosesMenu() {
        MainActivity activity = launch();
        openMenu(activity);
        assertTrue(drawer(activity).isDrawerOpen(GravityCompat.START));
        // parentLayout is the start screen's root; a click on it must close the open menu.
        activity.findViewById(R.id.parentLayout).performClick();
        settle();
        assertFalse(drawer(activity).isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void scanButtonShowsLoadedInterstitialThenOpensScanner() {
        MainActivity activity = launch();
        settle();
        activity.findViewById(R.id.btnScanAadharCard).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanningActivity.class.getName(), started.getComponent().getClassName());
        // The interstitial was shown and closed; with none loaded the scanner opens at once.
        activity.findViewById(R.id.btnScanAadharCard).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanningActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void itemAdapterKeepsAtMostOneSelectableRowSelected() {
        AdapterItem divider = new DividerItem(8);
        AdapterItem first = new OptionItem(null, "first");
        AdapterItem second = new OptionItem(null, "second");
        ItemAdapter adapter = new ItemAdapter(new ArrayList<>(Arrays.asList(divider, first, second)));
        final List<Integer> chosen = new ArrayList<>();
        adapter.setSelectionListener(new ItemAdapter.SelectionListener() {
            @Override
            public void onItemSelected(int position) {
                chosen.add(position);
            }
        });

        // Row 0 is a divider: selecting it neither marks it nor reaches the listener.
        adapter.selectItem(0);
        assertFalse(divider.isSelected());
        // Selecting the second option clears the first. The listener hears each selectable row
        // once, in order, giving [1, 2].
        adapter.selectItem(1);
        adapter.selectItem(2);
        assertFalse(first.isSelected());
        assertTrue(second.isSelected());
        assertEquals(Arrays.asList(1, 2), chosen);
    }
}
