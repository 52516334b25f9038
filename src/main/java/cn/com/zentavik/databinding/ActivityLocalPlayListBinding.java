/*
 * Binds the activity_local_play_list layout. inflate builds the tree, bind looks up eight required
 * child views by ID in a fixed order, and the private constructor stores them with the root
 * LinearLayout. Callers get instances only through inflate or bind, show getRoot(), and reach the
 * RecyclerView, SmartRefreshLayout, buttons and containers through the final fields. A missing
 * view makes bind throw a NullPointerException naming that view's resource ID, so no partly filled
 * binding escapes.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLocalPlayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * consoleView and llControl are both LinearLayouts under the root. They are separate lookups, so
   * each needs its own ID in the layout.
   */
  @NonNull
  public final LinearLayout consoleView;

  @NonNull
  public final ImageButton cycleTypeBtn;

  @NonNull
  public final ImageButton editBtn;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final SmartRefreshLayout mSmartRefreshLayout;

  @NonNull
  public final ImageButton playBtn;

  private ActivityLocalPlayListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout consoleView, @NonNull ImageButton cycleTypeBtn,
      @NonNull ImageButton editBtn, @NonNull LinearLayout llControl,
      @NonNull CommonActionBar mActionBar, @NonNull RecyclerView mRecyclerView,
      @NonNull SmartRefreshLayout mSmartRefreshLayout, @NonNull ImageButton playBtn) {
    this.rootView = rootView;
    this.consoleView = consoleView;
    this.cycleTypeBtn = cycleTypeBtn;
    this.editBtn = editBtn;
    this.llControl = llControl;
    this.mActionBar = mActionBar;
    this.mRecyclerView = mRecyclerView;
    this.mSmartRefreshLayout = mSmartRefreshLayout;
    this.playBtn = playBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent for layout params and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent, yet still
    // returns the root itself, which is what bind must cast.
    View root = inflater.inflate(R.layout.activity_local_play_list, parent, false);
    // addView runs after inflation. A true flag with a null parent fails here with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalPlayListBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any null lookup breaks out to the throw below, with id still set to the view
    // that failed.
    missingId: {
      id = R.id.consoleView;
      LinearLayout consoleView = ViewBindings.findChildViewById(rootView, id);
      if (consoleView == null) {
        break missingId;
      }

      id = R.id.cycleTypeBtn;
      ImageButton cycleTypeBtn = ViewBindings.findChildViewById(rootView, id);
      if (cycleTypeBtn == null) {
        break missingId;
      }

      id = R.id.editBtn;
      ImageButton editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.llControl;
      LinearLayout llControl = ViewBindings.findChildViewById(rootView, id);
      if (llControl == null) {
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
      // findChildViewById is generic, so the target type comes from the variable. A view with this
      // ID but a different class fails with ClassCastException, not with the missing-view error.
      SmartRefreshLayout mSmartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (mSmartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      // Reached only when all eight views were found. The root cast requires the layout's top
      // element to be a LinearLayout.
      return new ActivityLocalPlayListBinding((LinearLayout) rootView, consoleView, cycleTypeBtn,
          editBtn, llControl, mActionBar, mRecyclerView, mSmartRefreshLayout, playBtn);
    }
    // Example: if mRecyclerView is missing, id equals R.id.mRecyclerView and the message ends with
    // that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
