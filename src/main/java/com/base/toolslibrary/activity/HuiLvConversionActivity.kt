/*
 * Loads the rate list once in onCreate, fills both spinners with the same labels in file order,
 * and converts only when the button is pressed.
 */
package com.base.toolslibrary.activity

import android.app.Activity
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

/** 汇率换算: converts an amount between currencies by the rate table in assets/huilv/rates.txt (CNY per unit). */
class HuiLvConversionActivity : Activity() {
    lateinit var amount: EditText
    lateinit var from: Spinner
    lateinit var to: Spinner
    lateinit var result: TextView
    private lateinit var rates: List<Pair<String, Double>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each line must hold a name, a code and a rate separated by single spaces. A shorter line
        // makes the destructuring throw, extra fields are ignored, and a rate that isn't a number
        // throws NumberFormatException.
        rates = assets.open("huilv/rates.txt").bufferedReader().readLines().map {
            val (name, code, rate) = it.split(" ")
            "$name $code" to rate.toDouble()
        }
        amount = EditText(this)
        from = Spinner(this)
        to = Spinner(this)
        listOf(from, to).forEach {
            // Spinner positions line up with indices into rates, and convert relies on that.
            it.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, rates.map { r -> r.first })
        }
        result = TextView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(amount)
            addView(from)
            addView(to)
            addView(Button(this@HuiLvConversionActivity).apply { text = "换算"; setOnClickListener { convert() } })
            addView(result)
        })
    }

    private fun convert() {
        val value = amount.text.toString().toDoubleOrNull()
        // Converts through CNY: the amount times the from-rate gives yuan, which is divided by the
        // to-rate. For example, 10 at rate 7.2 into rate 1.0 gives 72.00. The format follows the
        // default locale, so the decimal separator depends on the device.
        result.text = if (value == null) "请输入金额"
        else "%.2f".format(value * rates[from.selectedItemPosition].second / rates[to.selectedItemPosition].second)
    }
}
