/*
 * Makes a bare instance through the protected constructor; AlarmDeleteRequestFactory.get() then
 * injects it.
 */
package app.alarm.delete;

public final class AlarmDeleteRequestCreator {

  public static AlarmDeleteRequest newInstance() {
    return new AlarmDeleteRequest();
  }
}
