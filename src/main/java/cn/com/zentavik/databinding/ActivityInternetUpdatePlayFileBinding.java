/*
 * Gives typed access to the seven child views of the activity_internet_update_play_file layout,
 * including a RecyclerView and a SmartRefreshLayout, plus its LinearLayout root. Callers get an
 * instance either from inflate, which inflates the layout and forwards to bind, or from bind on an
 * existing root. bind builds the binding only when every id resolves; otherwise it throws with the
 * first missing id's name.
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

public final class ActivityInternetUpdatePlayFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSend;

  @NonNull
  public final CommonActionBar mActionBar;

  /**
   * Only exposed here; the binding attaches no adapter or layout manager, so callers must set
   * those before the list shows anything.
   */
  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Comes from the SmartRefresh library; the layout must use this exact class at the id, or bind
   * throws ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final RelativeLayout rlDevice;

  @NonNull
  public final TextView tvAllSelect;

  @NonNull
  public final TextView tvOperation;

  private ActivityInternetUpdatePlayFileBinding(@NonNull LinearLayout rootView,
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
  public static ActivityInternetUpdatePlayFileBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root element's layout_ attributes are not applied until the returned
    // root is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInternetUpdatePlayFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root params that suit parent; attaching
    // happens only through the explicit addView below.
    View root = inflater.inflate(R.layout.activity_internet_update_play_file, parent, false);
    // parent must be non-null when attachToParent is true; the view is added before bind, so it
    // remains in parent if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only the views below rootView, in declaration order. A view of the wrong class at an
   * id throws ClassCastException on assignment instead of breaking out. rootView must be a
   * LinearLayout for the final cast.
   */
  @NonNull
  public static ActivityInternetUpdatePlayFileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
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

      // Example: if btSend and mActionBar resolve but this id does not, the block exits with id
      // set to R.id.mRecyclerView, and the four later views are not looked up.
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

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityInternetUpdatePlayFileBinding((LinearLayout) rootView, btSend, mActionBar,
          mRecyclerView, mSmartRefreshLayout, rlDevice, tvAllSelect, tvOperation);
    }
    // Resolves the failing id to its package:id/entry name, so the unchecked exception's message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
