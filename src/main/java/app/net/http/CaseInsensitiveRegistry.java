/*
 * Copies the given map into a ConcurrentHashMap and finds items by lower-casing the query with
 * Locale.ROOT, so stored keys must already be lower-case, as RegistryBuilder makes them.
 */
package app.net.http;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CaseInsensitiveRegistry<I> implements Lookup<I> {
    private final Map<String, I> map;

    CaseInsensitiveRegistry(Map<String, I> map) {
        this.map = new ConcurrentHashMap<>(map);
    }

    public I lookup(String key) {
        // A null key returns null instead of reaching ConcurrentHashMap.get, which throws on null.
        if (key == null) {
            return null;
        }
        return this.map.get(key.toLowerCase(Locale.ROOT));
    }

    public String toString() {
        return this.map.toString();
    }
}
