package app.ui.extensions

import f.a.d_2
import f.a.j_2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes on Schedulers.b() and delivers results on the Android main thread.
 */
fun <R> j_2<R>.defaultThread(): j_2<R> = this.subscribeOn(Schedulers.b()).observeOn(AndroidSchedulers.mainThread())
/**
 * Both subscription and delivery stay on the main thread.
 */
fun <R> j_2<R>.mainThread(): j_2<R> = this.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
/**
 * Same pairing as defaultThread for j_2, through d_2's b and a.
 */
fun <R> d_2<R>.defaultThread(): d_2<R> = this.b(Schedulers.b()).a(AndroidSchedulers.mainThread())
