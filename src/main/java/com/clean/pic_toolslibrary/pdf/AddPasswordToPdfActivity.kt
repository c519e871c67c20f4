package com.clean.pic_toolslibrary.pdf

import android.os.Bundle
import android.widget.EditText
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy

/** 加密PDF: writes a copy that opens only with the typed password. */
class AddPasswordToPdfActivity : PdfToolActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val password = EditText(this).apply { hint = "密码" }
        buttons.addView(password)
        button("选择PDF") {
            val text = password.text.toString()
            if (text.isEmpty()) message.text = "请输入密码"
            else pickPdf { document, _ ->
                document.protect(StandardProtectionPolicy(text, text, AccessPermission()).apply { encryptionKeyLength = 256 })
                savePdf(document, "encrypted.pdf")
            }
        }
    }
}
