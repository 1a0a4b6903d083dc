/*
 * Sets a list view's height to the measured total of all its rows plus dividers, so it shows every
 * row at once instead of scrolling.
 */
package com.obrobex.teekeh;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

 public static void setListViewHeightBasedOnChildren(ListView listView) {
  View view;
  ListAdapter adapter = listView.getAdapter();
  if (adapter == null) {
   return;
  }
  // The mode is UNSPECIFIED, so each row is measured at its natural size and the list's current
  // width does not constrain it.
  int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
  int totalHeight = 0;
  for (int i = 0; i < adapter.getCount(); i++) {
   view = adapter.getView(i, null, listView);
   view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
   totalHeight +=  view.getMeasuredHeight();
   // Two extra pixels are added after the first row only. For example, three rows of 50 give 152.
   totalHeight +=  i==0?2:0;
  }
  ViewGroup.LayoutParams params = listView.getLayoutParams();
  // There is one divider between each pair of rows, so 152 with dividers of 1 becomes 154. An
  // empty adapter gets a height of 0 because max keeps the divider count from going negative.
  params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
  listView.setLayoutParams(params);
  listView.requestLayout();
 }

}
