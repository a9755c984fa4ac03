/*
 * Pairs each editable account field with the lowercase string held in key.
 */
package app.common;

public enum AccountField {
  Pin("pin"),
  Name("name"),
  Password("password"),
  Email("email");

  public String key;

  AccountField(String key) {
    this.key = key;
  }
}
