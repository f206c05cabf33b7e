/*
 * Feeds a list view with ServiceAppItemInfo rows, each showing the item's model name with the
 * current keyword highlighted by UiUtil.highlightChars. Each row's TextView is kept in a holder
 * stored on the view, so a reused view skips the lookup. Because keyword is read again on every
 * getView, changing it and then refreshing the list re-highlights the visible rows.
 */
package com.lanlelio.activity.service.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hdmst.activity.R;
import com.lanlelio.imp.model.service.ServiceAppItemInfo;
import com.lanlelio.util.UiUtil;

import java.util.List;

public final class ServiceAppAdapter extends BaseAdapter {
  public String keyword;
  private List<ServiceAppItemInfo> listItems;
  private LayoutInflater inflater;    

  static final class ListItemView {    
    public TextView nameView;
  }
  
  public ServiceAppAdapter(Context context, List<ServiceAppItemInfo> listItems, String keyword) {
    this.listItems = listItems;
    inflater = LayoutInflater.from(context);
    this.keyword = keyword;
  }
  
  @Override
  public final int getCount() {
    return listItems.size();
  }

  @Override
  public final Object getItem(int i) {
    return listItems.get(i);
  }

  @Override
  public final long getItemId(int i) {
    // The position doubles as the id, so an id moves with its row if the list is reordered or
    // shrinks.
    return i;
  }

  @Override
  public final View getView(int i, View view, ViewGroup viewgroup) {
    ListItemView listItemView = null;
    if (view == null) {
      listItemView = new ListItemView();
      
      view = inflater.inflate(R.layout.search_list_item, null);
      listItemView.nameView = (TextView) view.findViewById(R.id.search_text);
      
      String name = listItems.get(i).getModelName();
      SpannableStringBuilder builderUser = UiUtil.highlightChars(name, keyword);
      // When highlightChars returns null, the plain name is shown unstyled.
      listItemView.nameView.setText(builderUser == null ? name : builderUser);
      
      // Storing the holder here lets a recycled view reach its TextView through getTag in the else
      // branch without calling findViewById again.
      view.setTag(listItemView);
    }
    else {
      listItemView = (ListItemView) view.getTag();
      
      String name = listItems.get(i).getModelName();
      SpannableStringBuilder builderUser = UiUtil.highlightChars(name, keyword);
      listItemView.nameView.setText(builderUser == null ? name : builderUser);
    }
    
    return view;
  }
}
