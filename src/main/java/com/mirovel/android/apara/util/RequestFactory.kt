/*
 * Lazy initializer for the toolbar's request. It builds a SymbolByNameHelper tied to the toolbar's
 * lifecycleOwner that reports to a SymbolDataListener, sets a JSON parser and adds three fields,
 * of which UpdateRunnable reads las and pdd.
 */
package com.mirovel.android.apara.util

import com.mirovel.android.core.common.util.ModelParsers
import com.mirovel.android.core.modulesportal.symbolbyname.SymbolByNameHelper

internal class RequestFactory(private val toolbar: AParaToolbar) : () -> SymbolByNameHelper {

    override fun invoke(): SymbolByNameHelper {
        val request =
            SymbolByNameHelper.create(toolbar.lifecycleOwner, SymbolDataListener(toolbar))
        request.setParser(ModelParsers.JsonModelParser())
        request.addField("ddi")
        request.addField("pdd")
        request.addField("las")



        return request
    }
}
