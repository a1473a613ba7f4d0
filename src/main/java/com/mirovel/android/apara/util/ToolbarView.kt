/*
 * A marker interface with no members, accepted by ToolbarPresenter's constructor.
 */
package com.mirovel.android.apara.util

interface ToolbarView
