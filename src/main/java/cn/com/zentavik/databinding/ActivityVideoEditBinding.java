/*
 * Gives typed access to the views of the activity_video_edit layout, so callers can read fields
 * instead of looking views up one by one. Either inflate overload builds the view tree and passes
 * it to bind. bind looks up the eight required child views by id and creates the binding only when
 * every one is found; if one is absent it throws instead. Code that already holds an inflated tree
 * can call bind directly. All fields are final and non-null, and getRoot returns the top
 * LinearLayout.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.ui.widget.MonitorJzvdStdOfPj;

/**
 * A view binding class for the layout {@code activity_video_edit.xml}.
 */
public final class ActivityVideoEditBinding implements ViewBinding {
  /**
   * Top view of the layout. bind casts whatever view it receives to LinearLayout, so a root of any
   * other type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivMask;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final MonitorJzvdStdOfPj mPlayer;

  @NonNull
  public final AppCompatSeekBar sbEnd;

  @NonNull
  public final AppCompatSeekBar sbStart;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvStart;

  /**
   * Private, so instances come only from bind, after each view has been checked for null.
   */
  private ActivityVideoEditBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameLayout, @NonNull ImageView ivMask,
      @NonNull CommonActionBar mActionBar, @NonNull MonitorJzvdStdOfPj mPlayer,
      @NonNull AppCompatSeekBar sbEnd, @NonNull AppCompatSeekBar sbStart, @NonNull TextView tvEnd,
      @NonNull TextView tvStart) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.ivMask = ivMask;
    this.mActionBar = mActionBar;
    this.mPlayer = mPlayer;
    this.sbEnd = sbEnd;
    this.sbStart = sbStart;
    this.tvEnd = tvEnd;
    this.tvStart = tvStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the inflated root rather than the parent, and a
    // non-null parent still supplies layout params. Attaching happens just below. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_video_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoEditBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the error path, and id still holds
    // the id that failed. Lookups run in field order, so when several views are absent only the
    // first is reported.
    missingId: {
      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ivMask;
      ImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.mPlayer;
      MonitorJzvdStdOfPj mPlayer = ViewBindings.findChildViewById(rootView, id);
      if (mPlayer == null) {
        break missingId;
      }

      id = R.id.sbEnd;
      AppCompatSeekBar sbEnd = ViewBindings.findChildViewById(rootView, id);
      if (sbEnd == null) {
        break missingId;
      }

      id = R.id.sbStart;
      AppCompatSeekBar sbStart = ViewBindings.findChildViewById(rootView, id);
      if (sbStart == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      return new ActivityVideoEditBinding((LinearLayout) rootView, frameLayout, ivMask, mActionBar,
          mPlayer, sbEnd, sbStart, tvEnd, tvStart);
    }
    // getResourceName turns the numeric id into its readable package:type/name form. A missing
    // ivMask is therefore reported by its resource name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
