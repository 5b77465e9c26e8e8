/*
 * Drives an action mode whose title, subtitle, custom view and title-optional state live in a
 * given ActionBarContextView. It owns a MenuBuilder whose events are forwarded to an
 * ActionMode.Callback. Menu selections reach onMenuItemSelected and go on to the callback's
 * onActionItemClicked. A menu mode change re-runs onPrepareActionMode through invalidate and then
 * opens the overflow menu, and finish reports destruction to the callback at most once.
 */
package actionmode;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public class StandaloneActionMode extends ActionMode implements MenuBuilder.Callback {
    public Context context;
    public ActionBarContextView actionBarView;
    public ActionMode.Callback callback;
    public boolean finished;
    public MenuBuilder menu;
    public WeakReference<View> customViewRef;

    public StandaloneActionMode(Context context, ActionBarContextView actionBarView, ActionMode.Callback callback, boolean isFloating) {

        this.context = context;
        this.actionBarView = actionBarView;
        this.callback = callback;
        // The menu is built on the bar view's context, not the constructor context. Registering
        // this object as its callback routes selections and mode changes back here.
        menu = new MenuBuilder(actionBarView.getContext()).setDefaultShowAsAction(1);
        menu.setCallback(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBarView.setTitle(title);

    }

    @Override
    public void setTitle(int resId) {
        // The string is resolved through the constructor context and then goes through the
        // CharSequence overload, so the bar view ends up holding the text.
        setTitle(context.getString(resId));

    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitleRes(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setCustomView(View view) {
        actionBarView.setCustomView(view);
        // Only a weak reference is kept, so getCustomView can return null once nothing else holds
        // the view; passing null clears it.
        customViewRef = (view != null) ? new WeakReference<View>(view) : null;
    }

    @Override
    public void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public void finish() {
        // The flag turns repeated finish calls into no-ops, so the accessibility event and
        // onDestroyActionMode fire once per mode.
        if (finished) {
            return;

        }

        finished = true;

        actionBarView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        callback.onDestroyActionMode(this);
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return (customViewRef != null) ? customViewRef.get() : null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        return new androidx.appcompat.view.SupportMenuInflater(actionBarView.getContext());
    }

    @Override
    public boolean isOptionalTitle() {
        return actionBarView.isTitleOptional();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder builder, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        invalidate();
        actionBarView.showOverflowMenu();
    }

    @Override
    public void setTitleOptional(boolean titleOptional) {
        super.setTitleOptional(titleOptional);
        actionBarView.setTitleOptional(titleOptional);
    }
}
