/*
 * Binds the activity_light_grow layout to typed view references. inflate builds the view tree from
 * the layout resource, bind finds ten required child views by ID, and the constructor stores them
 * with the root LinearLayout. Callers pass getRoot() to the screen or a parent and read the public
 * fields instead of calling findViewById. An instance never changes once built, and if any
 * required view is absent, bind throws instead of returning a partly filled binding.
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
import cn.com.zentavik.views.MarqueeTextView;
import cn.com.zentavik.views.SwitchView;

public final class ActivityLightGrowBinding implements ViewBinding {
  /**
   * Root of the tree that bind received. It is the cast argument itself, not a looked-up child,
   * and getRoot hands it back.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and non-null, because bind calls the constructor only after all ten
   * lookups succeed.
   */
  @NonNull
  public final ImageView ivIncrease;

  @NonNull
  public final ImageView ivReduce;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final MarqueeTextView mtv;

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

  private ActivityLightGrowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIncrease,
      @NonNull ImageView ivReduce, @NonNull CommonActionBar mActionBar,
      @NonNull MarqueeTextView mtv, @NonNull SeekBar seekBar, @NonNull SwitchView superSwitch,
      @NonNull TextView tvCurrentValue, @NonNull TextView tvMaxValue, @NonNull TextView tvMinValue,
      @NonNull TextView tvReset) {
    this.rootView = rootView;
    this.ivIncrease = ivIncrease;
    this.ivReduce = ivReduce;
    this.mActionBar = mActionBar;
    this.mtv = mtv;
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
  public static ActivityLightGrowBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container and stays detached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLightGrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the inflater build the root's layout params
    // from parent. The add is done separately below, so bind always receives the layout's own root
    // and not the parent.
    View root = inflater.inflate(R.layout.activity_light_grow, parent, false);
    // When attachToParent is true, parent must be non-null, or addView raises a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLightGrowBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, after a break, it still holds the ID of the
    // first view not found.
    int id;
    missingId: {
      // Lookups run in this fixed order. If ivReduce and tvReset are both missing, the break at
      // ivReduce fires first and only that ID is reported.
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

      id = R.id.mtv;
      MarqueeTextView mtv = ViewBindings.findChildViewById(rootView, id);
      if (mtv == null) {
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

      // Reached only when every lookup returned a view. The cast fails with ClassCastException if
      // the passed root is not a LinearLayout.
      return new ActivityLightGrowBinding((LinearLayout) rootView, ivIncrease, ivReduce, mActionBar,
          mtv, seekBar, superSwitch, tvCurrentValue, tvMaxValue, tvMinValue, tvReset);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
