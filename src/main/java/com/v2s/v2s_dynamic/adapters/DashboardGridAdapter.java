/*
 * Fills a grid of dashboard tiles from a fixed DashboardItem array, each tile showing an icon and
 * a name. The constructor measures the display once to fix the tile height. getView either
 * inflates a new tile, giving it that height and a label color from the TEXT_COLOR_SERVER
 * preference, or reuses a recycled tile. On both paths it then sets the icon and name for the
 * position.
 */
package com.v2s.v2s_dynamic.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.v2s.azadmulti.R;
import com.v2s.v2s_dynamic.models.DashboardItem;
import com.v2s.v2s_dynamic.utils.AppPreferences;

public class DashboardGridAdapter extends BaseAdapter {

    private Context context;
    private DashboardItem[] items;
    /**
     * Tile height in pixels. A 1080-pixel-wide display gives 1080 / 3 - 5 = 355.
     */
    private final int itemWidth;

    public DashboardGridAdapter(Context context, DashboardItem[] items) {
        this.context = context;
        this.items = items;
        // The context must be an Activity, because it is cast to one to read the window's display
        // metrics. Any other Context throws ClassCastException.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Row height: a third of the screen width
        itemWidth = displaymetrics.widthPixels / 3 - 5;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout layout;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // The tile is inflated without a parent, so it gets no layout params from the XML;
            // they are set explicitly below.
            layout = (LinearLayout) inflater.inflate(R.layout.dashboard_item, null);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemWidth);
            layout.setLayoutParams(lp);
            // The preference holds a hex color without the leading #, defaulting to FFFFFF. A
            // malformed value makes Color.parseColor throw IllegalArgumentException. Only new
            // tiles get this color; recycled tiles keep the one they already have.
            String textColor = "#"+AppPreferences.getInstance(context).getString("TEXT_COLOR_SERVER", "FFFFFF");
            TextView itemName = (TextView) layout.findViewById(R.id.tvItemName);
            itemName.setTextColor(Color.parseColor(textColor));
        } else {
            layout = (LinearLayout) convertView;
        }

        // Icon and name are set on both paths because a recycled tile still shows the item it last
        // held.
        ImageView icon = (ImageView) layout.findViewById(R.id.imageViewIcon);
        TextView itemName = (TextView) layout.findViewById(R.id.tvItemName);
        icon.setImageResource(items[position].getIcon());
        itemName.setText(items[position].getName());
        return layout;
    }
}
