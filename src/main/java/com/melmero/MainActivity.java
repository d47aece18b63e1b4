package com.melmero;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.melmero.async.DelayClickListener;
import com.melmero.async.MultiClickListener;
import com.melmero.async.PermissionResultCallback;

import controller.DelayReceiver;

import dev.dev7.lib.v2ray.services.V2rayVPNService;

import notification.ServerConfigHelper;

import status.V2rayStatus;

/**
 * Manual config screen: a typed V2Ray config is connected or disconnected, and the delays of the
 * typed server and of the connected one are measured. It is started by its intent.
 */
public class MainActivity extends AppCompatActivity {
    public EditText configInput;
    public TextView serverDelayText;
    public TextView connectedDelayText;

    private final ActivityResultLauncher<Intent> vpnPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new PermissionResultCallback(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        configInput = findViewById(R.id.config_input);
        serverDelayText = findViewById(R.id.server_delay);
        connectedDelayText = findViewById(R.id.connected_delay);
        findViewById(R.id.connect_button).setOnClickListener(new MultiClickListener(0, this));
        findViewById(R.id.delay_button).setOnClickListener(new DelayClickListener(this));

        Intent permission = VpnService.prepare(this);
        if (permission != null) {
            vpnPermissionLauncher.launch(permission);
        }
    }

    /**
     * Measures the typed config's server when typed is true, else asks the tunnel service for the
     * connected server's delay.
     */
    public final void getServerDelay(boolean typed) {
        if (!typed) {
            registerReceiver(new DelayReceiver(this, delay -> runOnUiThread(() -> connectedDelayText.setText("connected server delay : " + delay + " ms"))),
                    new IntentFilter("CONNECTED_V2RAY_SERVER_DELAY"));
            startService(new Intent(this, V2rayVPNService.class).putExtra("COMMAND", V2rayStatus.V2rayCommand.MEASURE_DELAY));
            return;
        }
        String config = configInput.getText().toString();
        new Thread(() -> {
            long delay = ServerConfigHelper.measureDelay(config);
            runOnUiThread(() -> serverDelayText.setText("server delay : " + delay + " ms"));
        }).start();
    }
}
