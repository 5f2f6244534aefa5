package binding;

/**
 * Common type of the hand-written view holders in app.ui.binding (toolbar, list rows, media
 * fields ...). It asks nothing of them: each holder exposes its own views as fields.
 */
public interface VehicleView {
}
