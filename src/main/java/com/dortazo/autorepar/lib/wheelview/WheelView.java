/*
 * A scrolling column of text rows in which the scroll offset decides the selection. setItems
 * builds one row per item, with a blank row above and below, and onMeasure fixes the height at
 * three rows. onScrollChanged rounds the offset to the item on the middle row, dims the old row,
 * brightens the new one and tells the listener. setItems must run before any scroll or
 * getSeletedItem, because both read items.
 */
package com.dortazo.autorepar.lib.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * A vertical wheel of text items, three rows high; the item on the middle row is the selected one.
 */
public class WheelView extends ScrollView {
    public interface WheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout column;
    private final int rowHeight;
    private List<String> items;
    private int selectedIndex;
    private WheelViewListener listener;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        // The row height is 40 dp in pixels, for example 40 px at density 1 or 120 px at density
        // 3.
        rowHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    public void setItems(List<String> items) {
        this.items = items;
        column.removeAllViews();
        // A blank row above the first item and below the last lets each reach the middle row.
        for (int row = -1; row <= items.size(); row++) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(18);
            text.setText(row < 0 || row == items.size() ? "" : items.get(row));
            // Item row r is child r + 1 because of the leading blank row, and only the selected
            // item starts bright.
            text.setAlpha(row == selectedIndex ? 1f : 0.4f);
            column.addView(text, ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
        }
    }

    public void setOnWheelViewListener(WheelViewListener listener) {
        this.listener = listener;
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(3 * rowHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Rounds the offset to the nearest row. With a 40 px row, t = 40 gives (40 + 20) / 40 = 1,
        // the second item, and t = 19 gives 0. The result is clamped to valid item indices.
        int index = Math.max(0, Math.min(items.size() - 1, (t + rowHeight / 2) / rowHeight));
        if (index != selectedIndex) {
            // The child index is one more than the item index because of the blank first row.
            column.getChildAt(selectedIndex + 1).setAlpha(0.4f);
            column.getChildAt(index + 1).setAlpha(1f);
            selectedIndex = index;
            if (listener != null) {
                listener.onSelected(index, items.get(index));
            }
        }
    }
}
