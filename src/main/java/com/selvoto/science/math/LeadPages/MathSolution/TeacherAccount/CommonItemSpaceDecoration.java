/*
 * Adds the same blank margin on all four sides of every RecyclerView item, given in dp and
 * converted to pixels for each item through SizeUtils.dp2px with that item view's context.
 */
package com.selvoto.science.math.LeadPages.MathSolution.TeacherAccount;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CommonItemSpaceDecoration extends RecyclerView.ItemDecoration {

    private int mSpace = 0;
    private boolean mVerticalOrientation = true;

    public CommonItemSpaceDecoration(int space) {
        mSpace = space;
    }
    public CommonItemSpaceDecoration(int space,boolean vOrientation) {
        mSpace = space;
        mVerticalOrientation = vOrientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // Each side gets the same value, so the gaps between neighbouring items add up: a space of
        // 8 gives 8 at the edges and 16 between two items.
        outRect.set(
                SizeUtils.dp2px(view.getContext(), mSpace),
                SizeUtils.dp2px(view.getContext(), mSpace),
                SizeUtils.dp2px(view.getContext(), mSpace),
                SizeUtils.dp2px(view.getContext(), mSpace)

        );

    }
}
