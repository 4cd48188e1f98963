// Stand-in for com.ismaeldivita.chipnavigation.ChipNavigationBar of ChipNavigation (not served):
// only its type is used (a field of MainActivity), so it is a plain layout.
package com.ismaeldivita.chipnavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ChipNavigationBar extends LinearLayout {

    public ChipNavigationBar(Context context) {
        super(context);
    }

    public ChipNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
