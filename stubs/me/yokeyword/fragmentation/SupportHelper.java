// Stand-in for me.yokeyword fragmentation's helper (not served): finds the stack's fragments.
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import java.util.List;

public final class SupportHelper {
    private SupportHelper() {
    }

    /** The fragment of the given class, or null. */
    public static <T extends ISupportFragment> T findFragment(FragmentManager manager, Class<T> fragmentClass) {
        return fragmentClass.cast(manager.findFragmentByTag(fragmentClass.getName()));
    }

    /** The last added fragment that is in the stack, or null. */
    public static ISupportFragment getTopFragment(FragmentManager manager) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) return (ISupportFragment) fragments.get(i);
        }
        return null;
    }

    /** The fragment of the last back stack entry, or null. */
    public static ISupportFragment getBackStackTopFragment(FragmentManager manager) {
        int count = manager.getBackStackEntryCount();
        if (count == 0) return null;
        Fragment fragment = manager.findFragmentByTag(manager.getBackStackEntryAt(count - 1).getName());
        return fragment instanceof ISupportFragment ? (ISupportFragment) fragment : null;
    }
}
