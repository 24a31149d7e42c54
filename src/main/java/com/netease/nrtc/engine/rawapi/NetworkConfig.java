/*
 * Plain data tree describing network setup: candidate hosts and host groups, a retry count,
 * session id, timeout, an opaque payload and two flag bytes, plus optional probe, transport and
 * QoS sections. Every field is public and mutable and nothing here checks values, so whoever
 * builds the tree must fill it consistently before passing it to RawEngine.setConfig. Nested
 * sections start as null and stay absent until assigned. Span pairs a start and end with op and
 * rate values and is reused by both the probe and transport sections.
 */
package com.netease.nrtc.engine.rawapi;

import java.util.List;

public class NetworkConfig
{
    public List<String> hosts;
    public List<List<String>> hostGroups;
    public int retryCount;
    public long sessionId;
    public long timeout;
    public byte[] payload;
    public byte flagA;
    public byte flagB;
    public int mode;
    public ProbeConfig probe;
    public TransportConfig transport;
    public QosConfig qos;
    
    /**
     * Only retryCount, mode and the three sections are set explicitly; all other fields keep the
     * Java defaults (null, 0), so a fresh config has no hosts and a zero timeout.
     */
    public NetworkConfig() {
        this.retryCount = 0;
        this.mode = 0;
        this.probe = null;
        this.transport = null;
        this.qos = null;
    }
    
    public static class ProbeConfig
    {
        public Endpoint endpoint;
        public Span firstSpan;
        public Span secondSpan;
        public Span thirdSpan;
        public Span fourthSpan;
        /**
         * The per-network-type spans are not touched by the constructor and start null like the
         * named spans.
         */
        public Span net2g, net3g, net4g, wifi;
        
        public ProbeConfig() {
            this.firstSpan = null;
            this.secondSpan = null;
            this.thirdSpan = null;
            this.fourthSpan = null;
            this.endpoint = null;
        }
        
        public static class Endpoint
        {
            public int address;
            public int port;
        }
    }
    
    public static class Span
    {
        /**
         * Start and end are stored as given; no check requires start to be at most end.
         */
        public int start;
        public int end;
        public int op, rate;
    }
    
    public static class TransportConfig
    {
        public Span tcpSpan;
        public Span udpSpan;
        public Span quicSpan;
        /**
         * The constructor leaves cellular, ethernet and wifi at the Java default of null.
         */
        public Span cellular, ethernet, wifi;
        
        public TransportConfig() {
            this.tcpSpan = null;
            this.udpSpan = null;
            this.quicSpan = null;
        }
    }
    
    public static class ProxyInfo
    {
        /**
         * This is the only proxy type string declared here.
         */
        public static final String SOCKS5_TYPE = "socks5";
        public String domain;
        public String host;
        public int port;
        public String username;
        public String password;
    }
    
    public static class QosConfig
    {
        public PortRange portRangeA;
        public PortRange portRangeB;
        public PortRange portRangeC;
        public PortRange portRangeD;
        public RateConfig rateConfig;
        public EnableConfig enableConfig;
        public SwitchConfig switchConfig;
        public ProxyInfo proxyInfo;
        /**
         * p2p and dtunnel reuse the toggle types but are not named in the constructor; as object
         * fields they still start null.
         */
        public EnableConfig p2p;
        public SwitchConfig dtunnel;
        
        public QosConfig() {
            this.portRangeA = null;
            this.portRangeB = null;
            this.portRangeC = null;
            this.portRangeD = null;
            this.rateConfig = null;
            this.enableConfig = null;
            this.switchConfig = null;
            this.proxyInfo = null;
        }
        
        public static class SwitchConfig
        {
            public boolean enabled;
            public boolean on;
            
            /**
             * enabled starts true while on keeps the Java default of false, so a newly built
             * switch is enabled but off.
             */
            public SwitchConfig() {
                this.enabled = true;
            }
        }
        
        public static class EnableConfig
        {
            public boolean enabled;
            
            /**
             * A newly built EnableConfig is enabled until the flag is cleared.
             */
            public EnableConfig() {
                this.enabled = true;
            }
        }
        
        public static class RateConfig
        {
            public int minRate;
            public int maxRate;
        }
        
        /**
         * As with Span, start and end carry no ordering or range check.
         */
        public static class PortRange
        {
            public int start;
            public int end;
        }
    }
}
