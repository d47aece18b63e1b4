package com.melmero.Models;

/** One server that the backend serves: its name and its V2Ray config. */
public final class Server {
    private String name;
    private String config;

    public String getName() {
        return name;
    }

    public String getConfig() {
        return config;
    }
}
