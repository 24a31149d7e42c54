/*
 * Reads a setting flag from f_2 and changes it by queueing a config task; the outcome reaches the
 * caller through the callback from g(), not the null return.
 */
package com.netease.nimlib.b.e;

import com.netease.nimlib.b.e_2;
import com.netease.nimlib.b.f_2;

/**
 * 设置服务
 */
public class g extends com.netease.nimlib.h.i implements com.netease.nimlib.sdk.settings.a {

	@Override
	public boolean a() {
		return f_2.f();
	}

	@Override
	public com.netease.nimlib.sdk.b<Void> a(boolean on) {
		com.netease.nimlib.n.d.b.c config = new com.netease.nimlib.n.d.b.c();
		config.a(1, on ? 1 : 2);
		com.netease.nimlib.b.c.i.f task = new com.netease.nimlib.b.c.i.f(config);
        task.a(g());
		e_2.a().a(task);
		return null;
	}
}
