/*
 * Opens tools-tab tiles by their index among clickable nodes and checks each screen's behaviour.
 * The web tiles must load their page with JavaScript on. The relatives calculator names chains of
 * kinship terms, the base converter lists a number in four bases, and the exchange screen
 * multiplies an amount by the chosen rate. Reordering the tiles changes which screen each index
 * reaches.
 */
package com.base.toolslibrary.activity

import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.children
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.delai.huayingshiguang.MainActivity
import com.delai.huayingshiguang.TestSupport.rows
import com.delai.huayingshiguang.TestSupport.openTile
import com.delai.huayingshiguang.TestSupport.press
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ToolScreensTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun webToolsLoadTheirPages() {
        val web = "https://ol.woobx.cn/tool/"
        mapOf(6 to web + "date-calculator", 10 to web + "random-number", 12 to web + "json-editor",
            11 to "file:///android_asset/game/jintianchishenme/index.html").forEach { (tile, url) ->
            val page = rows(openTile(rule, tile) as EatActivity) as WebView
            assertTrue(page.settings.javaScriptEnabled)
            assertEquals(url, shadowOf(page).lastLoadedUrl)
        }
        // lastLoadedUrl only records the request, so the asset is opened directly to prove the
        // page exists and contains Math.random.
        assertTrue(rule.activity.assets.open("game/jintianchishenme/index.html").reader().readText().contains("Math.random"))
    }

    @Test fun relativesAreNamed() {
        val screen = openTile(rule, 5) as RelativesCallCalculatorActivity
        press(screen, "父", "父", "=")
        // Two 父 steps give 爷爷, shown as the steps joined by 的, then the name.
        assertEquals("父的父 = 爷爷", screen.chainText.text.toString())
        // '←' removes '兄' before '=', so the chain evaluated is 夫的夫, which the screen reports as
        // unknown.
        press(screen, "C", "夫", "夫", "兄", "←", "=")
        assertEquals("夫的夫 = 未知关系", screen.chainText.text.toString())
        (rows(screen).getChildAt(1) as ViewGroup).children.forEach { assertTrue(it.right <= screen.window.decorView.width) }
        press(screen, "C", "女", "夫", "=")
        assertEquals("女的夫 = 女婿", screen.chainText.text.toString())
    }

    @Test fun basesAreConverted() {
        val screen = openTile(rule, 7) as ConversionActivity
        screen.input.setText("255")
        press(screen, "10进制")
        // For 255: binary 11111111, octal 377, hex FF; the input's own base is listed too.
        assertEquals("2进制：11111111\n8进制：377\n10进制：255\n16进制：FF", screen.result.text.toString())
        screen.input.setText("12")
        press(screen, "2进制")
        // '12' contains the digit 2, which base 2 does not allow, so an error message replaces the
        // result.
        assertEquals("输入的不是2进制数", screen.result.text.toString())
    }

    @Test fun amountIsConvertedByRate() {
        val screen = openTile(rule, 8) as HuiLvConversionActivity
        press(screen, "换算")
        assertEquals("请输入金额", screen.result.text.toString())
        screen.amount.setText("100")
        screen.from.setSelection(1) // 美元 USD 7.10 (CNY per unit) to 人民币
        press(screen, "换算")
        // 100 × 7.10 = 710, printed with two decimals.
        assertEquals("710.00", screen.result.text.toString())
    }
}
