/*
 * Builds one row of the app exclusion list for ExcludeActivity. It inflates apps_list_item, fills
 * in the icon, name and package, checks the switch if the package is already in entries, and
 * appends the row to scrollHolder. It touches views, so it has to run on the UI thread.
 */
package com.melmero.async;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.melmero.ExcludeActivity;
import com.melmero.R;

public final class AppListItemTask implements Runnable {

    private final ExcludeActivity activity;

    private final Drawable icon;

    private final String appName;

    private final String packageName;

    public AppListItemTask(ExcludeActivity activity, Drawable icon, String appName, String packageName) {
        this.activity = activity;
        this.icon = icon;
        this.appName = appName;
        this.packageName = packageName;
    }

    @Override
    public final void run() {
        final ExcludeActivity activity = this.activity;

        LayoutInflater layoutInflater = LayoutInflater.from(activity);

        // Inflating with a null parent drops the layout_ attributes of the row's root, so
        // scrollHolder applies its default layout params when the row is added.
        View view = layoutInflater.inflate(R.layout.apps_list_item, null);
        ImageView image = view.findViewById(R.id.ali_iv_app_icon);

        TextView appName = view.findViewById(R.id.ali_tv_app_name);

        TextView appPackage = view.findViewById(R.id.ali_tv_app_package);

        SwitchCompat switchCompat = view.findViewById(R.id.ali_switch_app_is_excluded);

        image.setImageDrawable(icon);
        appName.setText(this.appName);
        appPackage.setText(packageName);

        // The switch is only ever set to checked here, so a fresh row stays unchecked for packages
        // not in entries.
        if (activity.entries.contains(packageName)) {
            switchCompat.setChecked(true);
        }

        switchCompat.setOnClickListener(new AppExcludeClickListener(activity, switchCompat, packageName));

        activity.scrollHolder.addView(view);
    }
}
