/*
 * An app-wide event bus. post pushes any object into one PublishProcessor, and toObservable
 * filters that stream by class. A subscriber only receives events posted after it subscribes.
 */
package app.common;

import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import io.reactivex.Flowable;

public class RxBus {
    public final FlowableProcessor<Object> bus;

    public static class SingletonHolder {
        public static final RxBus INSTANCE = new RxBus();
    }

    public static RxBus getDefault(){
        return SingletonHolder.INSTANCE;
    }

    public RxBus() {
       // toSerialized lets post be called from several threads without breaking the processor's
       // one-at-a-time delivery.
       bus = PublishProcessor.create().toSerialized();
    }

    public void post(Object obj) {
        bus.onNext(obj);
    }

    public <T> Flowable<T> toObservable(Class<T> tClass) {
        return bus.ofType(tClass);
    }
}
