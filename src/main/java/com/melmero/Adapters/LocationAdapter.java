package com.melmero.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmero.ConnectionActivity;
import com.melmero.Models.ServerInit;
import com.melmero.R;

import java.util.ArrayList;
import java.util.List;

/** The main screen's server rows: name and latency; a tapped row is the server to connect to. */
public final class LocationAdapter extends RecyclerView.Adapter<LocationAdapter.Row> {
    private final ConnectionActivity activity;
    private List servers = new ArrayList();

    public LocationAdapter(ConnectionActivity activity) {
        this.activity = activity;
    }

    public void updateList(List servers) {
        this.servers = new ArrayList(servers);
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.server_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        ServerInit server = (ServerInit) servers.get(position);
        row.name.setText(server.getServer().getName());
        row.latency.setText(server.getLatency() + " ms");
        row.itemView.setSelected(server == activity.selectedServerInit);
        row.itemView.setOnClickListener(v -> {
            activity.selectedServerInit = server;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    public static final class Row extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView latency;

        Row(View view) {
            super(view);
            name = view.findViewById(R.id.server_name);
            latency = view.findViewById(R.id.server_latency);
        }
    }
}
