// Stand-in for the sliding menu library (com.yarolegovich.slidingrootnav), which is not served
// here. It hands on to the support library's DrawerLayout: inject() moves the activity's content
// into a DrawerLayout whose start drawer is the menu layout, opened by a swipe from the edge.
package com.yarolegovich.slidingrootnav;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yarolegovich.slidingrootnav.callback.DragListener;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.ArrayList;
import java.util.List;

public class SlidingRootNavBuilder {

    private final Activity activity;
    private int menuLayoutRes;
    private final List<DragListener> dragListeners = new ArrayList<>();
    private final List<DragStateListener> dragStateListeners = new ArrayList<>();

    public SlidingRootNavBuilder(Activity activity) {
        this.activity = activity;
    }

    public SlidingRootNavBuilder withMenuLayout(int layoutResource) {
        menuLayoutRes = layoutResource;
        return this;
    }

    public SlidingRootNavBuilder addDragListener(DragListener dragListener) {
        dragListeners.add(dragListener);
        return this;
    }

    public SlidingRootNavBuilder addDragStateListener(DragStateListener dragStateListener) {
        dragStateListeners.add(dragStateListener);
        return this;
    }

    public SlidingRootNav inject() {
        ViewGroup contentParent = (ViewGroup) activity.findViewById(android.R.id.content);
        View content = contentParent.getChildAt(0);
        contentParent.removeView(content);

        // Unlike the library, which moves the content aside to uncover the menu beneath it, this
        // drawer slides the menu over the content.
        final DrawerLayout drawer = new DrawerLayout(activity);
        drawer.addView(content, new DrawerLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        View menu = LayoutInflater.from(activity).inflate(menuLayoutRes, drawer, false);
        drawer.addView(menu, new DrawerLayout.LayoutParams(
                menu.getLayoutParams().width, ViewGroup.LayoutParams.MATCH_PARENT, GravityCompat.START));
        contentParent.addView(drawer);

        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                for (DragListener listener : dragListeners) {
                    listener.onDrag(slideOffset);
                }
            }

            @Override
            public void onDrawerStateChanged(int newState) {
                for (DragStateListener listener : dragStateListeners) {
                    if (newState == DrawerLayout.STATE_IDLE) {
                        listener.onDragEnd(drawer.isDrawerOpen(GravityCompat.START));
                    } else if (newState == DrawerLayout.STATE_DRAGGING) {
                        listener.onDragStart();
                    }
                }
            }
        });
        // The library's closeMenu() slides the menu shut with its animation.
        return new SlidingRootNav() {
            @Override
            public void closeMenu() {
                // Closed at once, without the slide animation.
                drawer.closeDrawer(GravityCompat.START, false);
            }
        };
    }
}
