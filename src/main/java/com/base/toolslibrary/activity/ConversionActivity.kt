/*
 * Builds an input field, one button per base and a result line in code. Each button parses the
 * trimmed text in its own base and lists the value in all four bases.
 */
package com.base.toolslibrary.activity

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/** 进制计算器: a number read in the base of the pressed button, shown in bases 2, 8, 10 and 16. */
class ConversionActivity : Activity() {
    lateinit var input: EditText
    lateinit var result: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        input = EditText(this)
        result = TextView(this)
        val bases = LinearLayout(this)
        listOf(2, 8, 10, 16).forEach { base ->
            bases.addView(Button(this).apply { text = "${base}进制"; setOnClickListener { convert(base) } })
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(bases)
            addView(result)
        })
    }

    private fun convert(base: Int) {
        // toLongOrNull gives null for empty text, a digit outside the base or a value beyond
        // Long's range, and null shows the error text; for example, ff read in base 16 is 255.
        val number = input.text.toString().trim().toLongOrNull(base)
        // Digits are upper-cased, so 255 shows as FF in base 16, and a negative value keeps its
        // minus sign.
        result.text = if (number == null) "输入的不是${base}进制数"
        else listOf(2, 8, 10, 16).joinToString("\n") { "${it}进制：" + number.toString(it).uppercase() }
    }
}
