// Stand-in for the R class of splitties views-dsl-recyclerview (not served): its layout is the app's
// recyclerview_with_scrollbars.
package splitties.views.dsl.recyclerview;

public final class R {
    public static final class layout {
        public static final int recyclerview_with_scrollbars = ir.mimelin.android.R.layout.recyclerview_with_scrollbars;
    }
}
