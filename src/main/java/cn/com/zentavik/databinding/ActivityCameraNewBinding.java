/*
 * Wraps the views of the activity_camera_new layout in one object so callers reach each control
 * through a typed final field instead of repeated lookups. Either inflate method builds the view
 * tree and hands it to bind, which finds every required child by ID in a fixed order and passes
 * them all to the private constructor. The fields are set once and never change, so a binding
 * stays tied to the one tree it was built from. If any required view is absent, bind throws
 * instead of returning a partly filled binding.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.Camera2GLSurfaceView;
import cn.com.zentavik.ui.widget.RecordView;
import cn.com.zentavik.ui.widget.VerticalSeekBar;

public final class ActivityCameraNewBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind casts the view it is given to
     * RelativeLayout, so the layout's top element must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivExpTimeIncrease;

    @NonNull
    public final ImageView ivExpTimeReduce;

    @NonNull
    public final ImageView ivIsoIncrease;

    @NonNull
    public final ImageView ivIsoReduce;

    @NonNull
    public final LinearLayout llExpTime;

    @NonNull
    public final LinearLayout llIso;

    @NonNull
    public final AppCompatSeekBar mExpTimeSeekBar;

    /**
     * The lookup's result is assigned to the custom VerticalSeekBar type, so a view of another
     * class under this ID fails with ClassCastException rather than giving null.
     */
    @NonNull
    public final VerticalSeekBar mIsoSeekBar;

    @NonNull
    public final RecordView mRecordView;

    @NonNull
    public final Camera2GLSurfaceView surfaceView;

    @NonNull
    public final TextView tvExpTime;

    @NonNull
    public final TextView tvIso;

    /**
     * Private so instances come only from bind, which has already checked every argument for null.
     */
    private ActivityCameraNewBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivExpTimeIncrease, @NonNull ImageView ivExpTimeReduce,
            @NonNull ImageView ivIsoIncrease, @NonNull ImageView ivIsoReduce,
            @NonNull LinearLayout llExpTime, @NonNull LinearLayout llIso,
            @NonNull AppCompatSeekBar mExpTimeSeekBar, @NonNull VerticalSeekBar mIsoSeekBar,
            @NonNull RecordView mRecordView, @NonNull Camera2GLSurfaceView surfaceView,
            @NonNull TextView tvExpTime, @NonNull TextView tvIso) {
        this.rootView = rootView;
        this.ivExpTimeIncrease = ivExpTimeIncrease;
        this.ivExpTimeReduce = ivExpTimeReduce;
        this.ivIsoIncrease = ivIsoIncrease;
        this.ivIsoReduce = ivIsoReduce;
        this.llExpTime = llExpTime;
        this.llIso = llIso;
        this.mExpTimeSeekBar = mExpTimeSeekBar;
        this.mIsoSeekBar = mIsoSeekBar;
        this.mRecordView = mRecordView;
        this.surfaceView = surfaceView;
        this.tvExpTime = tvExpTime;
        this.tvIso = tvIso;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCameraNewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and is left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCameraNewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params suited to it;
        // attachToRoot stays false and attaching is done by hand below, so bind always receives
        // the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.activity_camera_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCameraNewBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // lookup that failed.
        int id;
        // Each lookup sets id first, then breaks out on null; the twelve lookups run in field
        // order, so only the earliest missing view is reported. Example: if ivExpTimeIncrease is
        // found but ivExpTimeReduce is not, id ends as R.id.ivExpTimeReduce and none of the later
        // views are searched.
        missingId: {
            id = R.id.ivExpTimeIncrease;
            ImageView ivExpTimeIncrease = ViewBindings.findChildViewById(rootView, id);
            if (ivExpTimeIncrease == null) {
                break missingId;
            }

            id = R.id.ivExpTimeReduce;
            ImageView ivExpTimeReduce = ViewBindings.findChildViewById(rootView, id);
            if (ivExpTimeReduce == null) {
                break missingId;
            }

            id = R.id.ivIsoIncrease;
            ImageView ivIsoIncrease = ViewBindings.findChildViewById(rootView, id);
            if (ivIsoIncrease == null) {
                break missingId;
            }

            id = R.id.ivIsoReduce;
            ImageView ivIsoReduce = ViewBindings.findChildViewById(rootView, id);
            if (ivIsoReduce == null) {
                break missingId;
            }

            id = R.id.llExpTime;
            LinearLayout llExpTime = ViewBindings.findChildViewById(rootView, id);
            if (llExpTime == null) {
                break missingId;
            }

            id = R.id.llIso;
            LinearLayout llIso = ViewBindings.findChildViewById(rootView, id);
            if (llIso == null) {
                break missingId;
            }

            id = R.id.mExpTimeSeekBar;
            AppCompatSeekBar mExpTimeSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (mExpTimeSeekBar == null) {
                break missingId;
            }

            id = R.id.mIsoSeekBar;
            VerticalSeekBar mIsoSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (mIsoSeekBar == null) {
                break missingId;
            }

            id = R.id.mRecordView;
            RecordView mRecordView = ViewBindings.findChildViewById(rootView, id);
            if (mRecordView == null) {
                break missingId;
            }

            id = R.id.surfaceView;
            Camera2GLSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            id = R.id.tvExpTime;
            TextView tvExpTime = ViewBindings.findChildViewById(rootView, id);
            if (tvExpTime == null) {
                break missingId;
            }

            id = R.id.tvIso;
            TextView tvIso = ViewBindings.findChildViewById(rootView, id);
            if (tvIso == null) {
                break missingId;
            }

            // Reached only when all twelve lookups succeeded; the cast throws ClassCastException
            // if rootView is not a RelativeLayout.
            return new ActivityCameraNewBinding((RelativeLayout) rootView, ivExpTimeIncrease,
                    ivExpTimeReduce, ivIsoIncrease, ivIsoReduce, llExpTime, llIso, mExpTimeSeekBar,
                    mIsoSeekBar, mRecordView, surfaceView, tvExpTime, tvIso);
        }
        // getResourceName gives the full package:type/entry name, for example
        // cn.com.zentavik:id/tvIso, so the message names the missing view rather than a raw
        // integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
