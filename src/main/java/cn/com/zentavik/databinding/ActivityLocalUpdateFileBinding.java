/*
 * Binds the activity_local_update_file layout. inflate creates the view tree, bind resolves seven
 * required views by ID, and the constructor keeps them, with the root LinearLayout, in final
 * fields. The fields are a Button, a CommonActionBar, a RecyclerView, a SmartRefreshLayout, a
 * RelativeLayout and two TextViews. getRoot returns the root for display, and a missing view ends
 * bind with a NullPointerException that names it.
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

public final class ActivityLocalUpdateFileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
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

  private ActivityLocalUpdateFileBinding(@NonNull LinearLayout rootView, @NonNull Button btSend,
      @NonNull CommonActionBar mActionBar, @NonNull RecyclerView mRecyclerView,
      @NonNull SmartRefreshLayout mSmartRefreshLayout, @NonNull RelativeLayout rlDevice,
      @NonNull TextView tvAllSelect, @NonNull TextView tvOperation) {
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
  public static ActivityLocalUpdateFileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalUpdateFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching, because attaching inside inflate would
    // return parent instead of the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_local_update_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind finds the views again in the fresh tree. inflate does no lookups of its own.
    return bind(root);
  }

  @NonNull
  public static ActivityLocalUpdateFileBinding bind(@NonNull View rootView) {
    int id;
    // Each required view's ID is stored in id before its lookup, so the throw below can name
    // whichever view came back null first.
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

      // All seven lookups succeeded by this point. The root is cast to LinearLayout to match the
      // field type.
      return new ActivityLocalUpdateFileBinding((LinearLayout) rootView, btSend, mActionBar,
          mRecyclerView, mSmartRefreshLayout, rlDevice, tvAllSelect, tvOperation);
    }
    // The name is resolved through the root view's Resources, and the thrown message carries it so
    // the absent view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
