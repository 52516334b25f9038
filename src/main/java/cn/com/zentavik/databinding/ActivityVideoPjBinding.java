/*
 * Gives typed access to the seventeen named views of the activity_video_pj layout through final,
 * non-null fields. inflate creates the tree and calls bind. bind resolves each id beneath the
 * given root in a fixed order and passes the results to the private constructor only when all of
 * them exist. The ids frameLayout, mActionBar and mPlayer are also used by
 * ActivityVideoEditBinding. Because every lookup is scoped to the root passed to bind, each
 * binding resolves those ids only inside its own layout.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.ui.widget.CutRingView;
import cn.com.zentavik.ui.widget.MonitorJzvdStdOfPj;
import cn.com.zentavik.views.SwitchView;

/**
 * A view binding class for the layout {@code activity_video_pj.xml}.
 */
public final class ActivityVideoPjBinding implements ViewBinding {
  /**
   * Top view, returned by getRoot. bind casts the view it receives to this type, so a root of any
   * other class causes a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCut;

  @NonNull
  public final CutRingView cutRingView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SwitchView hightSwitch;

  @NonNull
  public final ImageView ivMaskTips;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final ImageView ivVoice;

  @NonNull
  public final LinearLayout llAllMask;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llMask;

  @NonNull
  public final LinearLayout llRow;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final MonitorJzvdStdOfPj mPlayer;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvMask;

  @NonNull
  public final TextView tvRow;

  /**
   * Parameters must stay in the same order as the arguments in bind's constructor call. Several
   * share a type (five LinearLayouts, three ImageViews, three TextViews), so the compiler would
   * not flag two of them being swapped.
   */
  private ActivityVideoPjBinding(@NonNull LinearLayout rootView, @NonNull Button btCut,
      @NonNull CutRingView cutRingView, @NonNull FrameLayout frameLayout,
      @NonNull SwitchView hightSwitch, @NonNull ImageView ivMaskTips, @NonNull ImageView ivVideo,
      @NonNull ImageView ivVoice, @NonNull LinearLayout llAllMask, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llLine, @NonNull LinearLayout llMask, @NonNull LinearLayout llRow,
      @NonNull CommonActionBar mActionBar, @NonNull MonitorJzvdStdOfPj mPlayer,
      @NonNull TextView tvLine, @NonNull TextView tvMask, @NonNull TextView tvRow) {
    this.rootView = rootView;
    this.btCut = btCut;
    this.cutRingView = cutRingView;
    this.frameLayout = frameLayout;
    this.hightSwitch = hightSwitch;
    this.ivMaskTips = ivMaskTips;
    this.ivVideo = ivVideo;
    this.ivVoice = ivVoice;
    this.llAllMask = llAllMask;
    this.llContent = llContent;
    this.llLine = llLine;
    this.llMask = llMask;
    this.llRow = llRow;
    this.mActionBar = mActionBar;
    this.mPlayer = mPlayer;
    this.tvLine = tvLine;
    this.tvMask = tvMask;
    this.tvRow = tvRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPjBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPjBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the inflated root rather than the parent, while a
    // non-null parent still supplies layout params. Attaching happens separately afterwards.
    // attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.activity_video_pj, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPjBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on any break it holds the id that was not found.
    // Views are checked in the order listed, and the first absent one stops the search.
    missingId: {
      id = R.id.btCut;
      Button btCut = ViewBindings.findChildViewById(rootView, id);
      if (btCut == null) {
        break missingId;
      }

      id = R.id.cutRingView;
      CutRingView cutRingView = ViewBindings.findChildViewById(rootView, id);
      if (cutRingView == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.hightSwitch;
      // The field name keeps the resource id's spelling, hightSwitch. Renaming the id in the
      // layout changes both the R constant and this field.
      SwitchView hightSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hightSwitch == null) {
        break missingId;
      }

      id = R.id.ivMaskTips;
      ImageView ivMaskTips = ViewBindings.findChildViewById(rootView, id);
      if (ivMaskTips == null) {
        break missingId;
      }

      id = R.id.ivVideo;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.ivVoice;
      ImageView ivVoice = ViewBindings.findChildViewById(rootView, id);
      if (ivVoice == null) {
        break missingId;
      }

      id = R.id.llAllMask;
      // findChildViewById returns its result through a generic type. A view with this id but of a
      // different class therefore fails with a ClassCastException at this assignment, not with the
      // missing-view error.
      LinearLayout llAllMask = ViewBindings.findChildViewById(rootView, id);
      if (llAllMask == null) {
        break missingId;
      }

      id = R.id.llContent;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.llLine;
      LinearLayout llLine = ViewBindings.findChildViewById(rootView, id);
      if (llLine == null) {
        break missingId;
      }

      id = R.id.llMask;
      LinearLayout llMask = ViewBindings.findChildViewById(rootView, id);
      if (llMask == null) {
        break missingId;
      }

      id = R.id.llRow;
      LinearLayout llRow = ViewBindings.findChildViewById(rootView, id);
      if (llRow == null) {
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

      id = R.id.tvLine;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvMask;
      TextView tvMask = ViewBindings.findChildViewById(rootView, id);
      if (tvMask == null) {
        break missingId;
      }

      id = R.id.tvRow;
      TextView tvRow = ViewBindings.findChildViewById(rootView, id);
      if (tvRow == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null, which is what the constructor's
      // NonNull parameters depend on.
      return new ActivityVideoPjBinding((LinearLayout) rootView, btCut, cutRingView, frameLayout,
          hightSwitch, ivMaskTips, ivVideo, ivVoice, llAllMask, llContent, llLine, llMask, llRow,
          mActionBar, mPlayer, tvLine, tvMask, tvRow);
    }
    // Builds the error from the readable resource name of the id that failed, so the message names
    // the absent view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
