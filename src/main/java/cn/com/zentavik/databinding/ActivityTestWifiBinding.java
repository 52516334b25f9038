/*
 * Holds typed references to the views of the activity_test_wifi layout, whose root is a
 * LinearLayout. Callers either inflate the layout through one of the two inflate overloads or wrap
 * an already inflated tree with bind. Both paths end in bind, which resolves every child by id and
 * calls the private constructor only after all nine are found. So any instance that exists has
 * every public field filled, and it keeps no other state.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;

public final class ActivityTestWifiBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; typed as LinearLayout because bind casts the root to
   * that class before building the object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btStart;

  @NonNull
  public final LinearLayout llDeviceInfo;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final ProgressBar pbWifi;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPing;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvVersion;

  /**
   * Reached only from bind. It stores the references as given without checking them, so the
   * non-null fields rely on bind's lookups having succeeded.
   */
  private ActivityTestWifiBinding(@NonNull LinearLayout rootView, @NonNull Button btStart,
      @NonNull LinearLayout llDeviceInfo, @NonNull CommonActionBar mActionBar,
      @NonNull ProgressBar pbWifi, @NonNull TextView tvName, @NonNull TextView tvPing,
      @NonNull TextView tvResult, @NonNull TextView tvState, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btStart = btStart;
    this.llDeviceInfo = llDeviceInfo;
    this.mActionBar = mActionBar;
    this.pbWifi = pbWifi;
    this.tvName = tvName;
    this.tvPing = tvPing;
    this.tvResult = tvResult;
    this.tvState = tvState;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container, and the caller must
    // add getRoot to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is the layout's own root rather than the
    // parent; the parent only supplies layout params. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_test_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already in the parent here, so if bind throws for a missing id the view stays
    // attached.
    return bind(root);
  }

  @NonNull
  public static ActivityTestWifiBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.btStart;
      Button btStart = ViewBindings.findChildViewById(rootView, id);
      if (btStart == null) {
        break missingId;
      }

      id = R.id.llDeviceInfo;
      LinearLayout llDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceInfo == null) {
        break missingId;
      }

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.pbWifi;
      ProgressBar pbWifi = ViewBindings.findChildViewById(rootView, id);
      if (pbWifi == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPing;
      TextView tvPing = ViewBindings.findChildViewById(rootView, id);
      if (tvPing == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a LinearLayout, even after
      // every child was found.
      return new ActivityTestWifiBinding((LinearLayout) rootView, btStart, llDeviceInfo, mActionBar,
          pbWifi, tvName, tvPing, tvResult, tvState, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
