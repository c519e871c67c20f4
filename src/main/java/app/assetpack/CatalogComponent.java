/*
 * An empty final class with no members and no state.
 */
package app.assetpack;

public final class CatalogComponent {
}
