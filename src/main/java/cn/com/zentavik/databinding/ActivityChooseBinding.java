/*
 * Binds the two buttons of the activity_choose layout, whose root is a LinearLayout, to typed
 * fields. Inflating leads into bind, which finds btAll then btWifi and throws, naming the first
 * one it cannot find.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;

public final class ActivityChooseBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btAll;

    @NonNull
    public final Button btWifi;

    private ActivityChooseBinding(@NonNull LinearLayout rootView, @NonNull Button btAll,
            @NonNull Button btWifi) {
        this.rootView = rootView;
        this.btAll = btAll;
        this.btWifi = btWifi;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChooseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChooseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's root, not the parent; the optional
        // addView below gives the attach behavior instead.
        View root = inflater.inflate(R.layout.activity_choose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChooseBinding bind(@NonNull View rootView) {
        int id;
        // With both buttons missing, id is still R.id.btAll when the block is left, since btWifi
        // is never searched.
        missingId: {
            id = R.id.btAll;
            Button btAll = ViewBindings.findChildViewById(rootView, id);
            if (btAll == null) {
                break missingId;
            }

            id = R.id.btWifi;
            Button btWifi = ViewBindings.findChildViewById(rootView, id);
            if (btWifi == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout, otherwise it throws
            // ClassCastException.
            return new ActivityChooseBinding((LinearLayout) rootView, btAll, btWifi);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
