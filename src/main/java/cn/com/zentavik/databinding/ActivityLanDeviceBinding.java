/*
 * Gives typed, final access to a LinearLayout root and twenty-eight required children: an
 * ImageButton, a DrawableTextView, nine ImageViews, an action bar, nine RelativeLayouts, a
 * SwitchView, a TextView and five plain Views. Both inflate overloads build the tree from one
 * layout resource and hand it to bind, which can also be given a tree built elsewhere. bind looks
 * up every child once, in a fixed order, and passes them by position to the private constructor.
 * It either returns an instance whose fields are all set or throws, naming the first id it could
 * not find, so a returned instance never holds a null field.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.views.DrawableTextView;
import cn.com.zentavik.views.SwitchView;

public final class ActivityLanDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up under the id button_up; the field name is the camel-case form of that id.
   */
  @NonNull
  public final ImageButton buttonUp;

  @NonNull
  public final DrawableTextView dtvNikeName;

  @NonNull
  public final ImageView ivAngleCalibration;

  @NonNull
  public final ImageView ivClearStorage;

  @NonNull
  public final ImageView ivConnect;

  @NonNull
  public final ImageView ivSetWifiName;

  @NonNull
  public final ImageView ivSetWifiPsw;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final ImageView ivUpdateDevice;

  @NonNull
  public final ImageView ivUpdateFile;

  @NonNull
  public final ImageView ivVideoPj;

  @NonNull
  public final CommonActionBar mActionBar;

  /**
   * Typed as plain View, so any widget carrying the id parent_dashed_viewa satisfies the lookup;
   * the same holds for view1, view2, viewAngleCalibration and viewVideoPj.
   */
  @NonNull
  public final View parentDashedViewa;

  @NonNull
  public final RelativeLayout rlAngleCalibration;

  @NonNull
  public final RelativeLayout rlClearStorage;

  @NonNull
  public final RelativeLayout rlConnect;

  @NonNull
  public final RelativeLayout rlSetWifiName;

  @NonNull
  public final RelativeLayout rlSetWifiPsw;

  @NonNull
  public final RelativeLayout rlSetting;

  @NonNull
  public final RelativeLayout rlUpdateDevcie;

  @NonNull
  public final RelativeLayout rlUpdateFile;

  @NonNull
  public final RelativeLayout rlVideoPj;

  @NonNull
  public final SwitchView svDevice;

  @NonNull
  public final TextView tvCheckItemCount;

  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final View viewAngleCalibration;

  @NonNull
  public final View viewVideoPj;

  /**
   * Private, so only bind creates instances. With nine ImageView, nine RelativeLayout and five
   * View parameters, arguments are matched purely by position, so swapping two of the same type
   * would compile and bind the wrong view.
   */
  private ActivityLanDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonUp, @NonNull DrawableTextView dtvNikeName,
      @NonNull ImageView ivAngleCalibration, @NonNull ImageView ivClearStorage,
      @NonNull ImageView ivConnect, @NonNull ImageView ivSetWifiName,
      @NonNull ImageView ivSetWifiPsw, @NonNull ImageView ivSetting,
      @NonNull ImageView ivUpdateDevice, @NonNull ImageView ivUpdateFile,
      @NonNull ImageView ivVideoPj, @NonNull CommonActionBar mActionBar,
      @NonNull View parentDashedViewa, @NonNull RelativeLayout rlAngleCalibration,
      @NonNull RelativeLayout rlClearStorage, @NonNull RelativeLayout rlConnect,
      @NonNull RelativeLayout rlSetWifiName, @NonNull RelativeLayout rlSetWifiPsw,
      @NonNull RelativeLayout rlSetting, @NonNull RelativeLayout rlUpdateDevcie,
      @NonNull RelativeLayout rlUpdateFile, @NonNull RelativeLayout rlVideoPj,
      @NonNull SwitchView svDevice, @NonNull TextView tvCheckItemCount, @NonNull View view1,
      @NonNull View view2, @NonNull View viewAngleCalibration, @NonNull View viewVideoPj) {
    // Each field is assigned once here and is final, so an instance keeps pointing at the same
    // views for its whole life; a new tree needs a new bind call.
    this.rootView = rootView;
    this.buttonUp = buttonUp;
    this.dtvNikeName = dtvNikeName;
    this.ivAngleCalibration = ivAngleCalibration;
    this.ivClearStorage = ivClearStorage;
    this.ivConnect = ivConnect;
    this.ivSetWifiName = ivSetWifiName;
    this.ivSetWifiPsw = ivSetWifiPsw;
    this.ivSetting = ivSetting;
    this.ivUpdateDevice = ivUpdateDevice;
    this.ivUpdateFile = ivUpdateFile;
    this.ivVideoPj = ivVideoPj;
    this.mActionBar = mActionBar;
    this.parentDashedViewa = parentDashedViewa;
    this.rlAngleCalibration = rlAngleCalibration;
    this.rlClearStorage = rlClearStorage;
    this.rlConnect = rlConnect;
    this.rlSetWifiName = rlSetWifiName;
    this.rlSetWifiPsw = rlSetWifiPsw;
    this.rlSetting = rlSetting;
    this.rlUpdateDevcie = rlUpdateDevcie;
    this.rlUpdateFile = rlUpdateFile;
    this.rlVideoPj = rlVideoPj;
    this.svDevice = svDevice;
    this.tvCheckItemCount = tvCheckItemCount;
    this.view1 = view1;
    this.view2 = view2;
    this.viewAngleCalibration = viewAngleCalibration;
    this.viewVideoPj = viewVideoPj;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view bind received, already cast to LinearLayout; it is the top of the tree
    // whose children the other fields reference.
    return rootView;
  }

  @NonNull
  public static ActivityLanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, returning a detached root that has no
    // container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent only supplies layout parameters, and
    // the root is added by hand below. A true flag with a null parent makes parent.addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_lan_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step stores the id before searching, so a break leaves id pointing at the view that
      // failed. With twenty-eight lookups in this order, only the first absent one is reported
      // even when several are missing.
      id = R.id.button_up;
      // findChildViewById returns whatever view carries the id, and assigning it to ImageButton
      // throws ClassCastException if the layout puts another widget type under button_up.
      ImageButton buttonUp = ViewBindings.findChildViewById(rootView, id);
      if (buttonUp == null) {
        break missingId;
      }

      id = R.id.dtvNikeName;
      // DrawableTextView and SwitchView are project widgets; the layout must declare these classes
      // or subclasses under dtvNikeName and svDevice, or the assignment fails with
      // ClassCastException.
      DrawableTextView dtvNikeName = ViewBindings.findChildViewById(rootView, id);
      if (dtvNikeName == null) {
        break missingId;
      }

      id = R.id.ivAngleCalibration;
      ImageView ivAngleCalibration = ViewBindings.findChildViewById(rootView, id);
      if (ivAngleCalibration == null) {
        break missingId;
      }

      id = R.id.ivClearStorage;
      ImageView ivClearStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivClearStorage == null) {
        break missingId;
      }

      id = R.id.ivConnect;
      ImageView ivConnect = ViewBindings.findChildViewById(rootView, id);
      if (ivConnect == null) {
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

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.ivUpdateDevice;
      ImageView ivUpdateDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateDevice == null) {
        break missingId;
      }

      id = R.id.ivUpdateFile;
      ImageView ivUpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateFile == null) {
        break missingId;
      }

      id = R.id.ivVideoPj;
      ImageView ivVideoPj = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoPj == null) {
        break missingId;
      }

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.parent_dashed_viewa;
      // Unlike the typed lookups around it, this one only checks that some view with the id
      // exists.
      View parentDashedViewa = ViewBindings.findChildViewById(rootView, id);
      if (parentDashedViewa == null) {
        break missingId;
      }

      id = R.id.rlAngleCalibration;
      RelativeLayout rlAngleCalibration = ViewBindings.findChildViewById(rootView, id);
      if (rlAngleCalibration == null) {
        break missingId;
      }

      id = R.id.rlClearStorage;
      RelativeLayout rlClearStorage = ViewBindings.findChildViewById(rootView, id);
      if (rlClearStorage == null) {
        break missingId;
      }

      id = R.id.rlConnect;
      RelativeLayout rlConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlConnect == null) {
        break missingId;
      }

      id = R.id.rlSetWifiName;
      RelativeLayout rlSetWifiName = ViewBindings.findChildViewById(rootView, id);
      if (rlSetWifiName == null) {
        break missingId;
      }

      id = R.id.rlSetWifiPsw;
      RelativeLayout rlSetWifiPsw = ViewBindings.findChildViewById(rootView, id);
      if (rlSetWifiPsw == null) {
        break missingId;
      }

      id = R.id.rlSetting;
      RelativeLayout rlSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSetting == null) {
        break missingId;
      }

      id = R.id.rlUpdateDevcie;
      RelativeLayout rlUpdateDevcie = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateDevcie == null) {
        break missingId;
      }

      id = R.id.rlUpdateFile;
      RelativeLayout rlUpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateFile == null) {
        break missingId;
      }

      id = R.id.rlVideoPj;
      RelativeLayout rlVideoPj = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoPj == null) {
        break missingId;
      }

      id = R.id.svDevice;
      SwitchView svDevice = ViewBindings.findChildViewById(rootView, id);
      if (svDevice == null) {
        break missingId;
      }

      id = R.id.tvCheckItemCount;
      TextView tvCheckItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemCount == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.viewAngleCalibration;
      View viewAngleCalibration = ViewBindings.findChildViewById(rootView, id);
      if (viewAngleCalibration == null) {
        break missingId;
      }

      id = R.id.viewVideoPj;
      View viewVideoPj = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoPj == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded. The root must itself be a
      // LinearLayout or this cast throws ClassCastException, and the argument list must follow the
      // constructor's parameter order exactly.
      return new ActivityLanDeviceBinding((LinearLayout) rootView, buttonUp, dtvNikeName,
          ivAngleCalibration, ivClearStorage, ivConnect, ivSetWifiName, ivSetWifiPsw, ivSetting,
          ivUpdateDevice, ivUpdateFile, ivVideoPj, mActionBar, parentDashedViewa,
          rlAngleCalibration, rlClearStorage, rlConnect, rlSetWifiName, rlSetWifiPsw, rlSetting,
          rlUpdateDevcie, rlUpdateFile, rlVideoPj, svDevice, tvCheckItemCount, view1, view2,
          viewAngleCalibration, viewVideoPj);
    }
    // Converts the id left by the failed step into its resource name, so a missing view under
    // parent_dashed_viewa gives a message ending in id/parent_dashed_viewa.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
