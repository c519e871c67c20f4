/*
 * Checks that the catalog's font and background lists and its resource id tables all point at real
 * assets and resources of the app, using the application context.
 */
package app.assetpack

import android.content.Context
import android.graphics.Typeface
import androidx.test.core.app.ApplicationProvider
import model.BackgroundItem
import model.FontItem
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ResourceCatalogTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun itemsAndTablesResolveToAppAssetsAndResources() {
        val fonts = ResourceCatalog.buildFontItems().map { it as FontItem }
        assertEquals(11, fonts.size)
        fonts.forEachIndexed { i, font ->
            assertEquals(i, font.id)
            // createFromAsset throws for a missing asset path, so reaching this assertion shows
            // that the font file exists.
            assertNotNull(Typeface.createFromAsset(context.assets, font.path))
        }
        val backgrounds = ResourceCatalog.buildBackgroundItems().map { it as BackgroundItem }
        assertEquals(9, backgrounds.size)
        backgrounds.forEachIndexed { i, item ->
            assertEquals(listOf(2, i, ResourceCatalog.coverBackgrounds[i]), listOf(item.type, item.index, item.resId))
        }
        listOf(ResourceCatalog.primaryColors, ResourceCatalog.startColors, ResourceCatalog.endColors,
            ResourceCatalog.gradientBackgrounds, ResourceCatalog.coverBackgrounds, ResourceCatalog.shortCoverBackgrounds,
            ResourceCatalog.coverShapes.copyOfRange(1, 18), ResourceCatalog.shapeIcons.copyOfRange(1, 18))
            .flatMap { it.toList() }.forEach { assertNotNull(context.resources.getResourceName(it)) }
        assertTrue(CatalogModule.INSTANCE.get() is CatalogComponent)
    }
}
