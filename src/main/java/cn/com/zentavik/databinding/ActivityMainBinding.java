/*
 * Binds the activity_main layout, whose root is a ConstraintLayout. inflate builds the tree, bind
 * finds eight required child views by ID, and the constructor stores them for field access.
 * getRoot returns the ConstraintLayout for display. A missing view stops bind with a
 * NullPointerException naming the first absent ID.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final FrameLayout mainFramelayout;

  @NonNull
  public final RadioButton rbInternet;

  @NonNull
  public final RadioButton rbLan;

  @NonNull
  public final RadioGroup rg;

  @NonNull
  public final TextView tv;

  /**
   * Typed only as View, so callers get no subclass methods without a cast, and bind accepts any
   * view class under this ID.
   */
  @NonNull
  public final View view;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv,
      @NonNull ImageView ivBg, @NonNull FrameLayout mainFramelayout,
      @NonNull RadioButton rbInternet, @NonNull RadioButton rbLan, @NonNull RadioGroup rg,
      @NonNull TextView tv, @NonNull View view) {
    this.rootView = rootView;
    this.iv = iv;
    this.ivBg = ivBg;
    this.mainFramelayout = mainFramelayout;
    this.rbInternet = rbInternet;
    this.rbLan = rbLan;
    this.rg = rg;
    this.tv = tv;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type narrows ViewBinding's View to ConstraintLayout, so callers can use the root
    // as one without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the ConstraintLayout itself. Attaching
    // inside inflate would return parent and break the cast in bind.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      // The layout ID main_framelayout maps to the field mainFramelayout. The names differ only in
      // case and the underscore.
      id = R.id.main_framelayout;
      FrameLayout mainFramelayout = ViewBindings.findChildViewById(rootView, id);
      if (mainFramelayout == null) {
        break missingId;
      }

      id = R.id.rbInternet;
      RadioButton rbInternet = ViewBindings.findChildViewById(rootView, id);
      if (rbInternet == null) {
        break missingId;
      }

      id = R.id.rbLan;
      RadioButton rbLan = ViewBindings.findChildViewById(rootView, id);
      if (rbLan == null) {
        break missingId;
      }

      id = R.id.rg;
      RadioGroup rg = ViewBindings.findChildViewById(rootView, id);
      if (rg == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // Last lookup. Reaching the return below means each of the eight IDs matched a view.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout. Any other root class raises
      // ClassCastException before the binding is built.
      return new ActivityMainBinding((ConstraintLayout) rootView, iv, ivBg, mainFramelayout,
          rbInternet, rbLan, rg, tv, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
