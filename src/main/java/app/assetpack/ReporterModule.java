/*
 * Holds a single shared ReporterFactory in a static final field.
 */
package app.assetpack;

public final class ReporterModule {
    public static final ReporterFactory INSTANCE = new ReporterFactory();
}
