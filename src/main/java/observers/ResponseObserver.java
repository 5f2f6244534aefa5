/*
 * Routes each RxJava callback through two overridable steps: onNext calls onSuccess, which calls
 * onResult, and onComplete calls onFinish, which calls onCompleted.
 */
package observers;

import io.reactivex.observers.DisposableObserver;

/**
 * Base of the app's request observers (RxJava 2): a disposable observer, so that presenters can
 * add it to their CompositeDisposable. Each subclass handles errors itself in onError; the
 * result reaches whichever of onNext/onSuccess/onResult the subclass overrides, and the end
 * whichever of onComplete/onFinish/onCompleted.
 */
public abstract class ResponseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        // A subclass that overrides onSuccess or onFinish without calling super stops the chain
        // there, so onResult or onCompleted is never reached.
        onSuccess(t);
    }

    public void onSuccess(T t) {
        onResult(t);
    }

    public void onResult(T t) {
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onFinish() {
        onCompleted();
    }

    public void onCompleted() {
    }
}
