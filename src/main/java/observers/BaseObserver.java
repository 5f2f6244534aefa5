package observers;

/**
 * The request observer as its untyped subclasses extend it (they cast the emitted response
 * themselves); typed subclasses extend {@link ResponseObserver} under this name.
 */
public abstract class BaseObserver extends ResponseObserver<Object> {
}
