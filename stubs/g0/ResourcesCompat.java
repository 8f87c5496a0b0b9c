// Stand-in for androidx.core ResourcesCompat (minified g0): themed drawable lookup.
package g0;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ResourcesCompat {
    public static final class Api21Impl {
        public static Drawable getDrawable(Resources resources, int id, Resources.Theme theme) {
            return resources.getDrawable(id, theme);
        }
    }
}
