/*
 * Row view holder that caches child views by id and offers setters that find a child and change
 * its text, colour, image, click handling or visibility in one call. Every setter goes through
 * findView, so repeated binds of a recycled row look each id up only once.
 */
package com.pelrorio.chinesephases.adapter;

import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelrorio.chinesephases.utils.ImageUriUtils;

public class ItemViewHolder extends RecyclerView.ViewHolder {
  private View itemView;
  private SparseArray<View> views = new SparseArray<>();

  public static ItemViewHolder inflate(ViewGroup parent, int layoutId) {
    // Inflated with no root, so the view is not attached to parent here; RecyclerView attaches it
    // later.
    return new ItemViewHolder(View.inflate(parent.getContext(), layoutId, null));
  }

  public ItemViewHolder(View itemView) {
    super(itemView);
    this.itemView = itemView;
  }

  /**
   * Stores the first lookup for each id; an id not found caches null and is searched again on the
   * next call. The cast is unchecked, so asking for the wrong view type fails with
   * ClassCastException where the result is used.
   */
  @SuppressWarnings("unchecked")
  public <T extends View> T findView(int id) {
    View child = views.get(id);
    if (child == null) {
      child = this.itemView.findViewById(id);
      views.put(id, child);
    }
    return (T) child;
  }

  public View getItemView() {
    return itemView;
  }

  public void setText(int id, String value) {
    ((TextView) findView(id)).setText(value);
  }

  public void setStrikeThrough(int id, boolean b) {
    TextView view = findView(id);
    TextPaint textPaint = view.getPaint();
    // Replaces all paint flags, so any other flag such as underline is cleared; anti-aliasing is
    // kept in both cases.
    textPaint.setFlags(b ? Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG
        : Paint.ANTI_ALIAS_FLAG);
  }

  public void setSpannableText(int id, SpannableStringBuilder spb) {
    ((TextView) findView(id)).setText(spb);
  }

  public void setTextColor(int id, int color) {
    ((TextView) findView(id)).setTextColor(color);
  }

  public void setBackgroundColor(int id, int color) {
    findView(id).setBackgroundColor(color);
  }

  public void setBackgroundResource(int id, int resource) {
    findView(id).setBackgroundResource(resource);
  }

  public void setImageResource(int id, int resource) {
    ((ImageView) findView(id)).setImageResource(resource);
  }

  public void setImageUrl(int id, String url) {
    SimpleDraweeView img = findView(id);
    img.setImageURI(Uri.parse(ImageUriUtils.toImageUri(url)));
  }

  public void setImageUrlWithRatio(int id, String url, float ratio) {
    SimpleDraweeView img = findView(id);
    img.setAspectRatio(ratio);
    img.setImageURI(Uri.parse(ImageUriUtils.toImageUri(url)));
  }

  public void setTagAndOnClick(int id, Object tag, View.OnClickListener listener) {
    View v = findView(id);
    v.setTag(tag);
    v.setOnClickListener(listener);
  }

  public void setSelected(int id, boolean isSelected) {
    findView(id).setSelected(isSelected);
  }

  public void setVisible(int id, boolean visible) {
    // A hidden view uses INVISIBLE and so keeps its space in the layout.
    findView(id).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
  }
}
