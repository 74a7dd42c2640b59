/*
 * Drives a RecyclerView of menu rows from a list of AdapterItem objects. The constructor gives
 * each distinct item class a view type id and keeps the first item of that class as a factory.
 * onCreateViewHolder asks that item to create the holder and links the holder back to this
 * adapter; onBindViewHolder lets the item at the position bind it. A click on any holder calls
 * selectItem, which moves the selected flag and tells the SelectionListener. The drag callbacks
 * from the sliding navigation library are accepted but do nothing.
 */
package com.obdalia.aadharcarddetails.menu;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.yarolegovich.slidingrootnav.callback.DragListener;
import com.yarolegovich.slidingrootnav.callback.DragStateListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemAdapter extends RecyclerView.Adapter
        implements DragListener, DragStateListener {

  abstract static class ItemHolder extends RecyclerView.ViewHolder
      implements View.OnClickListener {

    /**
     * Set by createHolder right after the item creates the holder, and onClick relies on it, so
     * every holder must be made through this adapter.
     */
    private ItemAdapter adapter;

    public ItemHolder(View itemView) {
      super(itemView);
      itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      adapter.selectItem(getAdapterPosition());
    }
    
  }
  
  public interface SelectionListener {
    void onItemSelected(int position);
  }
  
  private List<AdapterItem> items;
  
  /**
   * Filled once in the constructor, so the set of item classes in the list must not change
   * afterwards; a new class would have no type id.
   */
  private Map<Class<? extends AdapterItem>,Integer> typeIds;
  private SparseArray<AdapterItem> itemsByType;
  private SelectionListener listener;
  
  public ItemAdapter(List<AdapterItem> items) {
    this.items = items;
    typeIds = new HashMap<>();
    itemsByType = new SparseArray<>();
    buildTypeIndex();
  }
  
  public void setSelectionListener(SelectionListener listener) {
    this.listener = listener;
  }
  
  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The lookup uses the exact runtime class, so a subclass of an item class gets a type of its
    // own.
    return typeIds.get(items.get(position).getClass());
  }

  @Override
  public void onDragEnd(boolean isMenuOpened) {

  }

  @Override
  public void onDragStart() {

  }

  @Override
  public void onDrag(float progress) {

  }

  public void bindHolder(ItemHolder holder, int position) {
    items.get(position).bindViewHolder(holder);
  }
  
  public ItemHolder createHolder(ViewGroup parent, int viewType) {
    // Any item of the class can create the holder because creation does not use the item's own
    // data; the item at the position binds it later.
    ItemAdapter.ItemHolder holder = itemsByType.get(viewType).createViewHolder(parent);
    holder.adapter = this;
    return holder;
  }
  
  /**
   * Non-selectable items are ignored completely. Otherwise the first selected item found is
   * cleared and redrawn, then the tapped item is set and redrawn. For example, with item 2
   * selected, tapping 4 clears 2, sets 4 and passes 4 to the listener. Tapping an already selected
   * item clears and sets it again and still notifies the listener.
   */
  public void selectItem(int position) {
    AdapterItem item = items.get(position);
    if (!item.isSelectable()) {
      return;
    }
    for (int i = 0; i < items.size(); i++) {
      AdapterItem it = items.get(i);
      if (it.isSelected()) {
        it.setSelected(false);
        notifyItemChanged(i);
        break;
      }
    }
    item.setSelected(true);
    notifyItemChanged(position);
    
    if (listener != null) {
      listener.onItemSelected(position);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup container, int viewType) {
    return createHolder(container, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindHolder((ItemHolder)holder, position);
  }
  
  // Assigns one view type per distinct item class, remembering a sample item for each type.
  private void buildTypeIndex() {
    // Ids follow the order classes first appear: [OptionItem, DividerItem, OptionItem] gives
    // OptionItem 0 and DividerItem 1, and itemsByType keeps the first OptionItem under 0.
    int typeId = 0;
    for (AdapterItem item : items) {
      if (!typeIds.containsKey(item.getClass())) {
        typeIds.put(item.getClass(), typeId);
        itemsByType.put(typeId, item);
        typeId++;
      }
    }
  }

}
