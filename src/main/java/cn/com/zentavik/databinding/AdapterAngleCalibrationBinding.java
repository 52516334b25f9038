/*
 * Binds the adapter_angle_calibration layout, whose RelativeLayout root holds two required
 * ImageViews, ivIn and ivOut. inflate builds the tree and passes it to bind. bind looks up both
 * views, reuses the root as rlContent, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;

public final class AdapterAngleCalibrationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIn;

  @NonNull
  public final ImageView ivOut;

  @NonNull
  public final RelativeLayout rlContent;

  private AdapterAngleCalibrationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivIn,
      @NonNull ImageView ivOut, @NonNull RelativeLayout rlContent) {
    this.rootView = rootView;
    this.ivIn = ivIn;
    this.ivOut = ivOut;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAngleCalibrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAngleCalibrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand, so parent only supplies layout parameters to the inflater;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_angle_calibration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAngleCalibrationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivIn;
      ImageView ivIn = ViewBindings.findChildViewById(rootView, id);
      if (ivIn == null) {
        break missingId;
      }

      id = R.id.ivOut;
      ImageView ivOut = ViewBindings.findChildViewById(rootView, id);
      if (ivOut == null) {
        break missingId;
      }

      // rlContent is the root itself; a root that is not a RelativeLayout fails this cast with
      // ClassCastException.
      RelativeLayout rlContent = (RelativeLayout) rootView;

      return new AdapterAngleCalibrationBinding((RelativeLayout) rootView, ivIn, ivOut, rlContent);
    }
    // Reached only after a break; id is R.id.ivIn when both images are missing, since ivIn is
    // checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
