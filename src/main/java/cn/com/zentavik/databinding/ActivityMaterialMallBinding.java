/*
 * Binds the activity_material_mall layout. inflate builds the view tree, bind finds a
 * DslTabLayout, a CommonActionBar and a ViewPager2 by ID, and the constructor stores them with the
 * root LinearLayout. Callers show getRoot() and use the fields directly. If any of the three views
 * is absent, bind throws a NullPointerException naming it.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;

import com.angcyo.tablayout.DslTabLayout;

public final class ActivityMaterialMallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DslTabLayout dtl;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityMaterialMallBinding(@NonNull LinearLayout rootView, @NonNull DslTabLayout dtl,
      @NonNull CommonActionBar mActionBar, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.dtl = dtl;
    this.mActionBar = mActionBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialMallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root because attachToRoot is false. A true attachToParent then adds it
    // to parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_material_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialMallBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order dtl, mActionBar, viewpager, and the first null breaks out with id
    // naming that view.
    missingId: {
      id = R.id.dtl;
      DslTabLayout dtl = ViewBindings.findChildViewById(rootView, id);
      if (dtl == null) {
        break missingId;
      }

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // All three views were found, so the binding is complete. The root must be a LinearLayout
      // for the cast to succeed.
      return new ActivityMaterialMallBinding((LinearLayout) rootView, dtl, mActionBar, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
