// Stand-in for RxLife (com.rxjava.rxlife.RxLife), not served on Maven Central: ties an Observable to a
// LifecycleOwner, delivering on the main thread and disposing the subscription when the owner is destroyed.
package com.rxjava.rxlife;

import androidx.lifecycle.LifecycleOwner;

public final class RxLife {

    private RxLife() {
    }

    /** For observable.to(RxLife.toMain(owner)): results on the main thread, disposed at the owner's ON_DESTROY. */
    public static <T> RxConverter<T> toMain(LifecycleOwner owner) {
        return new RxConverter<>(owner);
    }
}
