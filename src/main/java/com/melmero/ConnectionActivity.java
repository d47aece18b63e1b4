package com.melmero;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdConfig;

import app.remote.AppConfigClient;
import app.remote.CacheDatabase;

import base.ContextHolder;

import com.melmero.Adapters.LocationAdapter;
import com.melmero.Models.ServerInit;
import com.melmero.Views.FontAwesome;
import com.melmero.Views.MyView;
import com.melmero.async.LaunchResultCallback;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.snackbar.Snackbar;

import contracts.LaunchContract;

import de.hdodenhof.circleimageview.CircleImageView;

import fullscreen.FullscreenAd;

import java.util.ArrayList;

import npdcc0.DtcLoader;
import npdcc0.hidden.Hidden0;

import support.ViewHelper;

public class ConnectionActivity extends ContextHolder {

    public FontAwesome backButton;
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

    public String serverName = null;
    public AdConfig serverConfig = null;
    public String lastConfig = null;

    public Thread pingThread = null;
    public Thread speedThread = null;
    public Thread syncThread = null;
    public Thread workerThread;

    /**
     * This is static, so it outlives this activity instance. StateReceiver writes 3 for
     * disconnected, 2 for connecting and 1 for connected.
     */
    public static int connectionState = 3;
    /**
     * This holds the last raw STATE string that StateReceiver saw. It starts empty, so the first
     * broadcast never matches it.
     */
    public static String lastState = "";

    public static boolean active = false;
    public androidx.appcompat.app.b_2 dialog;

    public ArrayList serverItems;
    /**
     * This is final because ServerSyncCallback compares incoming lists against it and then
     * replaces its contents in place.
     */
    public final ArrayList serverList = new ArrayList();

    public final CacheDatabase database = new CacheDatabase(this);
    public final AppConfigClient configClient = new AppConfigClient();
    public Thread monitorThread = null;

    public ServerInit selectedServerInit = null;

    /**
     * Result launchers must be registered before the activity starts, so this is done during
     * construction.
     */
    public final ActivityResultLauncher vpnPermissionLauncher = registerForActivityResult(new LaunchContract(), new LaunchResultCallback(this));
    public ArrayList<String> logLines = new ArrayList();

    /**
     * AdLoadListener sets and clears this. Null means no ad is ready.
     */
    public FullscreenAd interstitialAd = null;

    // The method bodies below are bound from native code when the class is initialized.
    static {
        // Registration must happen before any of the native methods below are called, or those
        // calls fail with UnsatisfiedLinkError.
        DtcLoader.registerNativesForClass(0, ConnectionActivity.class);
        Hidden0.special_clinit_0_140(ConnectionActivity.class);
    }

    public final native void A();

    public final native void B();

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public final native void onCreate(Bundle savedInstanceState);

    @Override
    public final native void onDestroy();

    @Override
    public final native void onRestart();

    @Override
    public final native void onResume();

    public final native void t();

    public final native void u();

    public final native void v();

    public final native void w();

    public final native void x();

    public final native void y();

    /**
     * StateReceiver passes the same codes it stores in connectionState.
     */
    public final native void z(int state);
}
