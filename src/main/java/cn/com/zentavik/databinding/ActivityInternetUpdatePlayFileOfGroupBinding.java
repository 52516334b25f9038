/*
 * Gives typed, final access to the views of one layout: a LinearLayout root holding a button, an
 * action bar, a RecyclerView, a SmartRefreshLayout, a RelativeLayout and two TextViews. Both
 * inflate overloads build the tree from the layout resource and pass it to bind, and bind can also
 * be called on a tree built elsewhere. bind looks up each required child once, in a fixed order.
 * It then either returns an instance with every field set or throws, naming the first id it could
 * not find, so a returned instance never holds a null field.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityInternetUpdatePlayFileOfGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSend;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final RelativeLayout rlDevice;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvOperation;

  /**
   * Private, so instances come only from bind after every lookup has succeeded; it stores the
   * references without checking them again.
   */
  private ActivityInternetUpdatePlayFileOfGroupBinding(@NonNull LinearLayout rootView,
      @NonNull Button btSend, @NonNull CommonActionBar mActionBar,
      @NonNull RecyclerView mRecyclerView, @NonNull SmartRefreshLayout mSmartRefreshLayout,
      @NonNull RelativeLayout rlDevice, @NonNull TextView tvAllSelect,
      @NonNull TextView tvOperation) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.mActionBar = mActionBar;
    this.mRecyclerView = mRecyclerView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.rlDevice = rlDevice;
    this.tvAllSelect = tvAllSelect;
    this.tvOperation = tvOperation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInternetUpdatePlayFileOfGroupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflating with a null parent gives the root no layout parameters from a container, and the
    // returned root is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInternetUpdatePlayFileOfGroupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachment is always false here, so the inflater can still build
    // layout parameters from parent while the root stays detached until the check below;
    // attachToParent true with a null parent fails in parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_internet_update_play_file_of_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInternetUpdatePlayFileOfGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btSend;
      Button btSend = ViewBindings.findChildViewById(rootView, id);
      if (btSend == null) {
        break missingId;
      }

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

      id = R.id.rlDevice;
      RelativeLayout rlDevice = ViewBindings.findChildViewById(rootView, id);
      if (rlDevice == null) {
        break missingId;
      }

      id = R.id.tvAllSelect;
      TextView tvAllSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvAllSelect == null) {
        break missingId;
      }

      id = R.id.tvOperation;
      TextView tvOperation = ViewBindings.findChildViewById(rootView, id);
      if (tvOperation == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here even when all seven children were found.
      return new ActivityInternetUpdatePlayFileOfGroupBinding((LinearLayout) rootView, btSend,
          mActionBar, mRecyclerView, mSmartRefreshLayout, rlDevice, tvAllSelect, tvOperation);
    }
    // Turns the numeric id left by the failed lookup into its readable resource name, so a missing
    // tvOperation view yields a message ending in id/tvOperation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
