/*
 * Builds the launcher screen from three pieces: a list of menu rows (a spacer, then one option per
 * menu_titles entry) fed to ItemAdapter, a sliding menu injected around the layout, and a
 * container whose fragment is swapped on each selection. ItemAdapter reports a tapped option back
 * through onItemSelected. That method maps the row to a fragment, replaces the container's content
 * and closes the menu. The adapter also receives the menu's drag and drag-state events. Start is
 * selected in code at the end of onCreate, so the start screen appears on launch.
 */
package com.obdalia.aadharcarddetails.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.obdalia.aadharcarddetails.R;
import com.obdalia.aadharcarddetails.fragments.AboutFragment;
import com.obdalia.aadharcarddetails.fragments.HelpFragment;
import com.obdalia.aadharcarddetails.fragments.HistoryFragment;
import com.obdalia.aadharcarddetails.menu.AdapterItem;
import com.obdalia.aadharcarddetails.menu.DividerItem;
import com.obdalia.aadharcarddetails.menu.ItemAdapter;
import com.obdalia.aadharcarddetails.menu.OptionItem;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher activity: the sliding menu of start, history and about screens, and the container that
 * shows the chosen one.
 */
public class MainActivity extends AppCompatActivity implements ItemAdapter.SelectionListener {

    // Row 0 is the spacer above the options.
    private static final int POS_START = 1;
    private static final int POS_HISTORY = 2;
    private static final int POS_ABOUT = 3;

    private SlidingRootNav slidingRootNav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String[] titles = getResources().getStringArray(R.array.menu_titles);
        // Icons are indexed alongside titles, so menu_titles must have no more than three entries,
        // in start, history, about order.
        int[] icons = {R.drawable.ic_menu_start, R.drawable.ic_menu_history, R.drawable.ic_menu_about};
        int selected = ContextCompat.getColor(this, R.color.menuSelected);
        int unselected = ContextCompat.getColor(this, R.color.menuUnselected);
        List<AdapterItem> items = new ArrayList<>();
        // The spacer takes row 0, which pushes the options to rows 1 to 3 and is why POS_START is
        // 1.
        items.add(new DividerItem(48));
        for (int i = 0; i < titles.length; i++) {
            items.add(new OptionItem(ContextCompat.getDrawable(this, icons[i]), titles[i])
                    .setSelectedTextColor(selected)
                    .setSelectedTint(selected)
                    .setUnselectedTextColor(unselected)
                    .setUnselectedTint(unselected));
        }
        ItemAdapter adapter = new ItemAdapter(items);
        adapter.setSelectionListener(this);

        slidingRootNav = new SlidingRootNavBuilder(this)
                .withMenuLayout(R.layout.menu_left_drawer)
                .addDragListener(adapter)
                .addDragStateListener(adapter)
                .inject();

        RecyclerView list = (RecyclerView) findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        // This runs after slidingRootNav is assigned, because selecting a row calls
        // onItemSelected, which closes the menu through that field.
        adapter.selectItem(POS_START);
    }

    @Override
    public void onItemSelected(int position) {
        Fragment screen;
        switch (position) {
            case POS_HISTORY:
                screen = HistoryFragment.newInstance();
                break;
            case POS_ABOUT:
                screen = AboutFragment.newInstance();
                break;
            // POS_START and any position not matched above land here and show the start (help)
            // screen.
            default:
                screen = HelpFragment.newInstance();
                break;
        }
        // replace drops whatever fragment the container held, so only one screen is attached at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).commit();
        closeMenu();
    }

    public void closeMenu() {
        slidingRootNav.closeMenu();
    }
}
