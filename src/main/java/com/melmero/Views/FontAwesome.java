package com.melmero.Views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The text view that the screens use for their buttons. */
public class FontAwesome extends AppCompatTextView {
    public FontAwesome(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
