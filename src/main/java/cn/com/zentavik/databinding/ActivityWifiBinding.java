/*
 * Gives typed access to the six named views of the activity_wifi layout: a connect button, a
 * password field, an action bar, a container, a switch and a name label. inflate creates the tree
 * and calls bind. bind resolves each id beneath the root in a fixed order and builds the binding
 * only when all six exist; otherwise it throws naming the first absent view. Fields are final and
 * non-null once built.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.views.SwitchView;

/**
 * A view binding class for the layout {@code activity_wifi.xml}.
 */
public final class ActivityWifiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConnect;

  @NonNull
  public final EditText etWifiPsw;

  @NonNull
  public final CommonActionBar mActionBar;

  /**
   * Taken from the resource id sava_pw, whose underscore becomes camel case in the field name. The
   * layout id and this field must be renamed together.
   */
  @NonNull
  public final RelativeLayout savaPw;

  @NonNull
  public final SwitchView svSaveWifi;

  @NonNull
  public final TextView tvWifiName;

  /**
   * Private, so every instance comes from bind after each lookup has returned non-null.
   */
  private ActivityWifiBinding(@NonNull LinearLayout rootView, @NonNull Button btConnect,
      @NonNull EditText etWifiPsw, @NonNull CommonActionBar mActionBar,
      @NonNull RelativeLayout savaPw, @NonNull SwitchView svSaveWifi, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.btConnect = btConnect;
    this.etWifiPsw = etWifiPsw;
    this.mActionBar = mActionBar;
    this.savaPw = savaPw;
    this.svSaveWifi = svSaveWifi;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root rather than the parent, and a non-null parent still supplies
    // layout params. attachToParent true requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWifiBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this labeled block, and id is left holding the id that was
    // not found. Only the first absent view in this order is reported.
    missingId: {
      id = R.id.btConnect;
      Button btConnect = ViewBindings.findChildViewById(rootView, id);
      if (btConnect == null) {
        break missingId;
      }

      id = R.id.etWifiPsw;
      EditText etWifiPsw = ViewBindings.findChildViewById(rootView, id);
      if (etWifiPsw == null) {
        break missingId;
      }

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      // The only lookup here whose R constant keeps an underscore, so the id name and field name
      // differ in spelling.
      id = R.id.sava_pw;
      RelativeLayout savaPw = ViewBindings.findChildViewById(rootView, id);
      if (savaPw == null) {
        break missingId;
      }

      id = R.id.svSaveWifi;
      SwitchView svSaveWifi = ViewBindings.findChildViewById(rootView, id);
      if (svSaveWifi == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      return new ActivityWifiBinding((LinearLayout) rootView, btConnect, etWifiPsw, mActionBar,
          savaPw, svSaveWifi, tvWifiName);
    }
    // getResourceName turns the failing id into its readable name. A missing sava_pw, for example,
    // is reported under that resource name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
