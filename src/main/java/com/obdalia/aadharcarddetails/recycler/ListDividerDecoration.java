/*
 * Draws the theme's listDivider drawable between the items of a RecyclerView. The constructor
 * reads the drawable from the theme. getItemOffsets reserves space after each item, below it for a
 * vertical list and to the right for a horizontal one, sized by the drawable's intrinsic height or
 * width. onDraw then paints the drawable beside each attached child. The orientation must be
 * LinearLayout.HORIZONTAL or LinearLayout.VERTICAL.
 */
package com.obdalia.aadharcarddetails.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

public class ListDividerDecoration extends RecyclerView.ItemDecoration{

	/**
	 * The array holds a single attribute, so index 0 in the constructor refers to listDivider.
	 */
	private static final int[] ATTRS = new int[]{
		    android.R.attr.listDivider
	};
	
	private int orientation;
	private Drawable divider;

	public ListDividerDecoration(Context context, int orientation) {
		 TypedArray a = context.obtainStyledAttributes(ATTRS);
		 divider = a.getDrawable(0);
		 // Returns the TypedArray to the system; the drawable that was read stays usable.
		 a.recycle();
		 setOrientation(orientation);
	}

	
	/**
	 * Sets the orientation for this divider.
	 *
	 * @param orientation to be set
	 */
	public void setOrientation(int orientation){
		// Any other value throws, so the if/else branches in the offset and draw methods only ever
		// see these two values.
		if (orientation != LinearLayout.HORIZONTAL && orientation != LinearLayout.VERTICAL) {
			throw new IllegalArgumentException("invalid orientation");
		}
		this.orientation = orientation;
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
		if (orientation == LinearLayout.VERTICAL) {
            // For example, a divider with an intrinsic height of 2 px adds 2 px below every item,
            // including the last one.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
	}
	
	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state){
		// onDraw paints under the item views, unlike onDrawOver.
		if (orientation == LinearLayout.VERTICAL) {
            drawVerticalDividers(c, parent);
        } else {
            drawHorizontalDividers(c, parent);
        }
	}
	
    public void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        // The divider spans the parent's width minus its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Only the attached, laid-out children are counted, so dividers are drawn just for the
        // items on screen.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // With a child bottom of 300, a bottomMargin of 8 and a divider height of 2, the
            // bounds run from 308 to 310.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }

    public void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)child.getLayoutParams();
            // The horizontal case mirrors the vertical one: the divider starts past the child's
            // right edge and margin and spans the parent's height minus its padding.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
