/*
 * Orders ServerInit objects by latency, with negative latencies after non-negative ones of normal
 * size. A negative latency becomes Integer.MAX_VALUE plus that latency, so 120, -1 and -4 sort as
 * 120, -4, -1.
 */
package com.melmero.async;

import com.melmero.Models.ServerInit;

import java.util.Comparator;

public final class LatencyComparator implements Comparator {
    @Override
    public int compare(Object arg1, Object arg2) {

        final ServerInit server1 = (ServerInit) arg1;
        final ServerInit server2 = (ServerInit) arg2;

        int latencyA = server1.getLatency();
        int latencyB = server2.getLatency();

        if (latencyA < 0) {
            latencyA = Integer.MAX_VALUE + latencyA;
        }

        if (latencyB < 0) {
            latencyB = Integer.MAX_VALUE + latencyB;
        }

        if (latencyA == latencyB) {
            return 0;
        }

        return (latencyA < latencyB)
                ? -1
                : 1;
    }
}
