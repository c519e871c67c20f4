package app.assetpack;

import internal.Component;
import internal.InstanceProvider;

public class ReporterFactory implements InstanceProvider {
    @Override
    public Object get() {
        return new Component();
    }
}
