/*
 * Shows a donation title and address fetched from the remote config. The texts start as
 * placeholders, and the callback fills them from the map it receives. On error the message
 * replaces the address, and a bad response closes the screen.
 */
package com.melmero;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.melmero.Views.FontAwesome;

import com.melmero.async.NavClickListener;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

import app.remote.AppConfigClient;

public class DonateActivity extends AppCompatActivity {
    public FontAwesome backButton;
    public TextView addressText;
    public TextView titleText;

    public static final int MODE_DEFAULT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donate);

        this.backButton = findViewById(R.id.donate_back);
        this.titleText = findViewById(R.id.donate_title);
        this.addressText = findViewById(R.id.donate_address);

        // These placeholders stay until the callback runs.
        titleText.setText("");
        addressText.setText("please wait...");

        backButton.setOnClickListener(new NavClickListener(this, 1));

        new AppConfigClient().getDonate(this, new AppConfigClient.ResultCallback() {
            @Override
            public final void onSuccess(Object data) {
                // The map is read by the keys title and address; a missing key gives null, which
                // setText shows as an empty text.
                HashMap info = (HashMap) data;
                titleText.setText((CharSequence) info.get("title"));
                addressText.setText((CharSequence) info.get("address"));
            }

            @Override
            public final void onError(String message) {
                Toast.makeText(DonateActivity.this, message, Toast.LENGTH_SHORT).show();
                addressText.setText(message);

                // Only this exact message closes the screen; any other error stays visible in the
                // address text.
                if (message.equals("Bad Response")) {
                    finish();
                }
            }
        });
    }
}
