/*
 * Each test gets a new fragment from a freshly started app. tap clicks the buttons by id in the
 * given order, and shown reads the input view. Every case starts with clear, so one case's input
 * cannot carry into the next.
 */
package app.calculator

import com.delai.huayingshiguang.R
import com.delai.huayingshiguang.TestSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Drives the calculator tab's buttons inside the app. */
@RunWith(RobolectricTestRunner::class)
class CalculatorFragmentTest {
    private val fragment = TestSupport.openTab(TestSupport.startApp(), 3) as CalculatorFragment

    private fun tap(vararg ids: Int) = ids.forEach { fragment.requireView().findViewById<android.view.View>(it)!!.performClick() }
    private fun shown() = fragment.inputView.text.toString()

    @Test
    fun buttonsEvaluate() {
        val cases = listOf(
            "15" to intArrayOf(R.id.num1, R.id.num2, R.id.plus, R.id.num3, R.id.equal),
            "3.5" to intArrayOf(R.id.num7, R.id.divide, R.id.num2, R.id.equal),
            "3" to intArrayOf(R.id.num9, R.id.sqrt, R.id.equal),
            "5" to intArrayOf(R.id.num1, R.id.plus, R.id.num2, R.id.square, R.id.equal),
            "0.5" to intArrayOf(R.id.num5, R.id.num0, R.id.percent),
            "0.3333333333" to intArrayOf(R.id.num1, R.id.divide, R.id.num3, R.id.equal),
            "错误" to intArrayOf(R.id.openBracket, R.id.num2, R.id.equal),
            "3" to intArrayOf(R.id.openBracket, R.id.num1, R.id.plus, R.id.num2, R.id.closeBracket, R.id.equal),
            "-10" to intArrayOf(R.id.openBracket, R.id.minus, R.id.num5, R.id.closeBracket, R.id.multiply, R.id.num2, R.id.equal),
        )
        for ((expected, ids) in cases) {
            tap(R.id.clear, *ids)
            assertEquals(expected, shown())
        }
    }

    @Test
    fun editingRules() {
        // The second dot is ignored because the number already has one.
        tap(R.id.num1, R.id.dot, R.id.num5, R.id.dot)
        assertEquals("1.5", shown())
        tap(R.id.clear)
        assertEquals("", shown() + fragment.expressionView.text)
        tap(R.id.num1, R.id.num2, R.id.backSpace)
        assertEquals("1", shown())
        tap(R.id.clear, R.id.num9, R.id.sqrt, R.id.backSpace)
        // One backspace after sqrt leaves the input empty.
        assertEquals("", shown())
        tap(R.id.num3, R.id.square, R.id.backSpace)
        // Backspace after square leaves "(3)", so it removes the squaring in one step and keeps
        // the brackets around the number.
        assertEquals("(3)", shown())
    }
}
