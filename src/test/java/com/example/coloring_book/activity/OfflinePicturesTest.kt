/*
 * Checks the offline pictures reached from the colouring home tab. Nodes 5 to 7, and rows 0 and 2
 * of the group screen, all open OffLineTypeActivity with an empty classify extra and show every
 * group's pictures. Node 4 opens the group screen itself, which shows three icons.
 */
package com.example.coloring_book.activity

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.delai.huayingshiguang.MainActivity
import com.delai.huayingshiguang.R
import com.delai.huayingshiguang.TestSupport.clickHome
import com.delai.huayingshiguang.TestSupport.open
import com.delai.huayingshiguang.TestSupport.pictures
import com.delai.huayingshiguang.TestSupport.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OfflinePicturesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun homeOpensOfflineGroupsAndTheirPictures() {
        val all = OffLineTypeActivity.groups.flatMap { it.third }
        // The flattened list is also the expected display order, since pictures walks the view
        // tree depth first.
        assertEquals(6, all.size)
        // The second row's titles are hidden, so the fragment sends classify "" for each: every group's pictures.
        for (node in 5..7) {
            val intent = clickHome(rule, node)
            assertEquals(OffLineTypeActivity::class.java.name, intent.component!!.className)
            assertEquals("", intent.getStringExtra("classify"))
            assertEquals(all, pictures(open(intent)))
        }
        val groups = open(clickHome(rule, 4))
        assertEquals(listOf(R.drawable.icon_shuiguo, R.drawable.icon_zimu, R.drawable.icon_shuzi), pictures(groups))
        for (row in listOf(0, 2)) {
            val intent = tap(groups, row)
            assertEquals("", intent.getStringExtra("classify"))
            assertEquals(all, pictures(open(intent)))
        }
    }
}
