/*
 * Holds typed references to the views of the activity_internet_device layout, so callers can reach
 * them without doing their own lookups. A caller gets an instance in one of two ways: an inflate
 * overload inflates the layout and hands its root to bind, or the caller passes an already
 * inflated root straight to bind. bind resolves thirty-seven child ids in a fixed order and builds
 * the object only when every one is found; otherwise it throws, naming the first absent id. After
 * that the object only carries final references, which point at the same views for its whole life.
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

/**
 * Final, with a private constructor, so bind is the one place instances come from; both inflate
 * overloads end in it.
 */
public final class ActivityInternetDeviceBinding implements ViewBinding {
  /**
   * The layout root, typed as LinearLayout because bind casts the view it receives to that class;
   * callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddGroup;

  @NonNull
  public final ImageView ivBlue;

  /**
   * An ImageButton rather than an ImageView, so the layout must put a button class at this id, or
   * bind fails with ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final ImageButton ivBlueMore;

  @NonNull
  public final ImageView ivClearStorage;

  @NonNull
  public final ImageView ivControlAngle;

  @NonNull
  public final ImageView ivControlLight;

  @NonNull
  public final ImageView ivPlayMode;

  @NonNull
  public final ImageView ivQuickly;

  @NonNull
  public final ImageButton ivQuicklyMore;

  @NonNull
  public final ImageView ivUnBind;

  @NonNull
  public final ImageView ivUpdateDevice;

  @NonNull
  public final ImageView ivUpdateFile;

  @NonNull
  public final ImageView ivVideoPj;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final RelativeLayout rlAddGroup;

  @NonNull
  public final RelativeLayout rlBlue;

  @NonNull
  public final RelativeLayout rlControlAngle;

  @NonNull
  public final RelativeLayout rlControlLight;

  @NonNull
  public final RelativeLayout rlFormat;

  @NonNull
  public final RelativeLayout rlPlayMode;

  @NonNull
  public final RelativeLayout rlQuickly;

  @NonNull
  public final RelativeLayout rlUnbind;

  @NonNull
  public final RelativeLayout rlUpdateDevice;

  @NonNull
  public final RelativeLayout rlUpdateDisplay;

  @NonNull
  public final RelativeLayout rlVideoPj;

  @NonNull
  public final SwitchView svBlue;

  @NonNull
  public final SwitchView svPower;

  @NonNull
  public final SwitchView svQuickly;

  @NonNull
  public final TextView tvCheckItemCount;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as the project's DrawableTextView; if the layout places a plain TextView at this id,
   * bind throws ClassCastException instead of breaking out to the missing-id error.
   */
  @NonNull
  public final DrawableTextView tvNickName;

  /**
   * Held only as View, so callers get the base View API, such as visibility and click handling,
   * without a cast.
   */
  @NonNull
  public final View viewAngle;

  @NonNull
  public final View viewBlue;

  @NonNull
  public final View viewLight;

  @NonNull
  public final View viewPlayMode;

  @NonNull
  public final View viewQuickly;

  /**
   * Bound from the id wifi_text; the field name is that id in camel case, while the other fields
   * match their ids exactly.
   */
  @NonNull
  public final TextView wifiText;

  /**
   * Private, so a binding exists only after bind has found every view; it stores its arguments as
   * given and does no checks of its own.
   */
  private ActivityInternetDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddGroup, @NonNull ImageView ivBlue, @NonNull ImageButton ivBlueMore,
      @NonNull ImageView ivClearStorage, @NonNull ImageView ivControlAngle,
      @NonNull ImageView ivControlLight, @NonNull ImageView ivPlayMode, @NonNull ImageView ivQuickly,
      @NonNull ImageButton ivQuicklyMore, @NonNull ImageView ivUnBind,
      @NonNull ImageView ivUpdateDevice, @NonNull ImageView ivUpdateFile,
      @NonNull ImageView ivVideoPj, @NonNull CommonActionBar mActionBar,
      @NonNull RelativeLayout rlAddGroup, @NonNull RelativeLayout rlBlue,
      @NonNull RelativeLayout rlControlAngle, @NonNull RelativeLayout rlControlLight,
      @NonNull RelativeLayout rlFormat, @NonNull RelativeLayout rlPlayMode,
      @NonNull RelativeLayout rlQuickly, @NonNull RelativeLayout rlUnbind,
      @NonNull RelativeLayout rlUpdateDevice, @NonNull RelativeLayout rlUpdateDisplay,
      @NonNull RelativeLayout rlVideoPj, @NonNull SwitchView svBlue, @NonNull SwitchView svPower,
      @NonNull SwitchView svQuickly, @NonNull TextView tvCheckItemCount, @NonNull TextView tvName,
      @NonNull DrawableTextView tvNickName, @NonNull View viewAngle, @NonNull View viewBlue,
      @NonNull View viewLight, @NonNull View viewPlayMode, @NonNull View viewQuickly,
      @NonNull TextView wifiText) {
    this.rootView = rootView;
    this.ivAddGroup = ivAddGroup;
    this.ivBlue = ivBlue;
    this.ivBlueMore = ivBlueMore;
    this.ivClearStorage = ivClearStorage;
    this.ivControlAngle = ivControlAngle;
    this.ivControlLight = ivControlLight;
    this.ivPlayMode = ivPlayMode;
    this.ivQuickly = ivQuickly;
    this.ivQuicklyMore = ivQuicklyMore;
    this.ivUnBind = ivUnBind;
    this.ivUpdateDevice = ivUpdateDevice;
    this.ivUpdateFile = ivUpdateFile;
    this.ivVideoPj = ivVideoPj;
    this.mActionBar = mActionBar;
    this.rlAddGroup = rlAddGroup;
    this.rlBlue = rlBlue;
    this.rlControlAngle = rlControlAngle;
    this.rlControlLight = rlControlLight;
    this.rlFormat = rlFormat;
    this.rlPlayMode = rlPlayMode;
    this.rlQuickly = rlQuickly;
    this.rlUnbind = rlUnbind;
    this.rlUpdateDevice = rlUpdateDevice;
    this.rlUpdateDisplay = rlUpdateDisplay;
    this.rlVideoPj = rlVideoPj;
    this.svBlue = svBlue;
    this.svPower = svPower;
    this.svQuickly = svQuickly;
    this.tvCheckItemCount = tvCheckItemCount;
    this.tvName = tvName;
    this.tvNickName = tvNickName;
    this.viewAngle = viewAngle;
    this.viewBlue = viewBlue;
    this.viewLight = viewLight;
    this.viewPlayMode = viewPlayMode;
    this.viewQuickly = viewQuickly;
    this.wifiText = wifiText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view that was passed to bind, so for the inflate overloads this is the freshly
    // inflated layout root.
    return rootView;
  }

  @NonNull
  public static ActivityInternetDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; with a null parent the inflater cannot build
    // layout params for the root, so the root element's layout_ attributes take effect only once
    // the returned root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInternetDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always using false for attach lets the inflater build layout params
    // that suit parent without adding the view yet; the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_internet_device, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly; because attaching happens before bind, a missing-id failure leaves the view
    // already added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the views below rootView, not
   * rootView itself. Each result is assigned to a variable of the field's declared type, so a view
   * of the wrong class throws ClassCastException rather than reaching the missing-id path.
   * rootView must be a LinearLayout, because the final constructor call casts it.
   */
  @NonNull
  public static ActivityInternetDeviceBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block lets any failed lookup skip the return and fall straight to the error
    // path, with id still holding the failing resource id; once one lookup fails, the later ones
    // are never attempted.
    missingId: {
      id = R.id.ivAddGroup;
      ImageView ivAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (ivAddGroup == null) {
        break missingId;
      }

      id = R.id.ivBlue;
      ImageView ivBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivBlue == null) {
        break missingId;
      }

      // Example: if ivAddGroup and ivBlue are found but no child has this id, id holds
      // R.id.ivBlueMore when the block is left, and the exception names that id even if later
      // views are also absent.
      id = R.id.ivBlueMore;
      ImageButton ivBlueMore = ViewBindings.findChildViewById(rootView, id);
      if (ivBlueMore == null) {
        break missingId;
      }

      id = R.id.ivClearStorage;
      ImageView ivClearStorage = ViewBindings.findChildViewById(rootView, id);
      if (ivClearStorage == null) {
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

      id = R.id.ivQuickly;
      ImageView ivQuickly = ViewBindings.findChildViewById(rootView, id);
      if (ivQuickly == null) {
        break missingId;
      }

      id = R.id.ivQuicklyMore;
      ImageButton ivQuicklyMore = ViewBindings.findChildViewById(rootView, id);
      if (ivQuicklyMore == null) {
        break missingId;
      }

      id = R.id.ivUnBind;
      ImageView ivUnBind = ViewBindings.findChildViewById(rootView, id);
      if (ivUnBind == null) {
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

      id = R.id.rlAddGroup;
      RelativeLayout rlAddGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlAddGroup == null) {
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

      id = R.id.rlFormat;
      RelativeLayout rlFormat = ViewBindings.findChildViewById(rootView, id);
      if (rlFormat == null) {
        break missingId;
      }

      id = R.id.rlPlayMode;
      RelativeLayout rlPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (rlPlayMode == null) {
        break missingId;
      }

      id = R.id.rlQuickly;
      RelativeLayout rlQuickly = ViewBindings.findChildViewById(rootView, id);
      if (rlQuickly == null) {
        break missingId;
      }

      id = R.id.rlUnbind;
      RelativeLayout rlUnbind = ViewBindings.findChildViewById(rootView, id);
      if (rlUnbind == null) {
        break missingId;
      }

      id = R.id.rlUpdateDevice;
      RelativeLayout rlUpdateDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateDevice == null) {
        break missingId;
      }

      id = R.id.rlUpdateDisplay;
      RelativeLayout rlUpdateDisplay = ViewBindings.findChildViewById(rootView, id);
      if (rlUpdateDisplay == null) {
        break missingId;
      }

      id = R.id.rlVideoPj;
      RelativeLayout rlVideoPj = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoPj == null) {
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

      id = R.id.tvCheckItemCount;
      TextView tvCheckItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckItemCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      DrawableTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.viewAngle;
      View viewAngle = ViewBindings.findChildViewById(rootView, id);
      if (viewAngle == null) {
        break missingId;
      }

      id = R.id.viewBlue;
      View viewBlue = ViewBindings.findChildViewById(rootView, id);
      if (viewBlue == null) {
        break missingId;
      }

      id = R.id.viewLight;
      View viewLight = ViewBindings.findChildViewById(rootView, id);
      if (viewLight == null) {
        break missingId;
      }

      id = R.id.viewPlayMode;
      View viewPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (viewPlayMode == null) {
        break missingId;
      }

      id = R.id.viewQuickly;
      View viewQuickly = ViewBindings.findChildViewById(rootView, id);
      if (viewQuickly == null) {
        break missingId;
      }

      id = R.id.wifi_text;
      TextView wifiText = ViewBindings.findChildViewById(rootView, id);
      if (wifiText == null) {
        break missingId;
      }

      // Reached only when all thirty-seven lookups have succeeded; the cast throws
      // ClassCastException if the layout root is some other class.
      return new ActivityInternetDeviceBinding((LinearLayout) rootView, ivAddGroup, ivBlue,
          ivBlueMore, ivClearStorage, ivControlAngle, ivControlLight, ivPlayMode, ivQuickly,
          ivQuicklyMore, ivUnBind, ivUpdateDevice, ivUpdateFile, ivVideoPj, mActionBar, rlAddGroup,
          rlBlue, rlControlAngle, rlControlLight, rlFormat, rlPlayMode, rlQuickly, rlUnbind,
          rlUpdateDevice, rlUpdateDisplay, rlVideoPj, svBlue, svPower, svQuickly, tvCheckItemCount,
          tvName, tvNickName, viewAngle, viewBlue, viewLight, viewPlayMode, viewQuickly, wifiText);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the entry, such as ivBlueMore, instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so no caller is forced to handle it; no binding is returned, and the view tree is
    // left as it was.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
