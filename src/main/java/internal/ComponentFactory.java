/*
 * get calls get on every input provider anew, in array order, and wraps the values in a new
 * Component, so nothing is cached here.
 */
package internal;

/** Builds a Component from its inputs, each resolved on get(). */
public class ComponentFactory implements InstanceProvider {
    public final InstanceProvider[] inputs;

    public ComponentFactory(InstanceProvider... inputs) {
        this.inputs = inputs;
    }

    protected Object[] resolve() {
        Object[] values = new Object[inputs.length];
        for (int i = 0; i < values.length; i++) {
            values[i] = inputs[i].get();
        }
        return values;
    }

    @Override
    public Object get() {
        return new Component(resolve());
    }
}
