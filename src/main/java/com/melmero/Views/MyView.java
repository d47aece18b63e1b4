package com.melmero.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The main screen's speed chart area. */
public class MyView extends View {
    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
