/*
 * Binds the activity_play_mode layout, a LinearLayout root holding two LinearLayouts, a
 * RecyclerView and five text views. The inflate overloads create the tree and hand it to bind.
 * bind resolves each of the eight children by id in field order and throws on the first one
 * missing. Only a complete set reaches the private constructor, so every public field of a
 * returned instance refers to a view.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;

public final class ActivityPlayModeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; typed LinearLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the id llCurrentModel; the name is kept exactly as the layout id, and other text
   * fields use Mode rather than Model.
   */
  @NonNull
  public final LinearLayout llCurrentModel;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final TextView tvCurrentMode;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvSet;

  @NonNull
  public final TextView tvSingleMode;

  @NonNull
  public final TextView tvSplicingMode;

  private ActivityPlayModeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCurrentModel, @NonNull LinearLayout llSelect,
      @NonNull RecyclerView mRecyclerView, @NonNull TextView tvCurrentMode,
      @NonNull TextView tvNotice, @NonNull TextView tvSet, @NonNull TextView tvSingleMode,
      @NonNull TextView tvSplicingMode) {
    this.rootView = rootView;
    this.llCurrentModel = llCurrentModel;
    this.llSelect = llSelect;
    this.mRecyclerView = mRecyclerView;
    this.tvCurrentMode = tvCurrentMode;
    this.tvNotice = tvNotice;
    this.tvSet = tvSet;
    this.tvSingleMode = tvSingleMode;
    this.tvSplicingMode = tvSplicingMode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached, and the inflater has no container to derive its
    // layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent without
    // attaching; the attach is done separately just below. If attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_play_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayModeBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.llCurrentModel;
      LinearLayout llCurrentModel = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentModel == null) {
        break missingId;
      }

      id = R.id.llSelect;
      LinearLayout llSelect = ViewBindings.findChildViewById(rootView, id);
      if (llSelect == null) {
        break missingId;
      }

      // Each failed lookup leaves id at the value it has just been given, so the error message
      // always names the view that stopped the binding.
      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvCurrentMode;
      TextView tvCurrentMode = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentMode == null) {
        break missingId;
      }

      id = R.id.tvNotice;
      TextView tvNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tvSet;
      TextView tvSet = ViewBindings.findChildViewById(rootView, id);
      if (tvSet == null) {
        break missingId;
      }

      id = R.id.tvSingleMode;
      TextView tvSingleMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleMode == null) {
        break missingId;
      }

      id = R.id.tvSplicingMode;
      TextView tvSplicingMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSplicingMode == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityPlayModeBinding((LinearLayout) rootView, llCurrentModel, llSelect,
          mRecyclerView, tvCurrentMode, tvNotice, tvSet, tvSingleMode, tvSplicingMode);
    }
    // If tvNotice is absent, the five earlier lookups succeeded, id equals R.id.tvNotice, and the
    // message ends with that id's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
