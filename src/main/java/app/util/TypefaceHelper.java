/*
 * Replaces the platform's default typefaces with fonts bundled under assets/fonts by writing
 * Typeface's static fields and system font map through reflection. applyFonts builds a map from
 * family names to regular, bold and light typefaces and passes it to setSystemFonts.
 * setSystemFonts installs the map by a route that depends on the Android version, then overwrites
 * the five default typeface fields on every version. Reflection failures are logged or printed
 * rather than thrown.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class TypefaceHelper {

    public Context context;
    public String regularFontName = "al_jazeera_arabic_regular.otf";
    public String boldFontName = "al_jazeera_arabic_bold.otf";
    public String lightFontName = "al_jazeera_arabic_light.otf";

    public TypefaceHelper(Context context) {
        this.context = context;
    }

    /**
     * Loads the asset again on each call and passes the style value unchanged to Typeface.create.
     */
    public final Typeface createTypeface(String name, int style) {
        return Typeface.create(Typeface.createFromAsset(context.getAssets(), "fonts/" + name), style);
    }

    public void applyFonts() {
        Map<String, Typeface> fonts = new HashMap<>();
        // The regular font covers the plain, italic and condensed families, the bold font covers
        // bold, medium and black, and the light font covers light and thin.
        fonts.put("sans", createTypeface(regularFontName, 8));
        fonts.put("serif", createTypeface(regularFontName, 8));
        fonts.put("sans-serif", createTypeface(regularFontName, 8));

        fonts.put("sans-serif-bold", createTypeface(boldFontName, Typeface.BOLD));
        fonts.put("sans-serif-italic", createTypeface(regularFontName, Typeface.ITALIC));
        fonts.put("sans-serif-light", createTypeface(lightFontName, 4));
        fonts.put("sans-serif-condensed", createTypeface(regularFontName, 5));
        fonts.put("sans-serif-thin", createTypeface(lightFontName, 6));
        fonts.put("sans-serif-medium", createTypeface(boldFontName, 7));
        fonts.put("sans-serif-black", createTypeface(boldFontName, 7));
        setSystemFonts(fonts);
    }

    @SuppressWarnings({"ConstantConditions", "SameParameterValue"})
    public final void setSystemFonts(Map<String, Typeface> fonts) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // From Lollipop on, family names are resolved through this private static map.
                final Field f = Typeface.class.getDeclaredField("sSystemFontMap");
                f.setAccessible(true);
                Map<String, Typeface> targetFontsMap = (Map<String, Typeface>) f.get(null);
                // Entries are merged into the existing map, replacing keys of the same name, and
                // that map is written back. When the field is null, the new map is installed
                // alone.
                if (targetFontsMap != null) {
                    targetFontsMap.putAll(fonts);
                    fonts = targetFontsMap;
                }
                f.set(null, fonts);
                f.setAccessible(false);
            } catch (Exception e) {
                Log.e("TypefaceUtil", "Cannot set custom fonts");
            }
        } else {
            // Before Lollipop there is no family map, so each key is treated as the name of a
            // static Typeface field. The five names added here match fields. Names such as "sans"
            // raise NoSuchFieldException, which is printed before the loop moves on.
            Map<String, Typeface> disLike = new HashMap<>();
            disLike.put("DEFAULT", createTypeface(regularFontName, 8));
            disLike.put("MONOSPACE", createTypeface(regularFontName, 8));
            disLike.put("SERIF", createTypeface(regularFontName, 8));
            disLike.put("SANS_SERIF", createTypeface(regularFontName, 8));
            disLike.put("DEFAULT_BOLD", createTypeface(boldFontName, Typeface.BOLD));
            // This adds entries to the map the caller passed in.
            fonts.putAll(disLike);
            for (Map.Entry<String, Typeface> e : fonts.entrySet()) {
                try {
                    final Field f = Typeface.class.getDeclaredField(e.getKey());
                    f.setAccessible(true);
                    f.set(null, e.getValue());
                } catch (final NoSuchFieldException e1) {
                    e1.printStackTrace();
                } catch (final IllegalAccessException e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Runs on every version. One try covers all five fields, so a failure leaves the later
        // fields unchanged.
        try {
            Field field = Typeface.class.getDeclaredField("DEFAULT");
            field.setAccessible(true);
            field.set(null, createTypeface(regularFontName, 8));

            field = Typeface.class.getDeclaredField("DEFAULT_BOLD");
            field.setAccessible(true);
            field.set(null, createTypeface(boldFontName, Typeface.BOLD));

            field = Typeface.class.getDeclaredField("SANS_SERIF");
            field.setAccessible(true);
            field.set(null, createTypeface(regularFontName, 8));

            field = Typeface.class.getDeclaredField("SERIF");
            field.setAccessible(true);
            field.set(null, createTypeface(regularFontName, 8));

            field = Typeface.class.getDeclaredField("MONOSPACE");
            field.setAccessible(true);
            field.set(null, createTypeface(regularFontName, 8));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
