package r8;

import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.Consts;
import org.apache.http.HeaderElement;
import org.apache.http.HttpRequest;
import org.apache.http.auth.MalformedChallengeException;
import org.apache.http.impl.auth.AuthSchemeBase;
import org.apache.http.message.BasicHeaderValueParser;
import org.apache.http.message.ParserCursor;
import org.apache.http.util.CharArrayBuffer;

/**
 * Challenge elements are keyed by lower-cased name, so lookups ignore case. The charset is
 * transient, so it is null after deserialization and k() falls back to Consts.ASCII.
 */
public abstract class m extends AuthSchemeBase implements Serializable {

  /** The challenge elements, keyed by lower-case name. */
  private final Map<String, String> params = new HashMap<>();

  /** The charset used for credentials. */
  private transient Charset credentialsCharset;

  public m(Charset charset) {
    this.credentialsCharset = (charset != null) ? charset : Consts.ASCII;
  }

  @Override
  public String getRealm() {
    return l("realm");
  }

  @Override
  protected void parseChallenge(
          final CharArrayBuffer buffer, final int parserCursor, final int endIndex) throws MalformedChallengeException {
    final HeaderElement[] elements = BasicHeaderValueParser.INSTANCE.parseElements(
        buffer, new ParserCursor(parserCursor, buffer.length()));
    // Clear first so elements from an earlier challenge do not survive a new parse.
    params.clear();
    for (final HeaderElement element : elements) {
      // If a name repeats, the last value wins.
      params.put(element.getName().toLowerCase(Locale.ROOT), element.getValue());
    }
  }

  String j(final HttpRequest request) {
    // This can only be used by code from the same package.
    final String charsetName = (String) request.getParams().getParameter(
        "http.auth.credential-charset");
    // A charset parameter on the request takes precedence over this scheme's charset.
    return charsetName == null ? k().name() : charsetName;
  }

  public Charset k() {
    Charset charset = this.credentialsCharset;
    return charset != null ? charset : Consts.ASCII;
  }

  /**
   * A null name yields null instead of throwing.
   */
  public String l(final String name) {
    if (name == null) {
      return null;
    }
    return params.get(name.toLowerCase(Locale.ROOT));
  }

  /**
   * Returns the live map, so changes made by callers affect later lookups.
   */
  protected Map<String, String> m() {
    return params;
  }
}
