/*
 * Generic RecyclerView adapter that hands layout choice and binding to a caller-supplied binder,
 * with an optional typed binder for rows of several kinds. RecyclerView calls onCreateViewHolder
 * and onBindViewHolder, which forward to the public create and bind methods, so every holder is an
 * ItemViewHolder.
 */
package com.pelrorio.chinesephases.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

public class ItemAdapter<T> extends RecyclerView.Adapter {
  private List<T> items;

  private ItemBinder<T> binder;
  private TypedItemBinder<T> typeBinder;

  public ItemAdapter(List<T> items, ItemBinder<T> binder) {
    this.items = items;
    this.binder = binder;
  }

  public ItemAdapter(List<T> items, TypedItemBinder<T> binder) {
    this.items = items;
    this.typeBinder = binder;
    // The typed binder is also stored as the plain binder, so layout lookup and binding take one
    // path whichever constructor was used.
    this.binder = typeBinder;
  }

  @Override
  public int getItemViewType(int position) {
    // A plain binder gives type 0 for every row; a typed binder returning 1 at position 3 makes
    // getLayoutId and bind both receive 1 for that row.
    return typeBinder != null ? typeBinder.getItemType(position) : 0;
  }

  public ItemViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
    int layoutId = binder.getLayoutId(itemType);
    return ItemViewHolder.inflate(parent, layoutId);
  }

  public void bindItemViewHolder(ItemViewHolder holder, int position) {
    binder.bind(items.get(position), holder, position, getItemViewType(position));
  }

  @Override
  public int getItemCount() {
    // A null list counts as empty, so nothing is created or bound.
    return items == null ? 0 : items.size();
  }

  public void setItems(List<T> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
    return createItemViewHolder(parent, itemType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItemViewHolder((ItemViewHolder) holder, position);
  }

  public interface ItemBinder<T> {
    int getLayoutId(int itemType);

    void bind(T item, ItemViewHolder holder, int position, int itemType);
  }

  public interface TypedItemBinder<T> extends ItemBinder<T> {
    int getItemType(int position);
  }
}
