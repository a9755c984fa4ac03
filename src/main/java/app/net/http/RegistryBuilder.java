/*
 * Collects items under lower-cased keys in a HashMap and turns them into a
 * CaseInsensitiveRegistry, whose constructor copies the map so later register calls do not reach
 * an already built registry.
 */
package app.net.http;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.http.util.Args;

public final class RegistryBuilder<I> {
    private final Map<String, I> map = new HashMap<>();

    RegistryBuilder() {
    }

    public static <I> RegistryBuilder<I> create() {
        return new RegistryBuilder<>();
    }

    public CaseInsensitiveRegistry<I> build() {
        return new CaseInsensitiveRegistry<>(this.map);
    }

    public RegistryBuilder<I> register(String key, I item) {
        Args.notEmpty(key, "ID");
        Args.notNull(item, "Item");
        // Locale.ROOT keeps lower-casing the same in every default locale; "HTTP" and "http"
        // become one key, so a later register call replaces the earlier item.
        this.map.put(key.toLowerCase(Locale.ROOT), item);
        return this;
    }

    public String toString() {
        return this.map.toString();
    }
}
