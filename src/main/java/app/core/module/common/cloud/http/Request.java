/*
 * Contract a runner uses to execute, identify, pause and restart one repeatable network request.
 */
package app.core.module.common.cloud.http;

/** A request that a CloudRequestRunner can run, cancel and resume. */
public interface Request extends Runnable {
    void cancel();

    int getId();

    void setId(int id);

    void resume();

    String getUniqueTag();
}
