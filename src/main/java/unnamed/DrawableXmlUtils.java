/*
 * Static pass-throughs to three framework calls: reading a TypedArray's changing-configuration
 * mask, creating a Drawable from an XML parser with Drawable.createFromXmlInner, and inflating an
 * existing Drawable in place. Each method forwards its arguments unchanged, so parse and I/O
 * exceptions reach the caller directly.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DrawableXmlUtils {

  public static int getConfigChanges(TypedArray typedArray) {

    return typedArray.getChangingConfigurations();
  }

  public static Drawable createFromXml(Resources resources, XmlPullParser parser,
      AttributeSet attrs, Resources.Theme theme) throws XmlPullParserException, IOException {
    return Drawable.createFromXmlInner(resources, parser, attrs, theme);
  }

  public static void inflateDrawable(Drawable drawable, Resources res,
      XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
      throws XmlPullParserException, IOException {
    drawable.inflate(res, parser, attrs, theme);
  }
}
