/*
 * Immutable pair of strings in which the first must be non-null and the second may be null, as
 * hasSecond reports.
 */
package app.reader.config;

public final class StringPair {
  private final String first;
  private final String second;

  public StringPair(final String first, final String second) {
    if (first == null)
      throw new IllegalArgumentException();

    this.first = first;
    this.second = second;
  }

  public String getSecond() {
    return second;
  }

  public String getFirst() {
    return first;
  }

  public boolean hasSecond()
  {
    return getSecond()!=null;
  }
}
