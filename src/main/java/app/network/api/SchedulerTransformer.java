/*
 * Supplies one shared RxJava 1 transformer that subscribes upstream on the io scheduler and
 * delivers results on the Android main thread.
 */
package app.network.api;

import rx.Observable;

public final class SchedulerTransformer {

    // 为请求统一设置订阅与回调的调度器
    public static Observable.Transformer transformer = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            return ((Observable)observable).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
    };

    /**
     * Casts the single raw instance to the caller's element type; only the threads change.
     */
    public static<T> Observable.Transformer<T, T> schedulers() {
        return (Observable.Transformer<T, T>) transformer;
    }


}
