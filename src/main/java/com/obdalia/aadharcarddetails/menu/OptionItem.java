/*
 * A selectable menu row with an icon and a title, inflated from item_option. The chainable setters
 * store a text color and an icon tint for the selected and unselected states. bind applies the
 * pair that matches the selected flag, which ItemAdapter.selectItem sets.
 */
package com.obdalia.aadharcarddetails.menu;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdalia.aadharcarddetails.R;

public class OptionItem extends AdapterItem<OptionItem.OptionHolder> {
  
  static class OptionHolder extends ItemAdapter.ItemHolder {

    private ImageView iconView;
    private TextView titleView;
    
    public OptionHolder(View itemView) {
      super(itemView);
      iconView = (ImageView) itemView.findViewById(R.id.icon);
      titleView = (TextView) itemView.findViewById(R.id.title);
    }
    
  }
  
  private String title;
  private Drawable icon;
  /**
   * These colors stay 0 until their setters are called, and 0 as an ARGB int is fully transparent,
   * so title text bound with an unset color is invisible.
   */
  private int selectedTextColor;
  private int selectedTint;
  private int unselectedTextColor;
  private int unselectedTint;
  
  public OptionItem(Drawable icon, String title) {
    this.icon = icon;
    this.title = title;
  }
  
  /**
   * Each setter returns this so that calls can be chained after the constructor.
   */
  public OptionItem setSelectedTextColor(int selectedTextColor) {
    this.selectedTextColor = selectedTextColor;
    return this;
  }
  
  public OptionItem setSelectedTint(int selectedTint) {
    this.selectedTint = selectedTint;
    return this;
  }
  
  public OptionItem setUnselectedTextColor(int unselectedTextColor) {
    this.unselectedTextColor = unselectedTextColor;
    return this;
  }
  
  public OptionItem setUnselectedTint(int unselectedTint) {
    this.unselectedTint = unselectedTint;
    return this;
  }
  
  @Override
  public OptionHolder createViewHolder(ViewGroup parent) {
    return inflateHolder(parent);
  }

  /**
   * selected is read at bind time, so a row restyles only when the adapter rebinds it; selectItem
   * calls notifyItemChanged for exactly that reason.
   */
  public void bind(OptionHolder holder) {
    holder.titleView.setText(title);
    holder.iconView.setImageDrawable(icon);
    holder.titleView.setTextColor(selected ? selectedTextColor : unselectedTextColor);
    holder.iconView.setColorFilter(selected ? selectedTint : unselectedTint);
  }

  /**
   * attachToRoot is false because the RecyclerView attaches the row view itself.
   */
  public OptionHolder inflateHolder(ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_option, parent, false);
    return new OptionHolder(view);
  }

  @Override
  public void bindViewHolder(OptionHolder holder) {
    bind(holder);
  }
  
}
