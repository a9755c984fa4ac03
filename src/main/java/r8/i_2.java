/*
 * Authentication exception with empty, message and message-with-cause constructors.
 */
package r8;

public class i_2 extends org.apache.http.auth.AuthenticationException {
  public i_2() {
  }

  public i_2(String message) {
    super(message);
  }

  public i_2(String message, Throwable cause) {
    super(message, cause);
  }
}
