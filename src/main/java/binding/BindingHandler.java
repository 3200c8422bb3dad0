package binding;

/**
 * Handles a bound instance.
 */
public interface BindingHandler {
}
