/*
 * Binds the activity_personalcenter layout, a LinearLayout root with nineteen required children: a
 * button, an image, a LinearLayout, nine LSettingItem rows, an action bar, a ProgressBar and five
 * text views. The inflate overloads create the tree and pass it to bind. bind looks each child up
 * by id in a fixed order and stops at the first one that is absent. Only when all nineteen are
 * found does it call the private constructor, so a returned instance has every field set.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.views.LSettingItem;

public final class ActivityPersonalcenterBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the object getRoot returns; bind casts the root to LinearLayout
   * before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btLogout;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llStorage;

  /**
   * First of nine LSettingItem fields, lsClean through lsVideoTeach; each is bound to the view
   * whose id carries the same name.
   */
  @NonNull
  public final LSettingItem lsClean;

  @NonNull
  public final LSettingItem lsDowning;

  @NonNull
  public final LSettingItem lsEdition;

  @NonNull
  public final LSettingItem lsEffectFile;

  @NonNull
  public final LSettingItem lsMyDevice;

  @NonNull
  public final LSettingItem lsSetLanguage;

  @NonNull
  public final LSettingItem lsShiYong;

  @NonNull
  public final LSettingItem lsShop;

  @NonNull
  public final LSettingItem lsVideoTeach;

  @NonNull
  public final CommonActionBar mActionBar;

  /**
   * Bound to the id progress_file, the only field here whose name differs from its id; a
   * missing-view error for it names progress_file.
   */
  @NonNull
  public final ProgressBar progressFile;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvUserId;

  @NonNull
  public final TextView tvUserStorageSpaceSize;

  @NonNull
  public final TextView tvUserStorageSpaceSizeMAX;

  private ActivityPersonalcenterBinding(@NonNull LinearLayout rootView, @NonNull Button btLogout,
      @NonNull ImageView ivHead, @NonNull LinearLayout llStorage, @NonNull LSettingItem lsClean,
      @NonNull LSettingItem lsDowning, @NonNull LSettingItem lsEdition,
      @NonNull LSettingItem lsEffectFile, @NonNull LSettingItem lsMyDevice,
      @NonNull LSettingItem lsSetLanguage, @NonNull LSettingItem lsShiYong,
      @NonNull LSettingItem lsShop, @NonNull LSettingItem lsVideoTeach,
      @NonNull CommonActionBar mActionBar, @NonNull ProgressBar progressFile,
      @NonNull TextView tvAccount, @NonNull TextView tvData, @NonNull TextView tvUserId,
      @NonNull TextView tvUserStorageSpaceSize, @NonNull TextView tvUserStorageSpaceSizeMAX) {
    this.rootView = rootView;
    this.btLogout = btLogout;
    this.ivHead = ivHead;
    this.llStorage = llStorage;
    this.lsClean = lsClean;
    this.lsDowning = lsDowning;
    this.lsEdition = lsEdition;
    this.lsEffectFile = lsEffectFile;
    this.lsMyDevice = lsMyDevice;
    this.lsSetLanguage = lsSetLanguage;
    this.lsShiYong = lsShiYong;
    this.lsShop = lsShop;
    this.lsVideoTeach = lsVideoTeach;
    this.mActionBar = mActionBar;
    this.progressFile = progressFile;
    this.tvAccount = tvAccount;
    this.tvData = tvData;
    this.tvUserId = tvUserId;
    this.tvUserStorageSpaceSize = tvUserStorageSpaceSize;
    this.tvUserStorageSpaceSizeMAX = tvUserStorageSpaceSizeMAX;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalcenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root, with no container for the inflater to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalcenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater make layout params suited to parent without
    // attaching the view; attaching happens just below. When attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_personalcenter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalcenterBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.btLogout;
      Button btLogout = ViewBindings.findChildViewById(rootView, id);
      if (btLogout == null) {
        break missingId;
      }

      id = R.id.ivHead;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.llStorage;
      LinearLayout llStorage = ViewBindings.findChildViewById(rootView, id);
      if (llStorage == null) {
        break missingId;
      }

      // The nine LSettingItem lookups run in the same order as the fields, so when several rows
      // are absent only the first in this order is reported.
      id = R.id.lsClean;
      LSettingItem lsClean = ViewBindings.findChildViewById(rootView, id);
      if (lsClean == null) {
        break missingId;
      }

      id = R.id.lsDowning;
      LSettingItem lsDowning = ViewBindings.findChildViewById(rootView, id);
      if (lsDowning == null) {
        break missingId;
      }

      id = R.id.lsEdition;
      LSettingItem lsEdition = ViewBindings.findChildViewById(rootView, id);
      if (lsEdition == null) {
        break missingId;
      }

      id = R.id.lsEffectFile;
      LSettingItem lsEffectFile = ViewBindings.findChildViewById(rootView, id);
      if (lsEffectFile == null) {
        break missingId;
      }

      id = R.id.lsMyDevice;
      LSettingItem lsMyDevice = ViewBindings.findChildViewById(rootView, id);
      if (lsMyDevice == null) {
        break missingId;
      }

      id = R.id.lsSetLanguage;
      LSettingItem lsSetLanguage = ViewBindings.findChildViewById(rootView, id);
      if (lsSetLanguage == null) {
        break missingId;
      }

      id = R.id.lsShiYong;
      LSettingItem lsShiYong = ViewBindings.findChildViewById(rootView, id);
      if (lsShiYong == null) {
        break missingId;
      }

      id = R.id.lsShop;
      LSettingItem lsShop = ViewBindings.findChildViewById(rootView, id);
      if (lsShop == null) {
        break missingId;
      }

      id = R.id.lsVideoTeach;
      LSettingItem lsVideoTeach = ViewBindings.findChildViewById(rootView, id);
      if (lsVideoTeach == null) {
        break missingId;
      }

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      // The id here is progress_file, while the local and the field use the name progressFile.
      id = R.id.progress_file;
      ProgressBar progressFile = ViewBindings.findChildViewById(rootView, id);
      if (progressFile == null) {
        break missingId;
      }

      id = R.id.tvAccount;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvUserId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.tvUserStorageSpaceSize;
      TextView tvUserStorageSpaceSize = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStorageSpaceSize == null) {
        break missingId;
      }

      // The last of the nineteen lookups; passing it is the only way past the labelled block to
      // the constructor call.
      id = R.id.tvUserStorageSpaceSizeMAX;
      TextView tvUserStorageSpaceSizeMAX = ViewBindings.findChildViewById(rootView, id);
      if (tvUserStorageSpaceSizeMAX == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after every
      // child was found.
      return new ActivityPersonalcenterBinding((LinearLayout) rootView, btLogout, ivHead, llStorage,
          lsClean, lsDowning, lsEdition, lsEffectFile, lsMyDevice, lsSetLanguage, lsShiYong, lsShop,
          lsVideoTeach, mActionBar, progressFile, tvAccount, tvData, tvUserId, tvUserStorageSpaceSize,
          tvUserStorageSpaceSizeMAX);
    }
    // id holds whichever lookup failed; if every view up to lsShop is present but lsVideoTeach is
    // absent, id equals R.id.lsVideoTeach and the message ends with that resource's
    // package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
