/*
 * Supplies a fully wired SignalPresenter; DaggerSignalPresenterComponent makes a new one on each
 * call.
 */
package app.signal;

public interface SignalPresenterProvider {

    SignalPresenter get();
}
