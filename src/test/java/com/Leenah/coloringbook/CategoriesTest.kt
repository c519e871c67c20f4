/*
 * Drives the colouring home tab through its Compose click actions and checks which category screen
 * each click starts, its code extra and the drawables it shows. Nodes 1 to 3 go straight to the
 * items screen. Node 0 opens the category list, whose first six children are the titles, and two
 * of its rows are then tapped.
 */
package com.Leenah.coloringbook

import android.widget.TextView
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.delai.huayingshiguang.MainActivity
import com.delai.huayingshiguang.R
import com.delai.huayingshiguang.TestSupport.clickHome
import com.delai.huayingshiguang.TestSupport.open
import com.delai.huayingshiguang.TestSupport.pictures
import com.delai.huayingshiguang.TestSupport.rows
import com.delai.huayingshiguang.TestSupport.tap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CategoriesTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun homeOpensCategoriesAndTheirPictures() {
        // The first row's titles are hidden, so the fragment maps each to code 0: every category's pictures.
        for (node in 1..3) {
            val intent = clickHome(rule, node)
            assertEquals(CategoryItemsActivity::class.java.name, intent.component!!.className)
            assertEquals(0, intent.getIntExtra("code", -1))
            // pictures walks the view tree depth first, so the expected list is each category's
            // third element joined in declaration order.
            assertEquals(CategoryItemsActivity.categories.flatMap { it.third }, pictures(open(intent)))
        }
        val categories = open(clickHome(rule, 0))
        assertEquals("鲜花 卡通 动物 食物 交通 自然", (0..5).joinToString(" ") { (rows(categories).getChildAt(it) as TextView).text })
        // Each row sends a code one higher than its index: row 0 sends 1 and row 4 sends 5, and
        // each shows two pictures.
        for ((row, code, shown) in listOf(
            Triple(0, 1, listOf(R.drawable.home_picture_1a, R.drawable.home_picture_1b)),
            Triple(4, 5, listOf(R.drawable.home_picture_5a, R.drawable.home_picture_5b)),
        )) {
            val intent = tap(categories, row)
            assertEquals(code, intent.getIntExtra("code", -1))
            assertEquals(shown, pictures(open(intent)))
        }
    }
}
