/*
 * Holds typed references to the views of the activity_camera_x layout, built either by inflating
 * that layout or by binding an existing tree. Both inflate methods end in bind, which finds each
 * required child by ID in a fixed order and throws on the first one missing. mParent needs no
 * search, so getRoot() and mParent refer to one and the same RelativeLayout.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.RecordView;

public final class ActivityCameraXBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivIncrease;

    @NonNull
    public final ImageView ivReduce;

    @NonNull
    public final LinearLayout llControl;

    @NonNull
    public final RelativeLayout mParent;

    @NonNull
    public final AppCompatSeekBar mSeekBar;

    /**
     * This field and viewFinder are found under snake_case IDs (record_view, view_finder), so the
     * IDs bind searches for do not follow the field names.
     */
    @NonNull
    public final RecordView recordView;

    @NonNull
    public final PreviewView viewFinder;

    private ActivityCameraXBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIncrease,
            @NonNull ImageView ivReduce, @NonNull LinearLayout llControl,
            @NonNull RelativeLayout mParent, @NonNull AppCompatSeekBar mSeekBar,
            @NonNull RecordView recordView, @NonNull PreviewView viewFinder) {
        this.rootView = rootView;
        this.ivIncrease = ivIncrease;
        this.ivReduce = ivReduce;
        this.llControl = llControl;
        this.mParent = mParent;
        this.mSeekBar = mSeekBar;
        this.recordView = recordView;
        this.viewFinder = viewFinder;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraXBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraXBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the returned view is this layout's root; attaching
        // afterwards keeps bind working on the right tree whichever flag is passed.
        View root = inflater.inflate(R.layout.activity_camera_x, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraXBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id on the ID that failed and no later lookup runs, so with ivReduce
        // missing the message names ivReduce even if llControl is also absent.
        missingId: {
            id = R.id.ivIncrease;
            ImageView ivIncrease = ViewBindings.findChildViewById(rootView, id);
            if (ivIncrease == null) {
                break missingId;
            }

            id = R.id.ivReduce;
            ImageView ivReduce = ViewBindings.findChildViewById(rootView, id);
            if (ivReduce == null) {
                break missingId;
            }

            id = R.id.llControl;
            LinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
            if (llControl == null) {
                break missingId;
            }

            // mParent is the root layout itself
            RelativeLayout mParent = (RelativeLayout) rootView;

            id = R.id.mSeekBar;
            AppCompatSeekBar mSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (mSeekBar == null) {
                break missingId;
            }

            id = R.id.record_view;
            RecordView recordView = ViewBindings.findChildViewById(rootView, id);
            if (recordView == null) {
                break missingId;
            }

            id = R.id.view_finder;
            PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
            if (viewFinder == null) {
                break missingId;
            }

            // rootView is cast here and again for mParent above; both give the same object, and a
            // root that is not a RelativeLayout throws ClassCastException at the first cast
            // reached.
            return new ActivityCameraXBinding((RelativeLayout) rootView, ivIncrease, ivReduce,
                    llControl, mParent, mSeekBar, recordView, viewFinder);
        }
        // Turns the numeric ID left in id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
