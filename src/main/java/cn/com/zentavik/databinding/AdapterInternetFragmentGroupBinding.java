/*
 * Binds a group header from the adapter_internet_fragment_group layout, holding a LinearLayout
 * root and four TextViews for a software name and three numbers. inflate creates the view tree and
 * calls bind. bind finds each TextView by ID in order, then builds the binding or throws naming
 * the first absent one.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;

public final class AdapterInternetFragmentGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDisconnectNumber;

  @NonNull
  public final TextView tvNormalNumber;

  @NonNull
  public final TextView tvNotnetNumber;

  @NonNull
  public final TextView tvSoftwareName;

  private AdapterInternetFragmentGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDisconnectNumber, @NonNull TextView tvNormalNumber,
      @NonNull TextView tvNotnetNumber, @NonNull TextView tvSoftwareName) {
    this.rootView = rootView;
    this.tvDisconnectNumber = tvDisconnectNumber;
    this.tvNormalNumber = tvNormalNumber;
    this.tvNotnetNumber = tvNotnetNumber;
    this.tvSoftwareName = tvSoftwareName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInternetFragmentGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInternetFragmentGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always sees the row's own root; addView follows only
    // on request and requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_internet_fragment_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInternetFragmentGroupBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID to report.
    int id;
    // Lookups run tvDisconnectNumber, tvNormalNumber, tvNotnetNumber, then tvSoftwareName; with
    // tvNormalNumber and tvSoftwareName both absent, id stops at R.id.tvNormalNumber and only that
    // ID is reported.
    missingId: {
      id = R.id.tvDisconnectNumber;
      TextView tvDisconnectNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnectNumber == null) {
        break missingId;
      }

      id = R.id.tvNormalNumber;
      TextView tvNormalNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNormalNumber == null) {
        break missingId;
      }

      id = R.id.tvNotnetNumber;
      TextView tvNotnetNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNotnetNumber == null) {
        break missingId;
      }

      id = R.id.tvSoftwareName;
      TextView tvSoftwareName = ViewBindings.findChildViewById(rootView, id);
      if (tvSoftwareName == null) {
        break missingId;
      }

      // All four child parameters are TextViews, so the compiler cannot catch a reordering; each
      // argument must sit in the same position as its parameter.
      return new AdapterInternetFragmentGroupBinding((LinearLayout) rootView, tvDisconnectNumber,
          tvNormalNumber, tvNotnetNumber, tvSoftwareName);
    }
    // getResourceName converts the int ID held in id into a readable resource name, so the failure
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
