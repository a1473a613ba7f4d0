/*
 * Makes a bare instance through the protected constructor; AlarmAddRequestFactory.get() then
 * injects it.
 */
package app.alarm.add;

public final class AlarmAddRequestCreator {

  public static AlarmAddRequest newInstance() {
    return new AlarmAddRequest();
  }
}
