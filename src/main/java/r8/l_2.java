package r8;

public class l_2 implements org.apache.http.auth.AuthSchemeFactory {
  /**
   * Each call returns a new NTLMScheme, and params is never read.
   */
  @Override
  public org.apache.http.auth.AuthScheme newInstance(org.apache.http.params.HttpParams params) {
    return new org.apache.http.impl.auth.NTLMScheme();
  }
}
