/*
 * Typed holder for a header layout with a toolbar, back and edit images, an avatar, title texts
 * and a column of LinearLayout rows. The constructor stores the views that the concrete subclass
 * located and then looks up three more views by id under the root, because these are not passed
 * in. Static inflate factories let the data binding runtime build the subclass from the layout
 * resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import ir.mimelin.android.R;
import ir.mimelin.android.widget.CircleImageView;

import androidx.databinding.DataBindingUtil;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
    public final ImageView backImage;

    public final ImageView editImage;

    public final CircleImageView avatar;

    public final LinearLayout infoRow;

    public final LinearLayout phoneRow;

    public final LinearLayout emailRow;

    public final LinearLayout addressRow;

    public final LinearLayout logoutRow;

    public final Toolbar toolbar;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView nameText;

    /** The header's selection bar and title parts (MainToolbar), found by id under the root. */
    public final View selectMessageLayout;

    /**
     * Looked up by id like selectMessageLayout. View.findViewById returns null when the root has
     * no view with that id, so check for null before use.
     */
    public final View rightIconContainer;

    public final View textContainer;

    /**
     * Nineteen views arrive, and twelve are stored. editLayout, startImage, endImage,
     * toolbarLayout, secondText, thirdText and infoLayout are accepted but not kept. The
     * findViewById lookups run after super on the passed root and search its whole subtree, the
     * root included.
     */
    public ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout editLayout, ImageView startImage, ImageView backImage, ImageView endImage,
            ImageView editImage, CircleImageView avatar, LinearLayout infoRow, ConstraintLayout toolbarLayout,
            LinearLayout phoneRow, LinearLayout emailRow, LinearLayout addressRow, LinearLayout logoutRow,
            Toolbar toolbar, TextView titleText, TextView secondText, TextView thirdText,
            TextView subtitleText, TextView nameText, ConstraintLayout infoLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.editImage = editImage;
        this.avatar = avatar;
        this.infoRow = infoRow;
        this.phoneRow = phoneRow;
        this.emailRow = emailRow;
        this.addressRow = addressRow;
        this.logoutRow = logoutRow;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.nameText = nameText;
        this.selectMessageLayout = _root.findViewById(R.id.select_message_layout);
        this.rightIconContainer = _root.findViewById(R.id.right_icon_container);
        this.textContainer = _root.findViewById(R.id.text_container);
    }

    /**
     * Supplies DataBindingUtil's default component and delegates to the four-argument overload.
     */
    public static ProfileHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ProfileHeaderBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The layout resource fixed here decides which views the returned binding holds.
        return ViewDataBinding.<ProfileHeaderBinding>inflateInternal(inflater, R.layout.main_toolbar, root, attachToRoot, component);
    }
}
