/*
 * Exposes a screen layout with preview and save buttons, a DslTabLayout, a GLSurfaceView, a
 * SurfaceView, a ViewPager2, progress views and several containers. inflate creates the tree from
 * R.layout.activity_show_third_d and hands the root to bind. bind resolves twelve views by id and
 * takes llContent from the root itself. The constructor stores all of them in final fields. Any
 * absent id stops the bind with a NullPointerException naming that id, so callers never get a
 * partly filled instance.
 */
package cn.com.zentavik.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;

import com.angcyo.tablayout.DslTabLayout;

public final class ActivityShowThirdDBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btPreview;

  @NonNull
  public final Button btSave;

  @NonNull
  public final DslTabLayout dtl;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llControl;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final GLSurfaceView mGLView;

  @NonNull
  public final RelativeLayout rlControl;

  @NonNull
  public final RelativeLayout rlProgress;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Private, so instances come only from bind, whose checks guarantee none of these arguments is
   * null.
   */
  private ActivityShowThirdDBinding(@NonNull LinearLayout rootView, @NonNull Button btPreview,
      @NonNull Button btSave, @NonNull DslTabLayout dtl, @NonNull FrameLayout frameLayout,
      @NonNull ImageView ivSetting, @NonNull LinearLayout llContent, @NonNull LinearLayout llControl,
      @NonNull CommonActionBar mActionBar, @NonNull GLSurfaceView mGLView,
      @NonNull RelativeLayout rlControl, @NonNull RelativeLayout rlProgress,
      @NonNull SurfaceView surfaceView, @NonNull TextView tvProgress, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btPreview = btPreview;
    this.btSave = btSave;
    this.dtl = dtl;
    this.frameLayout = frameLayout;
    this.ivSetting = ivSetting;
    this.llContent = llContent;
    this.llControl = llControl;
    this.mActionBar = mActionBar;
    this.mGLView = mGLView;
    this.rlControl = rlControl;
    this.rlProgress = rlProgress;
    this.surfaceView = surfaceView;
    this.tvProgress = tvProgress;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShowThirdDBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the root's layout parameters from XML are not applied until a caller adds
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShowThirdDBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false lets the inflater derive layout parameters from the
    // parent without adding the root yet. The manual addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.activity_show_third_d, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShowThirdDBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it holds the id that was not found.
    // Lookups go in the field order shown here.
    missingId: {
      id = R.id.btPreview;
      Button btPreview = ViewBindings.findChildViewById(rootView, id);
      if (btPreview == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.dtl;
      DslTabLayout dtl = ViewBindings.findChildViewById(rootView, id);
      if (dtl == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ivSetting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      // llContent is the root view itself, so it needs no id lookup and cannot cause a break. As a
      // result, getRoot() and llContent return the same object. This cast runs before the
      // remaining lookups, so a non-LinearLayout root fails here with a ClassCastException rather
      // than with the missing-id message.
      LinearLayout llContent = (LinearLayout) rootView;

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

      id = R.id.mGLView;
      GLSurfaceView mGLView = ViewBindings.findChildViewById(rootView, id);
      if (mGLView == null) {
        break missingId;
      }

      id = R.id.rlControl;
      RelativeLayout rlControl = ViewBindings.findChildViewById(rootView, id);
      if (rlControl == null) {
        break missingId;
      }

      id = R.id.rlProgress;
      RelativeLayout rlProgress = ViewBindings.findChildViewById(rootView, id);
      if (rlProgress == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all twelve id lookups found a view. The root is passed twice, once as
      // rootView and once as llContent.
      return new ActivityShowThirdDBinding((LinearLayout) rootView, btPreview, btSave, dtl,
          frameLayout, ivSetting, llContent, llControl, mActionBar, mGLView, rlControl, rlProgress,
          surfaceView, tvProgress, viewpager);
    }
    // Example: if every view up to mGLView exists but rlControl does not, the break leaves id
    // equal to R.id.rlControl. getResourceName then turns it into a name ending in id/rlControl
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
