/*
 * Binds the activity_preview layout: a RelativeLayout root holding an ImageView, a PhotoView, a
 * VideoView and two RelativeLayouts. The inflate overloads create the tree and pass it to bind.
 * bind resolves the five children by id in order and either returns an instance with every field
 * set or throws on the first child that is absent.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;

import com.github.chrisbanes.photoview.PhotoView;

public final class ActivityPreviewBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the object getRoot returns; typed RelativeLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivReturn;

  @NonNull
  public final PhotoView mPhotoView;

  @NonNull
  public final VideoView mVideoView;

  @NonNull
  public final RelativeLayout rlReturn;

  @NonNull
  public final RelativeLayout rlSave;

  /**
   * Private, so instances come only from bind, which hands in views it has already checked for
   * null.
   */
  private ActivityPreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivReturn,
      @NonNull PhotoView mPhotoView, @NonNull VideoView mVideoView,
      @NonNull RelativeLayout rlReturn, @NonNull RelativeLayout rlSave) {
    this.rootView = rootView;
    this.ivReturn = ivReturn;
    this.mPhotoView = mPhotoView;
    this.mVideoView = mVideoView;
    this.rlReturn = rlReturn;
    this.rlSave = rlSave;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, and the inflater has no container to build its layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater shape layout params for parent without
    // attaching; attaching is done below. With attachToParent true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.ivReturn;
      ImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.mPhotoView;
      PhotoView mPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (mPhotoView == null) {
        break missingId;
      }

      id = R.id.mVideoView;
      VideoView mVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mVideoView == null) {
        break missingId;
      }

      id = R.id.rlReturn;
      RelativeLayout rlReturn = ViewBindings.findChildViewById(rootView, id);
      if (rlReturn == null) {
        break missingId;
      }

      id = R.id.rlSave;
      RelativeLayout rlSave = ViewBindings.findChildViewById(rootView, id);
      if (rlSave == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new ActivityPreviewBinding((RelativeLayout) rootView, ivReturn, mPhotoView, mVideoView,
          rlReturn, rlSave);
    }
    // id holds the failed lookup; if mVideoView is absent, id equals R.id.mVideoView and the
    // message ends with that resource's package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
