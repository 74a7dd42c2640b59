/*
 * Turns touches on a RecyclerView into per-item click and long-click callbacks. Each touch that
 * reaches onInterceptTouchEvent is fed to a GestureDetector, and a tap it recognizes calls
 * onItemClick for the child under the finger. A long press fires from the detector's own callback,
 * using the child under the press point. Interception always returns false, so scrolling and the
 * item views still receive every event.
 */
package com.obdalia.aadharcarddetails.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener{
	public interface OnItemClickListener {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }
	
	private OnItemClickListener listener;
    private GestureDetector gestureDetector;
	
	public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
		this.listener = listener;
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true for a tap's up
                // event, which onInterceptTouchEvent treats as a click.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
	}
	@Override
	public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
		View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuiting, events over empty space or with no listener are never given
        // to the detector.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // The position is the adapter position, which can be RecyclerView.NO_POSITION while
            // the adapter is being updated.
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView rv, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}

}
