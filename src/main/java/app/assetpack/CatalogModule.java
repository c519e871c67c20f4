package app.assetpack;

/** The resource catalog as the asset graph's module. */
public final class CatalogModule {
    public static final ResourceCatalog INSTANCE = new ResourceCatalog();
}
