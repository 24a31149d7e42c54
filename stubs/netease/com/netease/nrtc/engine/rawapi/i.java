// Stand-in for a NetEase SDK type that can't be had (the obfuscated network-config holder AVChatConfigParser fills; the same shape as NetworkConfig).
package com.netease.nrtc.engine.rawapi;

public final class i {
    /** Net settings (NetworkConfig.QosConfig): f = p2p, g = data tunnel. */
    public static class c {
        public c_2 f;
        public a g;

        /** p2p switch (NetworkConfig.QosConfig.EnableConfig). */
        public static class c_2 {
            public boolean a;
        }

        /** data-tunnel switch (NetworkConfig.QosConfig.SwitchConfig). */
        public static class a {
            public boolean a;
        }
    }

    /** One rate entry (NetworkConfig.Span): a = rate, b = op (0 force, 1 upper, 2 lower). */
    public static class b {
        public int a;
        public int b;
    }

    /** Video rates by network (NetworkConfig.TransportConfig): a = cellular, b = wifi, c = ethernet. */
    public static class e {
        public b a;
        public b b;
        public b c;
    }

    /** Audio rates by network (NetworkConfig.ProbeConfig): a = 2g, b = 3g, c = 4g, d = wifi. */
    public static class a {
        public b a;
        public b b;
        public b c;
        public b d;
    }
}
