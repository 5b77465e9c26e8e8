package kotlinx.android.synthetic;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The view lookup behind the kotlinx.android.synthetic.main.* properties (the Kotlin Android
 * Extensions plugin, which generated them, does not exist for Kotlin 2). As with the plugin, the
 * result is a platform type: null when the view is not there (a fragment whose view is gone).
 */
public final class SyntheticViews {
  private SyntheticViews() {
  }

  public static <T extends View> T find(Activity activity, int id) {
    return activity.findViewById(id);
  }

  public static <T extends View> T find(Fragment fragment, int id) {
    View root = fragment.getView();
    return root == null ? null : root.findViewById(id);
  }
}
