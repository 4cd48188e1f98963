// Stand-in for com.baoyachi.stepview.VerticalStepView of baoyachi's StepView (not served): a
// vertical list of steps, each an icon and its text, joined by short lines, with the chained
// setters DetailsActivity uses.
package com.baoyachi.stepview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class VerticalStepView extends LinearLayout {
    private List<String> texts = new ArrayList<>();
    private int complectingPosition;
    private boolean reverse;
    private int textSize = 14;
    private float linePaddingProportion = 0.85f;
    private int completedLineColor = Color.WHITE;
    private int unCompletedLineColor = Color.LTGRAY;
    private int completedTextColor = Color.WHITE;
    private int unCompletedTextColor = Color.LTGRAY;
    private Drawable completeIcon;
    private Drawable defaultIcon;
    private Drawable attentionIcon;

    public VerticalStepView(Context context) {
        this(context, null);
    }

    public VerticalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Steps before this index are completed; the step at it is the current one. */
    public VerticalStepView setStepsViewIndicatorComplectingPosition(int position) {
        complectingPosition = position;
        return refresh();
    }

    /** True lists the steps from the bottom up. */
    public VerticalStepView reverseDraw(boolean reverse) {
        this.reverse = reverse;
        return refresh();
    }

    public VerticalStepView setStepViewTexts(List<String> texts) {
        this.texts = new ArrayList<>(texts);
        return refresh();
    }

    /** In sp. */
    public VerticalStepView setTextSize(int textSize) {
        this.textSize = textSize;
        return refresh();
    }

    /** Length of the line between two steps, as a share of the icon size. */
    public VerticalStepView setLinePaddingProportion(float proportion) {
        linePaddingProportion = proportion;
        return refresh();
    }

    public VerticalStepView setStepsViewIndicatorCompletedLineColor(int color) {
        completedLineColor = color;
        return refresh();
    }

    public VerticalStepView setStepsViewIndicatorUnCompletedLineColor(int color) {
        unCompletedLineColor = color;
        return refresh();
    }

    public VerticalStepView setStepViewComplectedTextColor(int color) {
        completedTextColor = color;
        return refresh();
    }

    public VerticalStepView setStepViewUnComplectedTextColor(int color) {
        unCompletedTextColor = color;
        return refresh();
    }

    public VerticalStepView setStepsViewIndicatorCompleteIcon(Drawable icon) {
        completeIcon = icon;
        return refresh();
    }

    public VerticalStepView setStepsViewIndicatorDefaultIcon(Drawable icon) {
        defaultIcon = icon;
        return refresh();
    }

    public VerticalStepView setStepsViewIndicatorAttentionIcon(Drawable icon) {
        attentionIcon = icon;
        return refresh();
    }

    /**
     * Each setter rebuilds every row and line from scratch as plain child views, so chained calls
     * may come in any order; the library instead draws the icons and lines on a canvas in its own
     * indicator view.
     */
    private VerticalStepView refresh() {
        removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize * 1.5f,
                getResources().getDisplayMetrics());
        for (int i = 0; i < texts.size(); i++) {
            boolean completed = i < complectingPosition;
            Drawable icon = completed ? completeIcon : (i == complectingPosition ? attentionIcon : defaultIcon);

            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            ImageView image = new ImageView(getContext());
            if (icon != null) {
                // One drawable cannot sit in several views, so each row gets its own copy.
                Drawable.ConstantState state = icon.getConstantState();
                image.setImageDrawable(state != null ? state.newDrawable().mutate() : icon);
            }
            row.addView(image, new LayoutParams(iconSize, iconSize));
            TextView text = new TextView(getContext());
            text.setText(texts.get(i));
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            text.setTextColor(completed ? completedTextColor : unCompletedTextColor);
            text.setPadding(iconSize / 2, 0, 0, 0);
            row.addView(text, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            addView(row, reverse ? 0 : getChildCount(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

            if (i < texts.size() - 1) {
                View line = new View(getContext());
                line.setBackgroundColor(completed ? completedLineColor : unCompletedLineColor);
                LayoutParams params = new LayoutParams((int) (2 * density), (int) (iconSize * linePaddingProportion));
                params.leftMargin = iconSize / 2 - (int) density;
                addView(line, reverse ? 0 : getChildCount(), params);
            }
        }
        return this;
    }
}
