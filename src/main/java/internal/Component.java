package internal;

/** A product of the asset graph that nothing reads yet: it holds the inputs its factory resolved. */
public class Component {
    public final Object[] inputs;

    public Component(Object... inputs) {
        this.inputs = inputs;
    }
}
