/*
 * Gives typed access to the nine child views of the activity_internet_light_grow layout, plus its
 * LinearLayout root. Both inflate overloads inflate that layout and pass the root to bind. bind
 * resolves the ids in a fixed order and returns a binding only if every one exists; otherwise it
 * throws, naming the first missing id.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.views.SwitchView;

/**
 * Final with a private constructor, so every instance passes through bind's checks.
 */
public final class ActivityInternetLightGrowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIncrease;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final CommonActionBar mActionBar;

  /**
   * A platform SeekBar; the binding only exposes it and sets no range, progress or listener.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final SwitchView superSwitch;

  @NonNull
  public final TextView tvCurrentValue;

  @NonNull
  public final TextView tvMaxValue;

  @NonNull
  public final TextView tvMinValue;

  @NonNull
  public final TextView tvReset;

  private ActivityInternetLightGrowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIncrease, @NonNull ImageView ivReduce,
      @NonNull CommonActionBar mActionBar, @NonNull SeekBar seekBar,
      @NonNull SwitchView superSwitch, @NonNull TextView tvCurrentValue,
      @NonNull TextView tvMaxValue, @NonNull TextView tvMinValue, @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.ivIncrease = ivIncrease;
    this.ivReduce = ivReduce;
    this.mActionBar = mActionBar;
    this.seekBar = seekBar;
    this.superSwitch = superSwitch;
    this.tvCurrentValue = tvCurrentValue;
    this.tvMaxValue = tvMaxValue;
    this.tvMinValue = tvMinValue;
    this.tvReset = tvReset;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInternetLightGrowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the layout_ attributes on the root element are not
    // applied until the caller adds the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInternetLightGrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that suit parent;
    // the manual addView then attaches it only on request.
    View root = inflater.inflate(R.layout.activity_internet_light_grow, parent, false);
    // When attachToParent is true, parent must not be null, and the view is added before bind
    // runs, so it stays in parent even if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the views below rootView. Assigning to a typed variable throws
   * ClassCastException if the class at an id differs, for example a non-SeekBar at seekBar.
   * rootView itself must be a LinearLayout.
   */
  @NonNull
  public static ActivityInternetLightGrowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Example: with ivIncrease present but ivReduce absent, id is R.id.ivReduce when the block
      // exits, and the seven later lookups are skipped.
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

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.superSwitch;
      SwitchView superSwitch = ViewBindings.findChildViewById(rootView, id);
      if (superSwitch == null) {
        break missingId;
      }

      id = R.id.tvCurrentValue;
      TextView tvCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentValue == null) {
        break missingId;
      }

      id = R.id.tvMaxValue;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      id = R.id.tvMinValue;
      TextView tvMinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinValue == null) {
        break missingId;
      }

      id = R.id.tvReset;
      TextView tvReset = ViewBindings.findChildViewById(rootView, id);
      if (tvReset == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the cast fails with ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityInternetLightGrowBinding((LinearLayout) rootView, ivIncrease, ivReduce,
          mActionBar, seekBar, superSwitch, tvCurrentValue, tvMaxValue, tvMinValue, tvReset);
    }
    // The full resource name, of the form package:id/entry, makes the unchecked exception's
    // message point at the absent entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
