/*
 * A menu row that is a blank view of fixed height. It cannot be selected, and binding it does
 * nothing.
 */
package com.obdalia.aadharcarddetails.menu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class DividerItem extends AdapterItem<DividerItem.DividerHolder> {

  static class DividerHolder extends ItemAdapter.ItemHolder {
    public DividerHolder(View itemView) {
      super(itemView);
    }
  }

  private int height;

  /**
   * height is in dp; inflateHolder multiplies it by the screen density. For example, 8 at density
   * 2.0 gives 16 px, and because the cast truncates, 3 at density 1.5 gives 4 px (4.5 becomes 4).
   */
  public DividerItem(int height) {
    this.height = height;
  }

  /**
   * Returning false makes ItemAdapter.selectItem ignore taps on dividers.
   */
  @Override
  public boolean isSelectable() {
    return false;
  }

  @Override
  public DividerHolder createViewHolder(ViewGroup parent) {
    return inflateHolder(parent);
  }

  public void bind(DividerHolder holder) {
  }

  public DividerHolder inflateHolder(ViewGroup parent) {
    Context ctx = parent.getContext();
    View view = new View(ctx);
    float density = ctx.getResources().getDisplayMetrics().density;
    int heightInPixels = (int)(density * height);
    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInPixels));
    return new DividerHolder(view);
  }

  @Override
  public void bindViewHolder(DividerHolder holder) {
    bind(holder);
  }
}
