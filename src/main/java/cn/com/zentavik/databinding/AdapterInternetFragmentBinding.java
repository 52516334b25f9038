/*
 * Wraps the adapter_internet_fragment layout, whose ConstraintLayout root is the only view it
 * exposes. inflate builds the tree, and bind just checks the root and casts it.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import cn.com.zentavik.R;

public final class AdapterInternetFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private AdapterInternetFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInternetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInternetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; adding to it is done by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_internet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInternetFragmentBinding bind(@NonNull View rootView) {
    // No child lookup touches rootView in this binding, so a null root is rejected explicitly
    // rather than failing inside a later call.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException.
    return new AdapterInternetFragmentBinding((ConstraintLayout) rootView);
  }
}
