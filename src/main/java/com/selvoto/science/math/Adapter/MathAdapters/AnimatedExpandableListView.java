package com.selvoto.science.math.Adapter.MathAdapters;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * An ExpandableListView whose groups can open and close with their rows' height animated. The
 * plain expandGroup and collapseGroup still work without animation.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final int ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The group opens at once; once its rows are laid out, and before they are drawn, they start
     * to grow from nothing to full height. Returns what expandGroup returns.
     */
    public boolean expandGroupWithAnimation(final int groupPosition) {
        boolean expanded = expandGroup(groupPosition);
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                List<View> rows = visibleRowsOf(groupPosition);
                for (View row : rows) {
                    animateHeight(row, 1, row.getHeight(), null);
                }
                // Skips this frame, which would still show the rows at full height.
                return rows.isEmpty();
            }
        });
        return expanded;
    }

    /**
     * The rows shrink first and the group closes when they are done. With no row on screen it
     * closes at once. Returns true when the group was open.
     */
    public boolean collapseGroupWithAnimation(final int groupPosition) {
        if (!isGroupExpanded(groupPosition)) {
            return false;
        }
        List<View> rows = visibleRowsOf(groupPosition);
        if (rows.isEmpty()) {
            return collapseGroup(groupPosition);
        }
        // Only the first row's animation closes the group; the others run alongside it.
        for (int i = 0; i < rows.size(); i++) {
            View row = rows.get(i);
            animateHeight(row, row.getHeight(), 1, i == 0 ? new Runnable() {
                @Override
                public void run() {
                    collapseGroup(groupPosition);
                }
            } : null);
        }
        return true;
    }

    /**
     * The child rows of the group that are on screen now.
     */
    private List<View> visibleRowsOf(int groupPosition) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            long position = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(position) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(position) == groupPosition) {
                rows.add(getChildAt(i));
            }
        }
        return rows;
    }

    /**
     * Sets the row's height from one value to the other, then gives the row back its own height
     * setting, since rows are reused for other positions. The list measures a height of 0 as
     * unlimited, so animations start or stop at 1 pixel.
     */
    private void animateHeight(final View row, int from, int to, final Runnable onEnd) {
        final ViewGroup.LayoutParams params = row.getLayoutParams();
        if (params == null || to <= 0) {
            return;
        }
        final int ownHeight = params.height;
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                params.height = (int) animation.getAnimatedValue();
                row.setLayoutParams(params);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
                params.height = ownHeight;
                row.setLayoutParams(params);
            }
        });
        animator.start();
    }

    /**
     * Adapters for this list give their rows through getRealChildView and
     * getRealChildrenCount; getChildView and getChildrenCount hand on to them.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }
    }
}
