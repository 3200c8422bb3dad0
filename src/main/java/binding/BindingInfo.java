package binding;

/**
 * What a binding was declared with.
 */
public class BindingInfo {
}
