/*
 * Gives typed access to the send button, action bar and RecyclerView of the
 * activity_video_pj_list_detail layout. inflate builds the view tree and passes it to bind. bind
 * resolves the three ids beneath the root in order and constructs the binding only when all are
 * present; otherwise it throws naming the first that is absent.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;

/**
 * A view binding class for the layout {@code activity_video_pj_list_detail.xml}.
 */
public final class ActivityVideoPjListDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSend;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final RecyclerView mRecyclerView;

  /**
   * Private, so every instance passes through bind's null checks first.
   */
  private ActivityVideoPjListDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btSend,
      @NonNull CommonActionBar mActionBar, @NonNull RecyclerView mRecyclerView) {
    this.rootView = rootView;
    this.btSend = btSend;
    this.mActionBar = mActionBar;
    this.mRecyclerView = mRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPjListDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPjListDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root rather than the parent, and parent still
    // supplies layout params. Attaching happens below. attachToParent true requires a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_video_pj_list_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPjListDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this labeled block, and id then holds the id that failed.
    // With several views absent, only btSend, the first checked, would be reported.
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

      // Casts the root to LinearLayout. Any other root type throws ClassCastException here even
      // though all three children were found.
      return new ActivityVideoPjListDetailBinding((LinearLayout) rootView, btSend, mActionBar,
          mRecyclerView);
    }
    // getResourceName converts the failed id into its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
