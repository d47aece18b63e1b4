package com.melmero;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melmero.async.AppListItemTask;
import com.melmero.async.DonateNavClickListener;

import java.util.HashSet;

/**
 * Lists the installed apps with a switch each; the apps switched on stay outside the tunnel. The
 * set is kept across starts, and ConnectionActivity passes it to startV2ray.
 */
public class ExcludeActivity extends AppCompatActivity {
    public HashSet<String> entries;
    public LinearLayout scrollHolder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclude);
        scrollHolder = findViewById(R.id.scroll_holder);
        findViewById(R.id.exclude_back).setOnClickListener(new DonateNavClickListener(this, 1));
        entries = new HashSet<>(getSharedPreferences("exclude", MODE_PRIVATE).getStringSet("entries", new HashSet<>()));

        new Thread(() -> {
            PackageManager packageManager = getPackageManager();
            for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
                if (!app.packageName.equals(getPackageName())) {
                    runOnUiThread(new AppListItemTask(this, app.loadIcon(packageManager), app.loadLabel(packageManager).toString(), app.packageName));
                }
            }
        }).start();
    }

    @Override
    public final void onPause() {
        super.onPause();
        getSharedPreferences("exclude", MODE_PRIVATE).edit().putStringSet("entries", entries).apply();
    }
}
