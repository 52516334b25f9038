/*
 * Holds typed references to the views of the activity_device_setting layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree from the layout
 * resource and hands its root to bind. Bind looks up each required child by ID in a fixed order
 * and passes them all to the private constructor. The first lookup that finds nothing stops bind
 * at once and raises an exception naming that ID, so a binding exists only when every referenced
 * view was found.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.views.SwitchView;

/**
 * Final, with a private constructor, so the static inflate and bind methods are the only way to
 * get an instance; every field is final and set once.
 */
public final class ActivityDeviceSettingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts it to LinearLayout, so a layout
   * whose top element is another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBlue;

  /**
   * ivBlueMore is the only ImageButton among the iv fields; bind looks it up with that type, so
   * the layout must declare a compatible widget under this ID.
   */
  @NonNull
  public final ImageButton ivBlueMore;

  @NonNull
  public final ImageView ivControlAngle;

  @NonNull
  public final ImageView ivControlLight;

  @NonNull
  public final ImageView ivPlayMode;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivQuickly;

  @NonNull
  public final ImageView ivSetWifiName;

  @NonNull
  public final ImageView ivSetWifiPsw;

  @NonNull
  public final ImageView ivTestModel;

  @NonNull
  public final ImageView ivTimeSwitch;

  /**
   * Bind looks this up as a CommonActionBar, so the widget under this ID must be of that class or
   * a subclass.
   */
  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final RelativeLayout rlBlue;

  @NonNull
  public final RelativeLayout rlControlAngle;

  @NonNull
  public final RelativeLayout rlControlLight;

  @NonNull
  public final RelativeLayout rlPlayMode;

  @NonNull
  public final RelativeLayout rlPower;

  @NonNull
  public final RelativeLayout rlQuickly;

  @NonNull
  public final RelativeLayout rlTestModel;

  @NonNull
  public final RelativeLayout rlTimeSwitch;

  @NonNull
  public final RelativeLayout rlWifiName;

  @NonNull
  public final RelativeLayout rlWifiPsw;

  /**
   * The four SwitchView fields are bound like the others; this class neither reads nor changes any
   * state on them.
   */
  @NonNull
  public final SwitchView svBlue;

  @NonNull
  public final SwitchView svPower;

  @NonNull
  public final SwitchView svQuickly;

  @NonNull
  public final SwitchView svTestModel;

  /**
   * The view fields are typed as plain View, so any widget class under their IDs binds without a
   * cast failure.
   */
  @NonNull
  public final View viewBlue;

  @NonNull
  public final View viewPlayMode;

  @NonNull
  public final View viewPower;

  @NonNull
  public final View viewQuickly;

  @NonNull
  public final View viewTestModel;

  @NonNull
  public final View viewTimeSwitch;

  /**
   * Only bind calls this, after every lookup has returned non-null, which is what makes the
   * NonNull fields hold. Many parameters share a type, so the argument order in bind must match
   * this list exactly; a swap would still compile and bind the wrong view.
   */
  private ActivityDeviceSettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBlue,
      @NonNull ImageButton ivBlueMore, @NonNull ImageView ivControlAngle,
      @NonNull ImageView ivControlLight, @NonNull ImageView ivPlayMode, @NonNull ImageView ivPower,
      @NonNull ImageView ivQuickly, @NonNull ImageView ivSetWifiName,
      @NonNull ImageView ivSetWifiPsw, @NonNull ImageView ivTestModel,
      @NonNull ImageView ivTimeSwitch, @NonNull CommonActionBar mActionBar,
      @NonNull RelativeLayout rlBlue, @NonNull RelativeLayout rlControlAngle,
      @NonNull RelativeLayout rlControlLight, @NonNull RelativeLayout rlPlayMode,
      @NonNull RelativeLayout rlPower, @NonNull RelativeLayout rlQuickly,
      @NonNull RelativeLayout rlTestModel, @NonNull RelativeLayout rlTimeSwitch,
      @NonNull RelativeLayout rlWifiName, @NonNull RelativeLayout rlWifiPsw,
      @NonNull SwitchView svBlue, @NonNull SwitchView svPower, @NonNull SwitchView svQuickly,
      @NonNull SwitchView svTestModel, @NonNull View viewBlue, @NonNull View viewPlayMode,
      @NonNull View viewPower, @NonNull View viewQuickly, @NonNull View viewTestModel,
      @NonNull View viewTimeSwitch) {
    this.rootView = rootView;
    this.ivBlue = ivBlue;
    this.ivBlueMore = ivBlueMore;
    this.ivControlAngle = ivControlAngle;
    this.ivControlLight = ivControlLight;
    this.ivPlayMode = ivPlayMode;
    this.ivPower = ivPower;
    this.ivQuickly = ivQuickly;
    this.ivSetWifiName = ivSetWifiName;
    this.ivSetWifiPsw = ivSetWifiPsw;
    this.ivTestModel = ivTestModel;
    this.ivTimeSwitch = ivTimeSwitch;
    this.mActionBar = mActionBar;
    this.rlBlue = rlBlue;
    this.rlControlAngle = rlControlAngle;
    this.rlControlLight = rlControlLight;
    this.rlPlayMode = rlPlayMode;
    this.rlPower = rlPower;
    this.rlQuickly = rlQuickly;
    this.rlTestModel = rlTestModel;
    this.rlTimeSwitch = rlTimeSwitch;
    this.rlWifiName = rlWifiName;
    this.rlWifiPsw = rlWifiPsw;
    this.svBlue = svBlue;
    this.svPower = svPower;
    this.svQuickly = svQuickly;
    this.svTestModel = svTestModel;
    this.viewBlue = viewBlue;
    this.viewPlayMode = viewPlayMode;
    this.viewPower = viewPower;
    this.viewQuickly = viewQuickly;
    this.viewTestModel = viewTestModel;
    this.viewTimeSwitch = viewTimeSwitch;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the root without casting
   * it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached tree: with no parent and no attachment, the caller must place the
   * returned root itself.
   */
  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot always false and adds the root by hand only when asked, so bind
   * always gets the layout's own root and never the parent. A given parent is still passed to
   * inflate, so the root's layout params are made for it. attachToParent true needs a non-null
   * parent, because addView is called on it.
   */
  @NonNull
  public static ActivityDeviceSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_device_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree already inflated from this layout, not only one made by inflate. It checks
   * the IDs in the order the fields are declared and stops at the first gap.
   */
  @NonNull
  public static ActivityDeviceSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the error.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below, while full success
    // returns from inside it, so code after the block runs only when id holds the missing ID.
    missingId: {
      id = R.id.ivBlue;
      // The generic lookup casts to the declared type at this assignment, so a view of an
      // incompatible class under this ID throws ClassCastException, not the missing-view error.
      ImageView ivBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivBlue == null) {
        break missingId;
      }

      id = R.id.ivBlueMore;
      ImageButton ivBlueMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueMore == null) {
        break missingId;
      }

      id = R.id.ivControlAngle;
      ImageView ivControlAngle = ViewBindings.findChildViewById(rootView, id);
      if (ivControlAngle == null) {
        break missingId;
      }

      id = R.id.ivControlLight;
      ImageView ivControlLight = ViewBindings.findChildViewById(rootView, id);
      if (ivControlLight == null) {
        break missingId;
      }

      id = R.id.ivPlayMode;
      ImageView ivPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayMode == null) {
        break missingId;
      }

      id = R.id.ivPower;
      ImageView ivPower = ViewBindings.findChildViewById(rootView, id);
      if (ivPower == null) {
        break missingId;
      }

      id = R.id.ivQuickly;
      ImageView ivQuickly = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickly == null) {
        break missingId;
      }

      id = R.id.ivSetWifiName;
      ImageView ivSetWifiName = ViewBindings.findChildViewById(rootView, id);
      if (ivSetWifiName == null) {
        break missingId;
      }

      id = R.id.ivSetWifiPsw;
      ImageView ivSetWifiPsw = ViewBindings.findChildViewById(rootView, id);
      if (ivSetWifiPsw == null) {
        break missingId;
      }

      id = R.id.ivTestModel;
      ImageView ivTestModel = ViewBindings.findChildViewById(rootView, id);
      if (ivTestModel == null) {
        break missingId;
      }

      id = R.id.ivTimeSwitch;
      ImageView ivTimeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivTimeSwitch == null) {
        break missingId;
      }

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.rlBlue;
      RelativeLayout rlBlue = ViewBindings.findChildViewById(rootView, id);
      if (rlBlue == null) {
        break missingId;
      }

      id = R.id.rlControlAngle;
      RelativeLayout rlControlAngle = ViewBindings.findChildViewById(rootView, id);
      if (rlControlAngle == null) {
        break missingId;
      }

      id = R.id.rlControlLight;
      RelativeLayout rlControlLight = ViewBindings.findChildViewById(rootView, id);
      if (rlControlLight == null) {
        break missingId;
      }

      id = R.id.rlPlayMode;
      RelativeLayout rlPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayMode == null) {
        break missingId;
      }

      id = R.id.rlPower;
      RelativeLayout rlPower = ViewBindings.findChildViewById(rootView, id);
      if (rlPower == null) {
        break missingId;
      }

      id = R.id.rlQuickly;
      RelativeLayout rlQuickly = ViewBindings.findChildViewById(rootView, id);
      if (rlQuickly == null) {
        break missingId;
      }

      id = R.id.rlTestModel;
      RelativeLayout rlTestModel = ViewBindings.findChildViewById(rootView, id);
      if (rlTestModel == null) {
        break missingId;
      }

      id = R.id.rlTimeSwitch;
      RelativeLayout rlTimeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rlTimeSwitch == null) {
        break missingId;
      }

      id = R.id.rlWifiName;
      RelativeLayout rlWifiName = ViewBindings.findChildViewById(rootView, id);
      if (rlWifiName == null) {
        break missingId;
      }

      id = R.id.rlWifiPsw;
      RelativeLayout rlWifiPsw = ViewBindings.findChildViewById(rootView, id);
      if (rlWifiPsw == null) {
        break missingId;
      }

      id = R.id.svBlue;
      SwitchView svBlue = ViewBindings.findChildViewById(rootView, id);
      if (svBlue == null) {
        break missingId;
      }

      id = R.id.svPower;
      SwitchView svPower = ViewBindings.findChildViewById(rootView, id);
      if (svPower == null) {
        break missingId;
      }

      id = R.id.svQuickly;
      SwitchView svQuickly = ViewBindings.findChildViewById(rootView, id);
      if (svQuickly == null) {
        break missingId;
      }

      id = R.id.svTestModel;
      SwitchView svTestModel = ViewBindings.findChildViewById(rootView, id);
      if (svTestModel == null) {
        break missingId;
      }

      id = R.id.viewBlue;
      View viewBlue = ViewBindings.findChildViewById(rootView, id);
      if (viewBlue == null) {
        break missingId;
      }

      id = R.id.viewPlayMode;
      View viewPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayMode == null) {
        break missingId;
      }

      id = R.id.viewPower;
      View viewPower = ViewBindings.findChildViewById(rootView, id);
      if (viewPower == null) {
        break missingId;
      }

      id = R.id.viewQuickly;
      View viewQuickly = ViewBindings.findChildViewById(rootView, id);
      if (viewQuickly == null) {
        break missingId;
      }

      id = R.id.viewTestModel;
      View viewTestModel = ViewBindings.findChildViewById(rootView, id);
      if (viewTestModel == null) {
        break missingId;
      }

      id = R.id.viewTimeSwitch;
      View viewTimeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeSwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all lookups succeed, so a missing child
      // is reported before a wrong root type.
      return new ActivityDeviceSettingBinding((LinearLayout) rootView, ivBlue, ivBlueMore,
          ivControlAngle, ivControlLight, ivPlayMode, ivPower, ivQuickly, ivSetWifiName,
          ivSetWifiPsw, ivTestModel, ivTimeSwitch, mActionBar, rlBlue, rlControlAngle,
          rlControlLight, rlPlayMode, rlPower, rlQuickly, rlTestModel, rlTimeSwitch, rlWifiName,
          rlWifiPsw, svBlue, svPower, svQuickly, svTestModel, viewBlue, viewPlayMode, viewPower,
          viewQuickly, viewTestModel, viewTimeSwitch);
    }
    // Turns the numeric ID into its full resource name (package, type and entry) for the message;
    // if ivBlue is absent, for instance, the message names R.id.ivBlue, since that lookup runs
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
