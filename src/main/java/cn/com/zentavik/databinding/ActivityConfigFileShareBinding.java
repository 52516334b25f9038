/*
 * Exposes the views of the activity_config_file_share layout as typed fields on one object tied to
 * a single inflated tree. inflate creates the tree and passes it to bind, which checks the five
 * children in a fixed order and constructs the binding only when all of them are found. A missing
 * child ends bind with an exception naming that child's resource, so a binding never holds a null
 * field.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;

public final class ActivityConfigFileShareBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivNetShare;

    @NonNull
    public final ImageView ivShare;

    @NonNull
    public final LinearLayout llNetShare;

    @NonNull
    public final LinearLayout llShare;

    /**
     * The lookup result is assigned to CommonActionBar, so a view of another class under this ID
     * fails with ClassCastException rather than giving null.
     */
    @NonNull
    public final CommonActionBar mActionBar;

    private ActivityConfigFileShareBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView ivNetShare, @NonNull ImageView ivShare,
            @NonNull LinearLayout llNetShare, @NonNull LinearLayout llShare,
            @NonNull CommonActionBar mActionBar) {
        this.rootView = rootView;
        this.ivNetShare = ivNetShare;
        this.ivShare = ivShare;
        this.llNetShare = llNetShare;
        this.llShare = llShare;
        this.mActionBar = mActionBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfigFileShareBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root keeps whatever layout params the inflater gives it without a
        // container and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfigFileShareBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_config_file_share, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityConfigFileShareBinding bind(@NonNull View rootView) {
        int id;
        // The order of lookups decides which missing view is reported: ivNetShare is checked first
        // and mActionBar last, so if both are absent the error names ivNetShare.
        missingId: {
            id = R.id.ivNetShare;
            ImageView ivNetShare = ViewBindings.findChildViewById(rootView, id);
            if (ivNetShare == null) {
                break missingId;
            }

            id = R.id.ivShare;
            ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            id = R.id.llNetShare;
            LinearLayout llNetShare = ViewBindings.findChildViewById(rootView, id);
            if (llNetShare == null) {
                break missingId;
            }

            id = R.id.llShare;
            LinearLayout llShare = ViewBindings.findChildViewById(rootView, id);
            if (llShare == null) {
                break missingId;
            }

            id = R.id.mActionBar;
            CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
            if (mActionBar == null) {
                break missingId;
            }

            // Reached only after all five lookups return non-null, which is what lets every field
            // be @NonNull.
            return new ActivityConfigFileShareBinding((LinearLayout) rootView, ivNetShare, ivShare,
                    llNetShare, llShare, mActionBar);
        }
        // With the action bar as the first missing view, the message becomes "Missing required
        // view with ID: cn.com.zentavik:id/mActionBar".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
