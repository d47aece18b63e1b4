/*
 * Keeps the tunnel state and service mode in static volatile fields, so every thread reads the
 * latest value.
 */
package status;

/** Stand-in for the V2Ray library's status holder: the tunnel state and its service mode. */
public final class V2rayStatus {
    public enum ConnectionState { V2RAY_CONNECTED, V2RAY_CONNECTING, V2RAY_DISCONNECTED }

    public enum V2rayCommand { START_SERVICE, STOP_SERVICE, MEASURE_DELAY }

    public static volatile ConnectionState state = ConnectionState.V2RAY_DISCONNECTED;
    /** 1 runs the tunnel as a VPN service, 2 as a proxy only service. */
    public static volatile int serviceMode = 1;
}
