/*
 * Gives typed fields for the views of the adapter_device_list layout, whose root is a
 * LinearLayout. inflate creates the tree, optionally adds it to a parent, and passes it to bind.
 * bind looks up 17 required children in a fixed order, takes llContent as the root itself, and
 * builds the binding only when all of them are present. The views match
 * AdapterAddMissionDeviceBinding without btnDelete and swipeMenuLayout, in the same lookup order.
 * A missing child makes bind throw a NullPointerException with the resource name of the first one
 * absent.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class AdapterDeviceListBinding implements ViewBinding {
  /**
   * Shared with llContent: both fields hold the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addItemLayout;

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

  /**
   * Only bind calls this, after each lookup has succeeded.
   */
  private AdapterDeviceListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addItemLayout, @NonNull CheckBox cb,
      @NonNull SwitchView deviceSetPower, @NonNull TextView hardwareName, @NonNull TextView hvText,
      @NonNull ImageView imageView, @NonNull LinearLayout linear, @NonNull LinearLayout llContent,
      @NonNull TextView name, @NonNull ImageView progreesImageview,
      @NonNull TextView progreesTextview, @NonNull RelativeLayout relativeDevice,
      @NonNull TextView shebei, @NonNull TextView softwareName, @NonNull TextView softwareVs,
      @NonNull ImageView speedImageview, @NonNull LinearLayout speedLinearlayout,
      @NonNull TextView speedTextview) {
    this.rootView = rootView;
    this.addItemLayout = addItemLayout;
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
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same instance as the llContent field.
    return rootView;
  }

  @NonNull
  public static AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes don't become layout parameters, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching; parent still shapes the root's layout
    // parameters.
    View root = inflater.inflate(R.layout.adapter_device_list, parent, false);
    if (attachToParent) {
      // parent is used unchecked, so attachToParent true with a null parent throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDeviceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves the failing id in place for the
      // message below.
      id = R.id.add_item_layout;
      LinearLayout addItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (addItemLayout == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.device_setPower;
      // findChildViewById is generic, so the cast to SwitchView happens at this assignment; a view
      // with this id but of another class raises ClassCastException, not the missing-view error.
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

      // No lookup and no change to id; the cast of the root is what fills llContent.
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

      // Built only when all 17 lookups found their views; arguments are positional and must follow
      // the constructor's parameter order.
      return new AdapterDeviceListBinding((LinearLayout) rootView, addItemLayout, cb, deviceSetPower,
          hardwareName, hvText, imageView, linear, llContent, name, progreesImageview,
          progreesTextview, relativeDevice, shebei, softwareName, softwareVs, speedImageview,
          speedLinearlayout, speedTextview);
    }
    // Reached only by a break, with id left at the failing lookup. getResourceName yields text
    // such as cn.com.zentavik:id/cb for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller that must cope with a layout lacking any of these views has to catch this
    // exception; bind never returns a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
