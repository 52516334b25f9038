/*
 * Wraps the layout with two LinearLayout sections, an action bar, a SmartRefreshLayout and two
 * RecyclerViews, exposing each as a final field. The path is inflate, then bind, then the private
 * constructor, and each step needs the previous one to succeed. bind checks the six ids one after
 * another under the root. The first absent id ends the bind with an exception naming it.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivitySevenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llUnConnect;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final RecyclerView wifiRecyclerview;

  private ActivitySevenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llUnConnect, @NonNull CommonActionBar mActionBar,
      @NonNull SmartRefreshLayout mSmartRefreshLayout, @NonNull RecyclerView recyclerview,
      @NonNull RecyclerView wifiRecyclerview) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.llUnConnect = llUnConnect;
    this.mActionBar = mActionBar;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.recyclerview = recyclerview;
    this.wifiRecyclerview = wifiRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySevenBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment. The caller must add getRoot() to a
    // container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySevenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Both entry points funnel through bind, so a layout edit that drops one of the six ids fails
    // at inflation time rather than later at use.
    View root = inflater.inflate(R.layout.activity_seven, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySevenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of the lookups decides which id is reported when several are missing. Only the
    // first absent one in this sequence is named.
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llUnConnect;
      LinearLayout llUnConnect = ViewBindings.findChildViewById(rootView, id);
      if (llUnConnect == null) {
        break missingId;
      }

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.wifiRecyclerview;
      RecyclerView wifiRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (wifiRecyclerview == null) {
        break missingId;
      }

      // Every local here is non-null, since each null case broke out earlier. The cast assumes the
      // layout's root is a LinearLayout.
      return new ActivitySevenBinding((LinearLayout) rootView, llContent, llUnConnect, mActionBar,
          mSmartRefreshLayout, recyclerview, wifiRecyclerview);
    }
    // Example: with llContent and llUnConnect present but mSmartRefreshLayout absent, the fourth
    // lookup breaks. id then equals R.id.mSmartRefreshLayout, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
