/*
 * Gives typed access to the container, action bar, progress bar and web view of the
 * activity_video_teach layout. inflate creates the tree and calls bind. bind resolves the four ids
 * beneath the root in a fixed order and builds the binding only if every one is found; otherwise
 * it throws naming the first absent view.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.views.MyWebViews;

/**
 * A view binding class for the layout {@code activity_video_teach.xml}.
 */
public final class ActivityVideoTeachBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final MyWebViews webView;

  /**
   * Private, so instances exist only after bind has confirmed all four views are non-null.
   */
  private ActivityVideoTeachBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fl,
      @NonNull CommonActionBar mActionBar, @NonNull ProgressBar pb, @NonNull MyWebViews webView) {
    this.rootView = rootView;
    this.fl = fl;
    this.mActionBar = mActionBar;
    this.pb = pb;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoTeachBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoTeachBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the inflated root rather than the parent, while parent still
    // provides layout params. Attaching happens separately. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.activity_video_teach, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoTeachBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it naming the view that was not found.
    // Checks stop at the first failure.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.webView;
      // MyWebViews is a custom class. A view with this id of any other class throws
      // ClassCastException at this assignment rather than taking the missing-view path.
      MyWebViews webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityVideoTeachBinding((LinearLayout) rootView, fl, mActionBar, pb, webView);
    }
    // The id's resource name, not its integer, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
