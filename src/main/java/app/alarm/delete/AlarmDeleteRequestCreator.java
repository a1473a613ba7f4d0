package app.alarm.delete;

/**
 * Only constructs the request; the factory supplies the dependencies afterwards.
 */
public final class AlarmDeleteRequestCreator implements d.a.b_2<AlarmDeleteRequest> {

  public static AlarmDeleteRequest newInstance() {
    return new AlarmDeleteRequest();
  }
}
