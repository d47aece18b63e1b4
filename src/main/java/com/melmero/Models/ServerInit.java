package com.melmero.Models;

/**
 * A server as the list shows it. Latency 0 is untested, -4 under test, -1 unreachable, and a
 * positive value the measured delay in ms.
 */
public final class ServerInit {
    private final Server server;
    private int latency;

    public ServerInit(Server server) {
        this.server = server;
    }

    public Server getServer() {
        return server;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }
}
