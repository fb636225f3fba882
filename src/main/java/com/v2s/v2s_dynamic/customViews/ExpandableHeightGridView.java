/*
 * A GridView that can size itself to its full content height: when the expanded flag is set,
 * onMeasure measures against a practically unbounded AT_MOST height so every row is counted, then
 * stores that height in the layout params; when the flag is not set, measuring is unchanged.
 */
package com.v2s.v2s_dynamic.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

  public ExpandableHeightGridView(Context context) {
    super(context);
  }

  public ExpandableHeightGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  boolean expanded = false;

  public boolean isExpanded()
  {
    return expanded;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    if (isExpanded())
    {
      // measure with the largest possible height so every row is laid out
      int expandSpec = MeasureSpec.makeMeasureSpec( MEASURED_SIZE_MASK, MeasureSpec.AT_MOST);
      super.onMeasure(widthMeasureSpec, expandSpec);

      ViewGroup.LayoutParams params = getLayoutParams();
      // getLayoutParams must be non-null here, so expansion only works once the view has layout
      // params from its parent.
      params.height = getMeasuredHeight();
    }
    else
    {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  public void setExpanded(boolean expanded)
  {
    this.expanded = expanded;
  }

}
