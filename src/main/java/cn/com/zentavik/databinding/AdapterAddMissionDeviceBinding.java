/*
 * Wraps the views of the adapter_add_mission_device layout so that callers reach each child
 * through a typed final field instead of repeated lookups. Either inflate overload builds the view
 * tree and hands it to bind. bind resolves every required child by id and calls the private
 * constructor only when all of them are found. The root must be a LinearLayout, and llContent is
 * that same root rather than a looked-up child. A missing child stops bind with a
 * NullPointerException naming its id, so a partly filled binding is never returned.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.views.SwitchView;
import cn.ljp.swipemenu.SwipeMenuLayout;

public final class AdapterAddMissionDeviceBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the same object is also stored in llContent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addItemLayout;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final SwitchView deviceSetPower;

  @NonNull
  public final TextView hardwareName;

  @NonNull
  public final TextView hvText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linear;

  /**
   * Not found by id: bind casts the root to LinearLayout and stores it here, so it is always the
   * same object as getRoot().
   */
  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView progreesImageview;

  @NonNull
  public final TextView progreesTextview;

  @NonNull
  public final RelativeLayout relativeDevice;

  @NonNull
  public final TextView shebei;

  @NonNull
  public final TextView softwareName;

  @NonNull
  public final TextView softwareVs;

  @NonNull
  public final ImageView speedImageview;

  @NonNull
  public final LinearLayout speedLinearlayout;

  @NonNull
  public final TextView speedTextview;

  @NonNull
  public final SwipeMenuLayout swipeMenuLayout;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private AdapterAddMissionDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addItemLayout, @NonNull Button btnDelete, @NonNull CheckBox cb,
      @NonNull SwitchView deviceSetPower, @NonNull TextView hardwareName, @NonNull TextView hvText,
      @NonNull ImageView imageView, @NonNull LinearLayout linear, @NonNull LinearLayout llContent,
      @NonNull TextView name, @NonNull ImageView progreesImageview,
      @NonNull TextView progreesTextview, @NonNull RelativeLayout relativeDevice,
      @NonNull TextView shebei, @NonNull TextView softwareName, @NonNull TextView softwareVs,
      @NonNull ImageView speedImageview, @NonNull LinearLayout speedLinearlayout,
      @NonNull TextView speedTextview, @NonNull SwipeMenuLayout swipeMenuLayout) {
    this.rootView = rootView;
    this.addItemLayout = addItemLayout;
    this.btnDelete = btnDelete;
    this.cb = cb;
    this.deviceSetPower = deviceSetPower;
    this.hardwareName = hardwareName;
    this.hvText = hvText;
    this.imageView = imageView;
    this.linear = linear;
    this.llContent = llContent;
    this.name = name;
    this.progreesImageview = progreesImageview;
    this.progreesTextview = progreesTextview;
    this.relativeDevice = relativeDevice;
    this.shebei = shebei;
    this.softwareName = softwareName;
    this.softwareVs = softwareVs;
    this.speedImageview = speedImageview;
    this.speedLinearlayout = speedLinearlayout;
    this.speedTextview = speedTextview;
    this.swipeMenuLayout = swipeMenuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAddMissionDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAddMissionDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. parent is still given so the inflater can
    // build layout parameters for the root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.adapter_add_mission_device, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so a caller passing attachToParent true must supply a
      // non-null parent.
      parent.addView(root);
    }
    // bind runs after addView, so if a child is missing the root is already inside parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static AdapterAddMissionDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step writes id first and then looks it up; if add_item_layout is absent, id already
      // holds R.id.add_item_layout when the break jumps to the throw.
      id = R.id.add_item_layout;
      LinearLayout addItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (addItemLayout == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.device_setPower;
      SwitchView deviceSetPower = ViewBindings.findChildViewById(rootView, id);
      if (deviceSetPower == null) {
        break missingId;
      }

      id = R.id.hardware_name;
      TextView hardwareName = ViewBindings.findChildViewById(rootView, id);
      if (hardwareName == null) {
        break missingId;
      }

      id = R.id.hv_text;
      TextView hvText = ViewBindings.findChildViewById(rootView, id);
      if (hvText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // The root itself is cast rather than searched for, so id is not changed here; a root that
      // is not a LinearLayout throws ClassCastException instead of the missing-view error.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progrees_Imageview;
      ImageView progreesImageview = ViewBindings.findChildViewById(rootView, id);
      if (progreesImageview == null) {
        break missingId;
      }

      id = R.id.progrees_Textview;
      TextView progreesTextview = ViewBindings.findChildViewById(rootView, id);
      if (progreesTextview == null) {
        break missingId;
      }

      id = R.id.relative_device;
      RelativeLayout relativeDevice = ViewBindings.findChildViewById(rootView, id);
      if (relativeDevice == null) {
        break missingId;
      }

      id = R.id.shebei;
      TextView shebei = ViewBindings.findChildViewById(rootView, id);
      if (shebei == null) {
        break missingId;
      }

      id = R.id.software_name;
      TextView softwareName = ViewBindings.findChildViewById(rootView, id);
      if (softwareName == null) {
        break missingId;
      }

      id = R.id.software_vs;
      TextView softwareVs = ViewBindings.findChildViewById(rootView, id);
      if (softwareVs == null) {
        break missingId;
      }

      id = R.id.speed_Imageview;
      ImageView speedImageview = ViewBindings.findChildViewById(rootView, id);
      if (speedImageview == null) {
        break missingId;
      }

      id = R.id.speed_linearlayout;
      LinearLayout speedLinearlayout = ViewBindings.findChildViewById(rootView, id);
      if (speedLinearlayout == null) {
        break missingId;
      }

      id = R.id.speed_Textview;
      TextView speedTextview = ViewBindings.findChildViewById(rootView, id);
      if (speedTextview == null) {
        break missingId;
      }

      id = R.id.swipeMenuLayout;
      SwipeMenuLayout swipeMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenuLayout == null) {
        break missingId;
      }

      // Reached only when all 19 lookups found a view; rootView fills two parameters, the root and
      // llContent.
      return new AdapterAddMissionDeviceBinding((LinearLayout) rootView, addItemLayout, btnDelete,
          cb, deviceSetPower, hardwareName, hvText, imageView, linear, llContent, name,
          progreesImageview, progreesTextview, relativeDevice, shebei, softwareName, softwareVs,
          speedImageview, speedLinearlayout, speedTextview, swipeMenuLayout);
    }
    // Reached only by a break, with id left at the failing lookup. getResourceName turns it into
    // text such as cn.com.zentavik:id/cb for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException rather than a resource error, and its message carries the
    // full resource name of the absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
