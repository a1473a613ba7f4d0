/*
 * Holds one name/value pair for display; subTitled marks whether it was built through
 * createWithSubTitle rather than create.
 */
package com.mirovel.android.apara.modules.ralrira

class DetailField (val name: String, val value: String, val subTitled: Boolean) {
    companion object {
        fun create(name: String, value: String): DetailField {
            return DetailField(name, value, false)
        }

        fun createWithSubTitle(title: String, subTitle: String): DetailField {
            return DetailField(title, subTitle, true)
        }
    }
}
