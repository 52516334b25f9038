/*
 * Binds one device row from the adapter_internet_fragment_device layout, exposing its LinearLayout
 * root and many nested views: a CheckBox, a SwitchView, progress and speed rows, and several name
 * and version labels. The inflate overloads create the row and delegate to bind. bind looks up
 * each child ID in a fixed order, breaks out at the first one not found, and throws with that ID's
 * resource name. When every lookup succeeds, it passes all views to the private constructor. The
 * llContent field is the root itself, not a separate child.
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

public final class AdapterInternetFragmentDeviceBinding implements ViewBinding {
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
  public final ImageView ivProgress;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final LinearLayout llSpeed;

  @NonNull
  public final TextView name;

  @NonNull
  public final RelativeLayout relativeDevice;

  @NonNull
  public final TextView shebei;

  @NonNull
  public final TextView softwareName;

  @NonNull
  public final TextView softwareVs;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvSpeed;

  private AdapterInternetFragmentDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addItemLayout, @NonNull CheckBox cb,
      @NonNull SwitchView deviceSetPower, @NonNull TextView hardwareName,
      @NonNull TextView hvText, @NonNull ImageView imageView, @NonNull ImageView ivProgress,
      @NonNull ImageView ivSpeed, @NonNull LinearLayout linear, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llProgress, @NonNull LinearLayout llSpeed, @NonNull TextView name,
      @NonNull RelativeLayout relativeDevice, @NonNull TextView shebei,
      @NonNull TextView softwareName, @NonNull TextView softwareVs, @NonNull TextView tvProgress,
      @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.addItemLayout = addItemLayout;
    this.cb = cb;
    this.deviceSetPower = deviceSetPower;
    this.hardwareName = hardwareName;
    this.hvText = hvText;
    this.imageView = imageView;
    this.ivProgress = ivProgress;
    this.ivSpeed = ivSpeed;
    this.linear = linear;
    this.llContent = llContent;
    this.llProgress = llProgress;
    this.llSpeed = llSpeed;
    this.name = name;
    this.relativeDevice = relativeDevice;
    this.shebei = shebei;
    this.softwareName = softwareName;
    this.softwareVs = softwareVs;
    this.tvProgress = tvProgress;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInternetFragmentDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInternetFragmentDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row; the optional addView below does it, and that branch
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_internet_fragment_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInternetFragmentDeviceBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID to report.
    int id;
    // Each assignment to id comes before its lookup, so a break leaves id naming the view that was
    // not found; if add_item_layout and cb exist but device_setPower does not, the exception names
    // device_setPower and no later IDs are checked.
    missingId: {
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

      id = R.id.ivProgress;
      ImageView ivProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivProgress == null) {
        break missingId;
      }

      id = R.id.ivSpeed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      // llContent is the root, so it is cast rather than searched for; a root that is not a
      // LinearLayout throws ClassCastException at this point.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.llSpeed;
      LinearLayout llSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llSpeed == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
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

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvSpeed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order exactly; many neighbours share
      // a type, such as the LinearLayouts, ImageViews and TextViews, so a swap would compile and
      // silently bind the wrong views.
      return new AdapterInternetFragmentDeviceBinding((LinearLayout) rootView, addItemLayout, cb,
          deviceSetPower, hardwareName, hvText, imageView, ivProgress, ivSpeed, linear, llContent,
          llProgress, llSpeed, name, relativeDevice, shebei, softwareName, softwareVs, tvProgress,
          tvSpeed);
    }
    // Reached only by a break, so getResourceName resolves the missing view's ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
