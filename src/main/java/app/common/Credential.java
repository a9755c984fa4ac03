/*
 * Abstract base for credential types; subclasses call the marker constructor with null, which
 * delegates to the private one.
 */
package app.common;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Credential {
  private Credential() {}

  public Credential(DefaultConstructorMarker marker) {
    this();
  }
}
