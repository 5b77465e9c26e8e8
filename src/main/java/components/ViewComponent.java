package components;

import android.content.Context;
import android.widget.ScrollView;

/** A screen built in code (TopupFormView): its context, and the scroll view that holds it all. */
public interface ViewComponent {
    Context getContext();

    ScrollView getScrollView();
}
