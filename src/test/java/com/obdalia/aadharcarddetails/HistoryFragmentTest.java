/*
 * Robolectric tests of the history screen, reached through menu row 2 of a freshly launched
 * MainActivity. Records are written straight through HistoryRepository into the test application's
 * storage, which starts empty for each test. The screen is checked for row order, the empty view,
 * refresh after a pause, both paths of the scan button, and deletion by uid. Rows are tapped with
 * real touch events, so the list's own touch handling decides what opens.
 */
package com.obdalia.aadharcarddetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obdalia.aadharcarddetails.activities.AadharDetailsActivity;
import com.obdalia.aadharcarddetails.activities.MainActivity;
import com.obdalia.aadharcarddetails.activities.ScanningActivity;
import com.obdalia.aadharcarddetails.database.HistoryRepository;
import com.obdalia.aadharcarddetails.model.AadhaarDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {

    /**
     * Only uid and name are set; every other field stays null, which the deletion test relies on
     * for dob.
     */
    static void save(String uid, String name) {
        AadhaarDetails details = new AadhaarDetails();
        details.userId = uid;
        details.name = name;
        HistoryRepository.save(RuntimeEnvironment.getApplication(), details);
    }

    static RecyclerView list(MainActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.my_recycler_view);
    }

    static String nameInRow(MainActivity activity, int row) {
        return ((TextView) list(activity).getChildAt(row).findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * Down and up share one timestamp and one point, which the view sees as a tap at (x, y) in its
     * own coordinates.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void savedScansAreListedAndATappedRowOpensItsDetails() {
        save("111122223333", "Asha Devi");
        save("444455556666", "Ravi Kumar");
        MainActivity activity = MainActivityTest.launch();
        MainActivityTest.choose(activity, 2);

        RecyclerView list = list(activity);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        // Rows appear in the order the records were saved.
        assertEquals(2, list.getChildCount());
        assertEquals("Asha Devi", nameInRow(activity, 0));
        assertEquals("Ravi Kumar", nameInRow(activity, 1));

        View second = list.getChildAt(1);
        // This is the second row's centre in the list's coordinates; with the row's top at 100 and
        // its height 60, y is 130.
        float x = second.getLeft() + second.getWidth() / 2f;
        float y = second.getTop() + second.getHeight() / 2f;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        touch(list, MotionEvent.ACTION_UP, x, y);
        // The tap must open the details screen carrying the tapped record, identified by its uid.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AadharDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("444455556666", ((AadhaarDetails) started.getSerializableExtra("response_data_model")).userId);
    }

    @Test
    public void emptyHistoryShowsTheEmptyView() {
        MainActivity activity = MainActivityTest.launch();
        MainActivityTest.choose(activity, 2);
        assertEquals(View.GONE, list(activity).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void scanSavedWhileAwayIsListedOnReturn() {
        // The controller is kept so the activity can be paused and resumed around the save.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        MainActivityTest.choose(activity, 2);
        controller.pause();
        save("444455556666", "Ravi Kumar");
        controller.resume();
        // Lets work posted during resume run before the list is read.
        MainActivityTest.settle();
        assertEquals(View.VISIBLE, list(activity).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(1, list(activity).getChildCount());
        assertEquals("Ravi Kumar", nameInRow(activity, 0));
    }

    @Test
    public void scanButtonOpensScannerAtOnceThenThroughTheInterstitial() {
        MainActivity activity = MainActivityTest.launch();
        MainActivityTest.choose(activity, 2);
        View scanButton = activity.findViewById(R.id.btnScanAadharCard);
        scanButton.performClick();
        assertEquals(ScanningActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The first scan loaded an interstitial: this tap shows it, and its close opens the scanner.
        scanButton.performClick();
        assertEquals(ScanningActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deleteByUserIdRemovesOnlyThatRecord() {
        save("111122223333", "Asha Devi");
        save("444455556666", "Ravi Kumar");
        // deleteByUserId returns how many records it removed; exactly one matches this uid.
        assertEquals(1, HistoryRepository.deleteByUserId(RuntimeEnvironment.getApplication(), "111122223333"));
        ArrayList<AadhaarDetails> left = HistoryRepository.loadAll(RuntimeEnvironment.getApplication());
        assertEquals(1, left.size());
        assertEquals("444455556666", left.get(0).userId);
        // dob was never set, so it must come back null rather than as empty text.
        assertNull(left.get(0).dob);
    }
}
