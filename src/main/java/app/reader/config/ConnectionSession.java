/*
 * Holds the settings for one session on a DeviceConnection. The connection and the optional
 * CommParameterHolder listener are fixed at construction, while the timeout and state can be
 * changed through setters.
 */
package app.reader.config;

/** Describes a connection session; state, listener, timeout. */
public class ConnectionSession {
  private final CommParameterHolder listener;
  private final DeviceConnection connection;
  private int timeout;
  private int state;

  public ConnectionSession(DeviceConnection connection, CommParameterHolder listener) {
    // The timeout starts at 30 and the state at Java's default of 0.
    this.timeout = 30;
    this.connection = connection;
    this.listener = listener;
  }

  public ConnectionSession(final DeviceConnection connection) {
    // Passes a null listener, so getListener returns null for sessions built this way.
    this(connection, null);
  }

  public int getTimeout() {
    return this.timeout;
  }

  public CommParameterHolder getListener() {
    return this.listener;
  }

  public int getState() {
    return this.state;
  }

  public DeviceConnection getConnection() {
    return this.connection;
  }

  public void setTimeout(final int timeout) {
    this.timeout = timeout;
  }

  public void setState(final int state) {
    this.state = state;
  }
}
