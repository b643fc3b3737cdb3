/*
 * Plain LinearLayout subclass with only the (Context, AttributeSet) constructor that layout
 * inflation uses.
 */
package com.espressif.iot.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The row of a list whose children sit side by side, the row's content and its buttons.
 */
public class TouchMoveLayout extends LinearLayout
{
    public TouchMoveLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
