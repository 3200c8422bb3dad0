/*
 * Immutable holder tying a class and an object to their BindingInfo and BindingHandler; all four
 * are fixed at construction and only read back through the getters.
 */
package binding;

public class Binding {

    public Binding(Class type, Object instance, BindingInfo info, BindingHandler handler) {
        this.type = type;
        this.instance = instance;
        this.info = info;
        this.handler = handler;
    }

    public Object getInstance() {
        return instance;
    }

    public Class getType() {
        return type;
    }

    public BindingInfo getInfo() {
        return info;
    }

    public BindingHandler getHandler() {
        return handler;
    }

    private final Class type;

    private final Object instance;

    private final BindingInfo info;

    private final BindingHandler handler;
}
