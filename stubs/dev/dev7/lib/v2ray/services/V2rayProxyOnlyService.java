package dev.dev7.lib.v2ray.services;

/** Stand-in for the V2Ray library's proxy only service: the same stand-in tunnel, without a VPN. */
public final class V2rayProxyOnlyService extends V2rayVPNService {
}
