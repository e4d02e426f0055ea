package app.network.api;

import i.c_2;

public final class SchedulerTransformer {

    // 为请求统一设置订阅与回调的调度器
    public static c_2.c_3 transformer = new c_2.c_3() {
        @Override
        public Object call(Object observable) {
            return ((c_2)observable).m(i.q.a_2.b()).f(i.k.b.a_2.b());
        }
    };

    /**
     * Casts the single shared transformer to the caller's element type. No new transformer is
     * built per call, and the cast is unchecked.
     */
    public static<T> c_2.c_3<T, T> schedulers() {
        return (c_2.c_3<T, T>) transformer;
    }


}
