// Stand-in for RxLife's com.rxjava.rxlife.ObservableLife, not served on Maven Central: subscribes to the
// Observable and disposes the subscription when the owner's lifecycle reaches ON_DESTROY.
package com.rxjava.rxlife;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

public final class ObservableLife<T> {
    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    ObservableLife(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    public Disposable subscribe(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Disposable subscription = upstream.subscribe(onNext, onError);
        disposeOnDestroy(subscription);
        return subscription;
    }

    /** The subscription the observer gets in onSubscribe is disposed at ON_DESTROY. */
    public void subscribe(Observer<? super T> observer) {
        upstream.doOnSubscribe(this::disposeOnDestroy).subscribe(observer);
    }

    private void disposeOnDestroy(Disposable subscription) {
        Runnable watch = () -> {
            Lifecycle lifecycle = owner.getLifecycle();
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                subscription.dispose();
                return;
            }
            lifecycle.addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        source.getLifecycle().removeObserver(this);
                        subscription.dispose();
                    }
                }
            });
        };
        // Lifecycle observers may only be added on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) watch.run();
        else new Handler(Looper.getMainLooper()).post(watch);
    }
}
