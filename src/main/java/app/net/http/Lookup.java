/*
 * A single-method contract for fetching an item by a string key.
 */
package app.net.http;

public interface Lookup<I> {
    I lookup(String str);
}
