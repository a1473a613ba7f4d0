package app.ui.extensions

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes on Schedulers.io() and delivers results on the Android main thread.
 */
fun <R> Single<R>.defaultThread(): Single<R> = this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
@JvmName("defaultThreadOf") fun <R> defaultThread(single: Single<R>): Single<R> = single.defaultThread()
/**
 * Both subscription and delivery stay on the main thread.
 */
fun <R> Single<R>.mainThread(): Single<R> = this.subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
/**
 * Same pairing as defaultThread for Single, through Observable's subscribeOn and observeOn.
 */
fun <R> Observable<R>.defaultThread(): Observable<R> = this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
