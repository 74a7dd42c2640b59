/*
 * Base type for one row of the menu list. It holds a selected flag and leaves each subclass to
 * create and bind its own holder type. Rows are selectable unless a subclass overrides
 * isSelectable.
 */
package com.obdalia.aadharcarddetails.menu;

import android.view.ViewGroup;

public abstract class AdapterItem<T extends ItemAdapter.ItemHolder> {
  
  protected boolean selected;
  
  public boolean isSelected() {
    return selected;
  }
  
  public AdapterItem setSelected(boolean selected) {
    this.selected = selected;
    return this;
  }
  
  public boolean isSelectable() {
    return true;
  }
  
  public abstract T createViewHolder(ViewGroup parent);
  
  public abstract void bindViewHolder(T holder);

}
