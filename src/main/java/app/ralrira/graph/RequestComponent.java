package app.ralrira.graph;

/**
 * Builds one fully injected graph request per call to createRequest.
 */
public interface RequestComponent {
  RalriRaGraphRequest createRequest();
}
