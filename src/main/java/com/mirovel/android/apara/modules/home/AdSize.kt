/*
 * Pairs each ad slot's width and height with its ad unit identifier and an extra string.
 */
package com.mirovel.android.apara.modules.home

enum class AdSize(val width: Int, val height: Int, val adUnitId: String, val extra: String) {

    SMALL(320, 142, "app_android_320x142", ""),

    MEDIUM(320, 250, "app_android_300x250", "")

}
