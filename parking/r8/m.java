package r8;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import x7.q_2;

import z8.v_2;

/**
 * Challenge elements are keyed by lower-cased name, so lookups ignore case. The charset is
 * transient, so it is null after deserialization and k() falls back to x7.c_2.b.
 */
public abstract class m extends a_2 implements Serializable {

  /** The challenge elements, keyed by lower-case name. */
  private final Map<String, String> o = new HashMap<>();

  /** The charset used for credentials. */
  private transient Charset p;

  public m(Charset charset) {
    this.p = (charset != null) ? charset : x7.c_2.b;
  }

  @Override
  public String a() {
    return l("realm");
  }

  @Override
  protected void i(
          final e9.d_2 buffer, final int parserCursor, final int endIndex) throws y7.m {
    final x7.f_2[] elements = z8.g_2.b.b(
        buffer, new v_2(parserCursor, buffer.length()));
    // Clear first so elements from an earlier challenge do not survive a new parse.
    o.clear();
    for (final x7.f_2 element : elements) {
      // If a name repeats, the last value wins.
      o.put(element.getName().toLowerCase(Locale.ROOT), element.getValue());
    }
  }

  String j(final q_2 credentials) {
    // This can only be used by code from the same package.
    final String charsetName = (String) credentials.getParams().getParameter(
        "http.auth.credential-charset");
    // A charset parameter on the credentials takes precedence over this scheme's charset.
    return charsetName == null ? k().name() : charsetName;
  }

  public Charset k() {
    Charset p = this.p;
    return p != null ? p : x7.c_2.b;
  }

  /**
   * A null name yields null instead of throwing.
   */
  public String l(final String name) {
    if (name == null) {
      return null;
    }
    return o.get(name.toLowerCase(Locale.ROOT));
  }

  /**
   * Returns the live map, so changes made by callers affect later lookups.
   */
  protected Map<String, String> m() {
    return o;
  }
}
