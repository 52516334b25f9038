/*
 * Gives typed, final access to a LinearLayout root and three of its children: an action bar, a
 * RecyclerView and a SmartRefreshLayout. inflate builds the tree from its layout resource and
 * passes it to bind. bind returns a complete instance, or throws for the first child it cannot
 * find.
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

public final class ActivityInternetVideoPjListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  private ActivityInternetVideoPjListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActionBar mActionBar, @NonNull RecyclerView mRecyclerView,
      @NonNull SmartRefreshLayout mSmartRefreshLayout) {
    this.rootView = rootView;
    this.mActionBar = mActionBar;
    this.mRecyclerView = mRecyclerView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInternetVideoPjListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller receives a detached root
    // without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInternetVideoPjListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by hand after inflation; passing it true with a null parent makes
    // parent.addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_internet_video_pj_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInternetVideoPjListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup sets id before searching, so after a break id still names the view that was
      // not found.
      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.mSmartRefreshLayout;
      SmartRefreshLayout mSmartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after every
      // child was found.
      return new ActivityInternetVideoPjListBinding((LinearLayout) rootView, mActionBar,
          mRecyclerView, mSmartRefreshLayout);
    }
    // getResourceName converts that id into a readable name, for example one ending in
    // id/mRecyclerView, which becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
