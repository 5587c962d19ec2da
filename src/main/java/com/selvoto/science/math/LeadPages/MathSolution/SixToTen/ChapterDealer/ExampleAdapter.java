/*
 * Feeds an animated expandable list where each group is a titled header and each child row shows
 * one or two clickable labels taken from a KoseDekhiModel. setData must be called with the group
 * list before the list asks for counts or views, since every lookup indexes into it directly. Rows
 * are inflated once and reused through holders stored as view tags. Tapping either child label
 * passes the text it currently shows to MathChapter.JumpToWebviewer.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.ChapterDealer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvoto.science.math.Adapter.MathAdapters.AnimatedExpandableListView;
import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;
import com.selvoto.science.math.Models.Math.KoseDekhiModel;
import com.selvoto.science.math.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for our list of {@link GroupItem}s.
 */
public class ExampleAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
  private LayoutInflater inflater;

  /**
   * Held by reference, so changes the caller makes to this list show up on the next count or view
   * request.
   */
  private List<GroupItem> items;

  public static class GroupItem {
    public String title;
    public List<ChildItem> childItems=new ArrayList<>();
  }

  public interface clickEvents {
     void onHolderSelect(String holderText);
  }

  public static class ChildItem {
      public KoseDekhiModel title;
  }

  public static class ChildHolder {
    public TextView title;
    public TextView titleOne;
    public LinearLayout linearLayout;
  }

  public static class GroupHolder {
    public TextView title;
  }

  public ExampleAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  public void setData(List<GroupItem> items) {
    this.items = items;
  }

  @Override public ChildItem getChild(int groupPosition, int childPosition) {
    return items.get(groupPosition).childItems.get(childPosition);
  }

  @Override public long getChildId(int groupPosition, int childPosition) {
    // Ids are only positions within the group, so with hasStableIds returning true an id follows
    // the slot rather than the item.
    return childPosition;
  }

  /**
   * Builds the holder and click listeners only when convertView is null. A reused view gets its
   * holder back from the tag and is only rebound.
   */
  @Override public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
      View convertView, ViewGroup parent) {

    final ChildHolder holder;
    final ChildItem item = getChild(groupPosition, childPosition);

    if (convertView == null) {
      holder = new ChildHolder();
      convertView = inflater.inflate(R.layout.list_item, parent, false);
      holder.title = (TextView) convertView.findViewById(R.id.textTitleitem);
      holder.titleOne=(TextView)  convertView.findViewById(R.id.textTitleone);
      holder.linearLayout=(LinearLayout)convertView.findViewById(R.id.seperator);

      // The listener reads the label text at click time, not at creation. After the view is reused
      // for another child, it still sends the text now displayed.
      holder.title.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MathChapter.JumpToWebviewer(holder.title.getText().toString());
        }
      });

      holder.titleOne.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          MathChapter.JumpToWebviewer(holder.titleOne.getText().toString());
        }
      });

      convertView.setTag(holder);
    } else {
      holder = (ChildHolder) convertView.getTag();
    }

    holder.title.setText(item.title.getNumber1());

    // When the model has no second number, the second label and the separator are both hidden.
    // They are shown again explicitly because a reused view may carry GONE from an earlier child.
    if(item.title.getNumber2()!=null){
      holder.titleOne.setText(item.title.getNumber2());
      holder.titleOne.setVisibility(View.VISIBLE);
      holder.linearLayout.setVisibility(View.VISIBLE);
    }else {
      holder.titleOne.setVisibility(View.GONE);
      holder.linearLayout.setVisibility(View.GONE);
    }
    return convertView;
  }

  @Override public int getRealChildrenCount(int groupPosition) {
    return items.get(groupPosition).childItems.size();
  }

  @Override public GroupItem getGroup(int groupPosition) {
    return items.get(groupPosition);
  }

  @Override public int getGroupCount() {
    return items.size();
  }

  @Override public long getGroupId(int groupPosition) {
    return groupPosition;
  }

  @Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
      ViewGroup parent) {
    GroupHolder holder;
    GroupItem item = getGroup(groupPosition);
    // Same reuse pattern as the child rows, with only a title to bind.
    if (convertView == null) {
      holder = new GroupHolder();
      convertView = inflater.inflate(R.layout.group_item, parent, false);
      holder.title = (TextView) convertView.findViewById(R.id.textTitle);
      convertView.setTag(holder);
    } else {
      holder = (GroupHolder) convertView.getTag();
    }
    holder.title.setText(item.title);
    return convertView;
  }

  @Override public boolean hasStableIds() {
    return true;
  }

  @Override public boolean isChildSelectable(int arg0, int arg1) {
    return true;
  }
}
