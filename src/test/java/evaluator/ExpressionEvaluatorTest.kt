/*
 * Checks ExpressionEvaluator's operator precedence, associativity, brackets and sqrt, and that
 * malformed text throws a RuntimeException.
 */
package evaluator

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ExpressionEvaluatorTest {
    private fun eval(text: String) = ExpressionEvaluator().evaluate(text)

    @Test
    fun precedenceBracketsAndFunctions() {
        assertEquals(14.0, eval("2+3*4"), 0.0)
        assertEquals(20.0, eval("(2+3)*4"), 0.0)
        // Power binds tighter than unary minus and to the right: -2^2 is -(2^2) = -4, and 2^3^2 is
        // 2^9 = 512.
        assertEquals(-4.0, eval("-2^2"), 0.0)
        assertEquals(512.0, eval("2^3^2"), 0.0)
        assertEquals(1.0, eval("8/4/2"), 0.0)
        assertEquals(1.0, eval("5-3-1"), 0.0)
        assertEquals(0.5, eval("50/100"), 0.0)
        assertEquals(7.0, eval("sqrt((1+2)^2)+4"), 0.0)
        assertEquals(-0.75, eval("-1.5/2"), 0.0)
    }

    @Test
    fun malformedInputThrows() {
        for (text in listOf("5+", "(2", "3*/4", "2)", "sqrt9", "", "1..2")) {
            assertThrows(text, RuntimeException::class.java) { eval(text) }
        }
    }
}
