package com.mirovel.android.apara.modules.mywatchlistsymbolremove

import app.base.ui.MessageView

/**
 * Adds nothing to MessageView; the search presenter uses only its showMessage.
 */
interface MyWatchListSearchView : MessageView
