/*
 * Gives typed access to the three named views of the activity_video_pj_list layout: an action bar,
 * a RecyclerView and a SmartRefreshLayout. inflate creates the tree and delegates to bind. bind
 * resolves each id beneath the root in turn and builds the binding only if all three exist;
 * otherwise it throws naming the first absent one.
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

/**
 * A view binding class for the layout {@code activity_video_pj_list.xml}.
 */
public final class ActivityVideoPjListBinding implements ViewBinding {
  /**
   * Top view, returned by getRoot. bind casts the incoming view to LinearLayout, so a root of any
   * other type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  private ActivityVideoPjListBinding(@NonNull LinearLayout rootView,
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
  public static ActivityVideoPjListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPjListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root rather than the parent, and parent still
    // supplies layout params. Attaching happens afterwards. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_video_pj_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPjListBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup control leaves this labeled block, and id keeps the id of that failed
    // lookup for the error message.
    missingId: {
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
      // The SmartRefreshLayout comes from a third-party library but is found the same way as the
      // platform views. A view of another class with this id would throw ClassCastException here.
      SmartRefreshLayout mSmartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      return new ActivityVideoPjListBinding((LinearLayout) rootView, mActionBar, mRecyclerView,
          mSmartRefreshLayout);
    }
    // Turns the failed numeric id into its resource name, so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
