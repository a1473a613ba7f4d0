/*
 * A presenter taking a ToolbarView; it stores nothing and declares no members.
 */
package com.mirovel.android.apara.util

class ToolbarPresenter(viewable: ToolbarView)
