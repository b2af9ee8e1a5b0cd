package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the brand into Palette: the branding JSON and logo sent by the PC (enterprise command 11)
 * are applied and kept in the app's storage, and applied again when the app starts, on the first
 * getInstance. JSON keys, all optional: "brandColors" (array of up to six colours),
 * "colorScheme" {primary, secondary}, "toolbar" {backgroundColor, contentColor},
 * "primaryButton"/"secondaryButton" {titleColor, backgroundColor, borderColor},
 * "textColors" {primary, secondary}, "backgrounds" {primary, secondary, tint},
 * "images" (names of the images command 5 may send). Colours are "#RRGGBB" or "#AARRGGBB".
 */
public final class BrandingManager {
    private static final String PREFS = "branding";
    private static final String KEY_JSON = "json";
    private static final String LOGO_FILE = "branding_logo.png";
    private static BrandingManager instance;

    public final Context context;
    /** Brand images by name, announced by the branding JSON. */
    public final HashMap<String, BrandingEntry> entries = new HashMap<>();

    private BrandingManager(Context context) {
        this.context = context;
    }

    /** The app's one instance; the first call applies the stored brand to Palette. */
    public static synchronized BrandingManager getInstance(Context context) {
        if (instance == null) {
            instance = new BrandingManager(context.getApplicationContext());
            instance.restore();
        }
        return instance;
    }

    /** Applies a branding JSON and logo (null keeps the current logo), stores them and tells the views. */
    public void applyBranding(JSONObject json, Bitmap logo) throws JSONException {
        apply(json);
        prefs().edit().putString(KEY_JSON, json.toString()).apply();
        if (logo != null) {
            Palette.toolbarLogo = new BitmapDrawable(context.getResources(), logo);
            try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), LOGO_FILE))) {
                logo.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Palette.update();
    }

    /** Shows image in view, tinted when tint is set. */
    public void loadImage(ImageView view, Integer tint, BitmapDrawable image) {
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageDrawable(image);
        view.setImageTintList(tint != null ? ColorStateList.valueOf(tint) : null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void restore() {
        String stored = prefs().getString(KEY_JSON, null);
        try {
            if (stored != null) {
                apply(new JSONObject(stored));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        File logo = new File(context.getFilesDir(), LOGO_FILE);
        Bitmap bitmap = logo.isFile() ? BitmapFactory.decodeFile(logo.getPath()) : null;
        if (bitmap != null) {
            Palette.toolbarLogo = new BitmapDrawable(context.getResources(), bitmap);
        }
    }

    private void apply(JSONObject json) throws JSONException {
        JSONArray colors = json.optJSONArray("brandColors");
        if (colors != null) {
            Integer[] brand = {Palette.brandColor1, Palette.brandColor2, Palette.brandColor3,
                    Palette.brandColor4, Palette.brandColor5, Palette.brandColor6};
            for (int i = 0; i < Math.min(colors.length(), brand.length); i++) {
                brand[i] = color(colors.getString(i));
            }
            Palette.brandColor1 = brand[0];
            Palette.brandColor2 = brand[1];
            Palette.brandColor3 = brand[2];
            Palette.brandColor4 = brand[3];
            Palette.brandColor5 = brand[4];
            Palette.brandColor6 = brand[5];
        }
        JSONObject scheme = json.optJSONObject("colorScheme");
        if (scheme != null) {
            ColorScheme colorScheme = new ColorScheme();
            colorScheme.primary = color(scheme.getString("primary"));
            colorScheme.secondary = color(scheme.getString("secondary"));
            Palette.colorScheme = colorScheme;
        }
        JSONObject toolbar = json.optJSONObject("toolbar");
        if (toolbar != null) {
            ColorScheme style = new ColorScheme();
            style.backgroundColor = optColor(toolbar, "backgroundColor");
            style.contentColor = color(toolbar.getString("contentColor"));
            Palette.toolbarStyle = style;
        }
        if (json.has("primaryButton")) {
            Palette.primaryButtonColors = buttonColors(json.getJSONObject("primaryButton"));
        }
        if (json.has("secondaryButton")) {
            Palette.secondaryButtonColors = buttonColors(json.getJSONObject("secondaryButton"));
        }
        JSONObject text = json.optJSONObject("textColors");
        if (text != null) {
            Palette.primaryTextColor = optColor(text, "primary");
            Palette.secondaryTextColor = optColor(text, "secondary");
        }
        JSONObject backgrounds = json.optJSONObject("backgrounds");
        if (backgrounds != null) {
            Palette.primaryBackgroundColor = optColor(backgrounds, "primary");
            Palette.secondaryBackgroundColor = optColor(backgrounds, "secondary");
            Palette.backgroundTint = optColor(backgrounds, "tint");
        }
        JSONArray images = json.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            if (!entries.containsKey(images.getString(i))) {
                entries.put(images.getString(i), new BrandingEntry());
            }
        }
    }

    private static ButtonTypeProperties buttonColors(JSONObject button) throws JSONException {
        return new ButtonTypeProperties(color(button.getString("titleColor")),
                color(button.getString("backgroundColor")), color(button.getString("borderColor")));
    }

    private static Integer optColor(JSONObject json, String key) throws JSONException {
        return json.has(key) ? color(json.getString(key)) : null;
    }

    private static Integer color(String value) throws JSONException {
        try {
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            throw new JSONException("bad colour: " + value);
        }
    }
}
