package app.alarm.add;

/**
 * Plain creation step; the factory injects the members afterwards.
 */
public final class AlarmAddRequestCreator implements d.a.b_2<AlarmAddRequest> {

  public static AlarmAddRequest newInstance() {
    return new AlarmAddRequest();
  }
}
