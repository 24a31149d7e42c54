/*
 * Reserves a strip after every row and paints a solid line into it. getItemOffsets adds size
 * pixels below each child (vertical) or to its right (horizontal), and onDraw fills that same
 * strip for each attached child, the last one included. Any orientation value other than VERTICAL
 * is treated as horizontal.
 */
package com.dalvebex.gaodun.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.dalvebex.gaodun.R;

/**
 * One-pixel line between the rows of a RecyclerView list; orientation is
 * LinearLayoutManager.VERTICAL (lines under rows) or HORIZONTAL (lines right of them).
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int size;
    private final int orientation;

    public ListDividerDecoration(Context context, int orientation) {
        this.orientation = orientation;
        divider = new ColorDrawable(ContextCompat.getColor(context, R.color.line_grey));
        // Half a dip in pixels, truncated. At density 1.0, 0.5 truncates to 0 and max raises it to
        // 1; at 3.0, 1.5 truncates to 1.
        size = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f,
                context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Only the bottom or right edge gets space, matching where onDraw paints.
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts past the bottom margin, where the offset reserved by
                // getItemOffsets begins, and spans the width inside the list's horizontal padding.
                int top = child.getBottom() + lp.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + size);
            } else {
                // Horizontal case: starts past the right margin and spans the height inside the
                // vertical padding.
                int left = child.getRight() + lp.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + size, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
