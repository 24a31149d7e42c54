/*
 * App-wide singleton bus: post pushes any object into one serialized subject, and subscribe
 * filters by class and delivers matches on the Android main thread.
 */
package com.dalvebex.gaodun.bus;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 页面间的事件总线：post 的事件按类型送到用 subscribe 登记的页面（在主线程）
 */
public final class RxBus {

    private static final RxBus INSTANCE = new RxBus();

    /**
     * Serialized so post can be called from several threads at once; a PublishSubject gives
     * subscribers only events posted after they subscribed.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    private RxBus() {
    }

    public static RxBus getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Subscription subscribe(Class<T> type, Action1<Object> receiver) {
        // ofType also passes instances of subclasses of type.
        Observable<T> events = bus.ofType(type);
        return events.observeOn(AndroidSchedulers.mainThread()).subscribe(receiver);
    }
}
