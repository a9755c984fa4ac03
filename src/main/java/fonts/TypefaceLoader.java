package fonts;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the typefaces in the assets folder "fonts/" by file name, each file once per process.
 */
public final class TypefaceLoader {
    private static final Map<String, Typeface> cache = new HashMap<>();

    private TypefaceLoader() {
    }

    /**
     * Throws when the assets hold no such font.
     */
    public static synchronized Typeface load(Context context, String fontName) {
        Typeface typeface = cache.get(fontName);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            cache.put(fontName, typeface);
        }
        return typeface;
    }

    public static Typeface getTypeface(Context context, String fontName) {
        return load(context, fontName);
    }
}
