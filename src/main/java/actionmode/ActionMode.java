/*
 * Defines the contract for a contextual action mode: subclasses supply title, subtitle, custom
 * view, menu and lifecycle calls, while this base class keeps a caller-owned tag and a
 * title-optional flag in plain fields. A Callback receives the mode's create, prepare, item-click
 * and destroy events.
 */
package actionmode;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode {
    public Object tag;
    public boolean titleOptional;

    public abstract void setTitle(CharSequence title);

    public abstract void setTitle(int resId);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setSubtitleRes(int resId);

    public abstract void setCustomView(View view);

    public abstract void invalidate();

    public abstract void finish();

    public abstract Menu getMenu();

    public abstract CharSequence getTitle();

    public abstract CharSequence getSubtitle();

    public abstract View getCustomView();

    public abstract MenuInflater getMenuInflater();

    public abstract boolean isOptionalTitle();

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isTitleOptional() {
        return titleOptional;
    }

    public void setTitleOptional(boolean titled) {
        titleOptional = titled;
    }

    /**
     * Hooks a client implements. StandaloneActionMode calls prepare from invalidate, item-click
     * when a menu item is selected, and destroy at most once from finish.
     */
    public interface Callback {

        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);

    }
}
