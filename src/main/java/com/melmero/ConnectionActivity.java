/*
 * Main screen of a VPN client: it shows the server list, the connection state and traffic figures,
 * and starts the work behind them. onCreate binds the views, registers StateReceiver for
 * connection broadcasts, fills serverList from the local cache, then starts the server, test and
 * tunnel fetches and asks for ad settings. The callbacks in this package write back into its
 * public fields, such as serverList, interstitialAd and the fetch thread fields, which they set to
 * null before posting a retry. A connect tap goes through connectWithPermission, the permission
 * launcher when consent is missing, then startVpnService and ConnectionTask.
 */
package com.melmero;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.VpnService;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdConfig;

import app.remote.AppConfigClient;
import app.remote.CacheDatabase;

import com.melmero.Adapters.LocationAdapter;
import com.melmero.Models.ServerInit;
import com.melmero.Views.FontAwesome;
import com.melmero.Views.MyView;
import com.melmero.async.ActionClickListener;
import com.melmero.async.AdsLoadCallback;
import com.melmero.async.BackgroundTask;
import com.melmero.async.ConnectClickListener;
import com.melmero.async.ConnectionTask;
import com.melmero.async.DonateNavClickListener;
import com.melmero.async.DrawerOpenClickListener;
import com.melmero.async.LaunchResultCallback;
import com.melmero.async.NavClickListener;
import com.melmero.async.StartupTask;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import fullscreen.FullscreenAd;

import java.util.ArrayList;
import java.util.HashSet;

import q2.AdRequest;

import support.ViewHelper;

public class ConnectionActivity extends AppCompatActivity {

    public FontAwesome menuButton;
    public TextView titleText;
    public TextView addressText;
    public FontAwesome connectButton;
    public LocationAdapter locationAdapter;
    public RecyclerView locationList;
    public StateReceiver stateReceiver;
    public MyView speedChart;
    public TextView uploadSpeedText;
    public TextView downloadSpeedText;
    public TextView durationText;
    public CircleImageView logoView;
    public CircularProgressIndicator progressIndicator;
    public ViewHelper viewHelper;

    public View rootView;
    public Snackbar snackbar;
    public Snackbar.SnackbarLayout snackbarLayout;

    public String bannerUnitId = null;
    public AdConfig bannerSize = null;
    public String interstitialUnitId = null;

    public Thread serverFetchThread = null;
    public Thread testFetchThread = null;
    public Thread tunnelFetchThread = null;
    public Thread serverWaitThread;

    /**
     * Static, so it outlives any one instance; StateReceiver writes 1, 2 or 3 here and onResume
     * redraws from it, starting from 3, the disconnected view.
     */
    public static int connectionState = 3;
    /**
     * The STATE text of the last broadcast StateReceiver handled; it is empty until the first one,
     * so the first connected broadcast always counts as new.
     */
    public static String lastState = "";

    public static boolean active = false;
    public AlertDialog dialog;

    public ArrayList serverItems;
    /**
     * Final and shared with ServerSyncCallback, which clears and refills this same list instead of
     * assigning a new one.
     */
    public final ArrayList serverList = new ArrayList();

    /**
     * Local SQLite cache of servers, one Gson JSON ServerInit per row; onCreate reads it and
     * ServerSyncCallback rewrites it.
     */
    public final CacheDatabase database = new CacheDatabase(this);
    public final AppConfigClient configClient = new AppConfigClient();
    public Thread monitorThread = null;

    public ServerInit selectedServerInit = null;

    /**
     * Registered in a field initialiser because the activity result API needs registration before
     * the activity starts; LaunchResultCallback gets the result of the VPN consent dialog.
     */
    public final ActivityResultLauncher vpnPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LaunchResultCallback(this));
    /**
     * Replaced from preferences on every onResume.
     */
    public ArrayList<String> excludedApps = new ArrayList();

    public FullscreenAd interstitialAd = null;

    /**
     * On the first connected broadcast: shows the interstitial that AdLoadListener keeps, when one
     * is loaded.
     */
    public final void showInterstitialAd() {
        // interstitialAd is only non-null after AdLoadListener.onLoaded; a failed load resets it
        // to null, so nothing shows.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }

    /**
     * Starts the backend's test work: the map that MapCallback hands to DelayTestTask.
     */
    public final void fetchTests() {
        // MapCallback sets this field to null on a failed fetch before posting another
        // BackgroundTask with code 1.
        testFetchThread = new InterruptibleThread(new BackgroundTask(this, 1));
        testFetchThread.start();
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection);
        setupViews();

        stateReceiver = new StateReceiver(this);
        // A receiver registered this way runs on the main thread, so it can set view texts
        // directly; onDestroy unregisters it.
        registerReceiver(stateReceiver, new IntentFilter("V2RAY_CONNECTION_INFO"));

        // The cached rows show until the fetch answers.
        Gson gson = new Gson();
        // Reads the single JSON column of every cached row and turns each into a ServerInit; on a
        // first run the table is empty and serverList stays empty.
        Cursor cursor = database.getReadableDatabase().query("h23sjadklfhjkfds", new String[]{"hsjadsdk52lfhjkfds"}, null, null, null, null, null);
        while (cursor.moveToNext()) {
            serverList.add(gson.fromJson(cursor.getString(0), ServerInit.class));
        }
        cursor.close();

        // StartupTask code 1 is the task SpeedCallback reposts on failure, and its thread goes in
        // serverFetchThread; code 0 runs on serverWaitThread.
        serverFetchThread = new Thread(new StartupTask(this, 1));
        serverFetchThread.start();
        serverWaitThread = new Thread(new StartupTask(this, 0));
        serverWaitThread.start();
        // Ad setup and the test and tunnel fetches start only after the cached list is loaded and
        // the startup threads are running.
        setupAds();
        fetchTests();
        fetchTunnel();
    }

    @Override
    public final void onDestroy() {
        // Pairs with the registerReceiver in onCreate; without it the receiver, which holds this
        // activity, would stay registered.
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        // Back on the screen, the ad settings are fetched again.
        new ConnectionTask(this, 0).run();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The apps that ExcludeActivity keeps stay outside the tunnel.
        excludedApps = new ArrayList<>(getSharedPreferences("exclude", MODE_PRIVATE).getStringSet("entries", new HashSet<>()));
        // Redraws from the static connectionState so the title and button match the last state
        // StateReceiver stored.
        updateStateView(connectionState);
    }

    /**
     * Binds the views and their listeners.
     */
    public final void setupViews() {
        rootView = findViewById(R.id.root);
        menuButton = findViewById(R.id.menu_button);
        titleText = findViewById(R.id.title_text);
        addressText = findViewById(R.id.address_text);
        connectButton = findViewById(R.id.connect_button);
        locationList = findViewById(R.id.location_list);
        speedChart = findViewById(R.id.speed_chart);
        uploadSpeedText = findViewById(R.id.upload_speed);
        downloadSpeedText = findViewById(R.id.download_speed);
        durationText = findViewById(R.id.duration);
        logoView = findViewById(R.id.logo);
        progressIndicator = findViewById(R.id.progress);

        locationAdapter = new LocationAdapter(this);
        locationList.setLayoutManager(new LinearLayoutManager(this));
        locationList.setAdapter(locationAdapter);

        connectButton.setOnClickListener(new ConnectClickListener(this));
        logoView.setOnClickListener(new ActionClickListener(this));
        // This listener is given the DrawerLayout itself, not the activity.
        menuButton.setOnClickListener(new DrawerOpenClickListener((DrawerLayout) findViewById(R.id.drawer)));
        // NavClickListener takes code 0 here, while DonateActivity passes code 1 for its back
        // button.
        findViewById(R.id.nav_exclude).setOnClickListener(new NavClickListener(this, 0));
        findViewById(R.id.nav_donate).setOnClickListener(new DonateNavClickListener(this, 0));
    }

    /**
     * Fetches the ad settings for AdsLoadCallback.
     */
    public final void setupAds() {
        // Asynchronous: AdsLoadCallback receives the settings later.
        configClient.getAds(this, new AdsLoadCallback(this));
    }

    /**
     * Runs once the ad settings are applied: loads the interstitial of the type 2 unit id for
     * AdLoadListener.
     */
    public final void loadInterstitialAd() {
        // Passes interstitialUnitId as it is at call time; the load result reaches AdLoadListener,
        // which stores or clears interstitialAd.
        FullscreenAd.load(this, interstitialUnitId, new AdRequest(new AdRequest.Builder()), new AdLoadListener(this));
    }

    /**
     * Connects to selectedServerInit; with none selected it asks for one.
     */
    public final void startVpnService() {
        // With no server selected, a short snackbar asks for one and no connection starts.
        if (selectedServerInit == null) {
            snackbar = Snackbar.make(rootView, R.string.select_server, Snackbar.LENGTH_SHORT);
            snackbar.show();
            return;
        }
        // ConnectionTask code 1 is the connect path; as in onRestart, it runs on the calling
        // thread.
        new ConnectionTask(this, 1).run();
    }

    /**
     * A connect tap while disconnected: asks for the VPN permission first where it is missing.
     */
    public final void connectWithPermission() {
        // VpnService.prepare returns null once this app holds VPN consent and an Intent for the
        // consent dialog otherwise.
        Intent permission = VpnService.prepare(this);
        if (permission != null) {
            // Returns without connecting; what follows consent is up to LaunchResultCallback.
            vpnPermissionLauncher.launch(permission);
            return;
        }
        startVpnService();
    }

    /**
     * Starts the tunnel fetch, whose list TunnelCallback hands to CommandTask.
     */
    public final void fetchTunnel() {
        tunnelFetchThread = new InterruptibleThread(new BackgroundTask(this, 2));
        tunnelFetchThread.start();
    }

    /**
     * StateReceiver passes the same codes it stores in connectionState: 1 connected, 2 connecting,
     * 3 disconnected.
     */
    public final void updateStateView(int state) {
        // Codes 1 and 2 both label the button disconnect, for example 2 gives the connecting
        // title; any other value, 3 included, draws the disconnected view and clears the duration.
        if (state == 1) {
            titleText.setText(R.string.connected);
            connectButton.setText(R.string.disconnect);
        } else if (state == 2) {
            titleText.setText(R.string.connecting);
            connectButton.setText(R.string.disconnect);
        } else {
            titleText.setText(R.string.disconnected);
            connectButton.setText(R.string.connect);
            durationText.setText("");
        }
    }
}
