/*
 * Builds a Component from its provider inputs through the behaviour it inherits from
 * ComponentFactory.
 */
package http;

import internal.ComponentFactory;
import internal.InstanceProvider;

public final class HttpClientFactory extends ComponentFactory {
    public HttpClientFactory(InstanceProvider... inputs) {
        super(inputs);
    }
}
