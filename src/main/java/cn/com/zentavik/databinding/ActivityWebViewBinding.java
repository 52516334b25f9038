/*
 * Gives typed access to the action bar, web view, progress bar and swipe refresh container of the
 * activity_web_view layout. inflate builds the tree and passes it to bind. bind looks up the four
 * ids beneath the root in order and constructs the binding only when all are present; otherwise it
 * throws with the resource name of the first one absent.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.views.MyWebViews;

/**
 * A view binding class for the layout {@code activity_web_view.xml}.
 */
public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonActionBar mActionBar;

  /**
   * The field name follows the resource id's spelling, mWeview. Renaming the id in the layout
   * renames both the R constant and this field.
   */
  @NonNull
  public final MyWebViews mWeview;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final SwipeRefreshLayout refreshableView;

  private ActivityWebViewBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActionBar mActionBar, @NonNull MyWebViews mWeview,
      @NonNull ProgressBar pbProgress, @NonNull SwipeRefreshLayout refreshableView) {
    this.rootView = rootView;
    this.mActionBar = mActionBar;
    this.mWeview = mWeview;
    this.pbProgress = pbProgress;
    this.refreshableView = refreshableView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than the parent, and a non-null parent still
    // supplies layout params. Attaching is done separately. attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    int id;
    // A null from any lookup leaves this labeled block with id still set to the failing id, and
    // skips the construction below.
    missingId: {
      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.mWeview;
      MyWebViews mWeview = ViewBindings.findChildViewById(rootView, id);
      if (mWeview == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.refreshableView;
      // SwipeRefreshLayout comes from AndroidX and is looked up like any platform view. A
      // different class under this id throws ClassCastException here.
      SwipeRefreshLayout refreshableView = ViewBindings.findChildViewById(rootView, id);
      if (refreshableView == null) {
        break missingId;
      }

      return new ActivityWebViewBinding((LinearLayout) rootView, mActionBar, mWeview, pbProgress,
          refreshableView);
    }
    // Turns the failing numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
