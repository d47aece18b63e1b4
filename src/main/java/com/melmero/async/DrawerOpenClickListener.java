/*
 * Opens the start-side drawer of a DrawerLayout on click.
 */
package com.melmero.async;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerOpenClickListener implements View.OnClickListener {

    private final DrawerLayout drawer;

    public DrawerOpenClickListener(DrawerLayout drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onClick(View v) {
        DrawerLayout drawerLayout = drawer;
        View drawerView = null;
        for (int i = 0; i < drawerLayout.getChildCount(); i++) {
            // Gravity must equal Gravity.START exactly, so a child laid out with LEFT does not
            // match; if several match, the last one wins.
            if (((DrawerLayout.LayoutParams) drawerLayout.getChildAt(i).getLayoutParams()).gravity == Gravity.START) {
                drawerView = drawerLayout.getChildAt(i);
            }
        }
        if (drawerView != null) {
            drawerLayout.openDrawer(drawerView);
            return;
        }

        // With no matching child, the exception leaves onClick and propagates on the UI thread.
        throw new IllegalArgumentException("No drawer view found with gravity LEFT");
    }
}
