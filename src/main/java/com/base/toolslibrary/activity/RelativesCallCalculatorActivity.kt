/*
 * Keeps the pressed relation keys in chain and shows them joined with 的. The = key looks the
 * joined text up in names, ← drops the last key, and C empties the chain.
 */
package com.base.toolslibrary.activity

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.TextView

/** 亲戚关系计算器: a chain of relations typed with buttons, named from a table of common chains. */
class RelativesCallCalculatorActivity : Activity() {
    /**
     * Keys are chains joined with 的, exactly as press builds them. Only one-step and two-step
     * chains are listed, so any longer chain, or an empty one, shows the unknown-relation text.
     */
    private val names = mapOf(
        "父" to "爸爸", "母" to "妈妈", "兄" to "哥哥", "弟" to "弟弟", "姐" to "姐姐", "妹" to "妹妹",
        "夫" to "老公", "妻" to "老婆", "儿" to "儿子", "女" to "女儿",
        "父的父" to "爷爷", "父的母" to "奶奶", "母的父" to "外公", "母的母" to "外婆",
        "父的兄" to "伯伯", "父的弟" to "叔叔", "父的姐" to "姑妈", "父的妹" to "姑妈",
        "母的兄" to "舅舅", "母的弟" to "舅舅", "母的姐" to "姨妈", "母的妹" to "姨妈",
        "兄的妻" to "嫂子", "弟的妻" to "弟媳", "姐的夫" to "姐夫", "妹的夫" to "妹夫",
        "夫的父" to "公公", "夫的母" to "婆婆", "妻的父" to "岳父", "妻的母" to "岳母",
        "儿的儿" to "孙子", "儿的女" to "孙女", "女的儿" to "外孙", "女的女" to "外孙女",
        "儿的妻" to "儿媳", "女的夫" to "女婿",
    )
    private val chain = mutableListOf<String>()
    lateinit var chainText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chainText = TextView(this).apply { textSize = 24f }
        // Five columns, each key with weight 1 and width 0, split the thirteen keys into rows of
        // 5, 5 and 3 of equal width.
        val keys = GridLayout(this).apply { columnCount = 5 }
        "父 母 兄 弟 姐 妹 夫 妻 儿 女 ← C =".split(" ").forEach { key ->
            keys.addView(Button(this).apply { text = key; setOnClickListener { press(key) } },
                GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply { width = 0 })
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(chainText)
            addView(keys)
        })
    }

    private fun press(key: String) {
        // ← on an empty chain does nothing, since removeLastOrNull just returns null.
        when (key) {
            "←" -> chain.removeLastOrNull()
            "C" -> chain.clear()
            "=" -> {
                // For example, 父, 父 and then = gives 父的父 = 爷爷.
                val relation = chain.joinToString("的")
                chainText.text = relation + " = " + (names[relation] ?: "未知关系")
                // Returns early so the result stays on screen; the chain is kept, so the next key
                // extends it and shows the chain again.
                return
            }
            else -> chain.add(key)
        }
        chainText.text = chain.joinToString("的")
    }
}
