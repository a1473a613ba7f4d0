/*
 * Single logging entry point. Every named log method funnels into print, which drops the message
 * unless init set debuggable, then writes to the Android log at the chosen priority. Analytics
 * events and exceptions also go to each tracker in the list, which only grows through addTracker.
 * All state is object-wide. Until init runs, nothing reaches the log, yet trackers still receive
 * events and exceptions because that path ignores debuggable.
 */
package app.core.module.logging

import android.os.Bundle
import android.util.Log
import app.base.BaseTracker

/**
 * The app's one logging facade: writes to android.util.Log when debuggable and forwards analytics
 * events and exceptions to the added trackers.
 */
object Logger {

    private var debuggable = false
    /**
     * Used when a caller passes a null tag and by the methods that take no tag at all.
     */
    private var defaultTag = "Logger"
    private val trackers = mutableListOf<BaseTracker>()

    @JvmStatic fun init(debuggable: Boolean, analyticsEnabled: Boolean) {
        this.debuggable = debuggable
    }

    /**
     * A null or empty appName keeps the earlier default tag instead of clearing it.
     */
    @JvmStatic fun init(debuggable: Boolean, appName: String?) {
        this.debuggable = debuggable
        if (!appName.isNullOrEmpty()) defaultTag = appName
    }

    /**
     * Duplicates are not filtered, so adding one tracker twice makes it receive every event and
     * exception twice.
     */
    @JvmStatic fun addTracker(tracker: BaseTracker) {
        trackers.add(tracker)
    }

    /** Sent to every tracker's logEvent (Firebase through ReportingTracker). */
    @JvmStatic fun logAnalyticsEvent(name: String, bundle: Bundle) {
        trackers.forEach { it.logEvent(name, bundle) }
    }

    /** Log only: trackers' logItem leads back here through IntegrationManager.logEvent. */
    @JvmStatic fun logEvent(tag: String?, event: String?) = print(Log.DEBUG, tag, event)

    @JvmStatic fun logException(t: Throwable) {
        // The log line depends on debuggable, but trackers are told in every case.
        print(Log.ERROR, defaultTag, null, t)
        trackers.forEach { it.logException(t) }
    }

    @JvmStatic fun log(msg: String?) = print(Log.DEBUG, defaultTag, msg)
    @JvmStatic fun log(t: Throwable?) = print(Log.DEBUG, defaultTag, null, t)
    @JvmStatic fun log(tag: String?, msg: Any?) = print(Log.DEBUG, tag, msg)
    @JvmStatic fun log(tag: String?, msg: String?, t: Throwable?) = print(Log.DEBUG, tag, msg, t)

    @JvmStatic fun debug(tag: String?, msg: Any?) = print(Log.DEBUG, tag, msg)
    @JvmStatic fun d(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)
    @JvmStatic fun logDebug(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)
    @JvmStatic fun debugValue(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)
    @JvmStatic fun dump(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)
    @JvmStatic fun logActive(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)
    @JvmStatic fun logInactive(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)
    @JvmStatic fun logCheck(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)
    @JvmStatic fun logObject(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)
    @JvmStatic fun logView(tag: String?, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic fun verbose(tag: String?, msg: String?) = print(Log.VERBOSE, tag, msg)
    @JvmStatic fun trace(tag: String?, msg: String?) = print(Log.VERBOSE, tag, msg)
    @JvmStatic fun logv(tag: String?, msg: String?) = print(Log.VERBOSE, tag, msg)

    @JvmStatic fun info(tag: String?, msg: Any?) = print(Log.INFO, tag, msg)
    @JvmStatic fun logMessage(tag: String?, msg: String?) = print(Log.INFO, tag, msg)
    @JvmStatic fun logInfo(msg: String?) = print(Log.INFO, defaultTag, msg)

    @JvmStatic fun warn(tag: String?, msg: String?) = print(Log.WARN, tag, msg)
    @JvmStatic fun warning(tag: String?, msg: String?) = print(Log.WARN, tag, msg)

    @JvmStatic fun error(t: Throwable?) = print(Log.ERROR, defaultTag, null, t)
    @JvmStatic fun error(tag: String?, msg: Any?) = print(Log.ERROR, tag, msg)
    @JvmStatic fun error(tag: String?, msg: String?, t: Throwable?) = print(Log.ERROR, tag, msg, t)
    @JvmStatic fun logError(t: Throwable?) = print(Log.ERROR, defaultTag, null, t)

    /**
     * The default for t makes a Throwable passed as msg become the stack trace. For example,
     * log(tag, exception) prints an empty text, a newline, then the trace.
     */
    private fun print(priority: Int, tag: String?, msg: Any?, t: Throwable? = msg as? Throwable) {
        if (!debuggable) return
        // A null message becomes empty text rather than the word null.
        val text = if (msg is Throwable) "" else msg?.toString() ?: ""
        // Log.println takes the priority directly, so one path serves every level, and a null tag
        // falls back to defaultTag.
        Log.println(priority, tag ?: defaultTag, if (t == null) text else text + "\n" + Log.getStackTraceString(t))
    }
}
