/*
 * Gives typed access to the views of the activity_easy_photos layout, whose root is a
 * CoordinatorLayout. The inflate overloads create the tree and pass its root to bind. Bind finds
 * each required child by ID and hands them, together with the root, to the private constructor.
 * Lookups run in a fixed order, and the first one that returns null ends bind with an exception
 * naming that ID, so every field of a returned binding refers to a found view.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.easyphotos.easyphotos.ui.widget.PressedTextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances come only from inflate or bind; every field is final and assigned once in the
 * constructor.
 */
public final class ActivityEasyPhotosBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the coordinator field holds the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView: bind casts the root instead of searching for it, because
   * findChildViewById only searches beneath the view it is given.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final FloatingActionButton fabCamera;

  @NonNull
  public final FrameLayout frameProgress;

  /**
   * Despite its prefix this is a PressedTextView; bind looks it up with that type, so the layout
   * must declare a compatible widget under this ID.
   */
  @NonNull
  public final PressedTextView ivAlbumItems;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivSecondMenu;

  /**
   * mBackLine, mBottomBar, mToolBar and mToolBarBottomLine are typed as plain View, so any widget
   * class under their IDs binds.
   */
  @NonNull
  public final View mBackLine;

  @NonNull
  public final View mBottomBar;

  @NonNull
  public final LinearLayout mSecondLevelMenu;

  @NonNull
  public final View mToolBar;

  @NonNull
  public final View mToolBarBottomLine;

  @NonNull
  public final RelativeLayout rlPermissionsView;

  @NonNull
  public final RelativeLayout rootViewAlbumItems;

  @NonNull
  public final RecyclerView rvAlbumItems;

  @NonNull
  public final RecyclerView rvPhotos;

  @NonNull
  public final PressedTextView tvAlbumItems;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final PressedTextView tvDone;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final TextView tvPermission;

  @NonNull
  public final PressedTextView tvPreview;

  @NonNull
  public final TextView tvProgressMessage;

  @NonNull
  public final TextView tvPuzzle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, with arguments in field order, and rootView and coordinator receive the
   * same object. Many parameters share a type, so a swapped argument would compile and bind the
   * wrong view.
   */
  private ActivityEasyPhotosBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull FloatingActionButton fabCamera,
      @NonNull FrameLayout frameProgress, @NonNull PressedTextView ivAlbumItems,
      @NonNull ImageView ivBack, @NonNull ImageView ivSecondMenu, @NonNull View mBackLine,
      @NonNull View mBottomBar, @NonNull LinearLayout mSecondLevelMenu, @NonNull View mToolBar,
      @NonNull View mToolBarBottomLine, @NonNull RelativeLayout rlPermissionsView,
      @NonNull RelativeLayout rootViewAlbumItems, @NonNull RecyclerView rvAlbumItems,
      @NonNull RecyclerView rvPhotos, @NonNull PressedTextView tvAlbumItems,
      @NonNull TextView tvClear, @NonNull PressedTextView tvDone, @NonNull TextView tvOriginal,
      @NonNull TextView tvPermission, @NonNull PressedTextView tvPreview,
      @NonNull TextView tvProgressMessage, @NonNull TextView tvPuzzle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.fabCamera = fabCamera;
    this.frameProgress = frameProgress;
    this.ivAlbumItems = ivAlbumItems;
    this.ivBack = ivBack;
    this.ivSecondMenu = ivSecondMenu;
    this.mBackLine = mBackLine;
    this.mBottomBar = mBottomBar;
    this.mSecondLevelMenu = mSecondLevelMenu;
    this.mToolBar = mToolBar;
    this.mToolBarBottomLine = mToolBarBottomLine;
    this.rlPermissionsView = rlPermissionsView;
    this.rootViewAlbumItems = rootViewAlbumItems;
    this.rvAlbumItems = rvAlbumItems;
    this.rvPhotos = rvPhotos;
    this.tvAlbumItems = tvAlbumItems;
    this.tvClear = tvClear;
    this.tvDone = tvDone;
    this.tvOriginal = tvOriginal;
    this.tvPermission = tvPermission;
    this.tvPreview = tvPreview;
    this.tvProgressMessage = tvProgressMessage;
    this.tvPuzzle = tvPuzzle;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEasyPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent and no attachment, so the caller must add the returned root to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEasyPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so bind gets the layout's root and not the parent. The
    // parent only shapes the root's layout params, and attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.activity_easy_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes the root of a tree inflated from this layout, whoever inflated it. It returns a binding
   * or throws at the first absent child.
   */
  @NonNull
  public static ActivityEasyPhotosBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so the first missing view can be named in the error.
    int id;
    // Labeled block: a failed lookup breaks to the error path, success returns from inside, so the
    // code after the block always sees the ID that failed.
    missingId: {
      // Runs before any id is assigned, so a root that is not a CoordinatorLayout fails with
      // ClassCastException rather than through the missing-ID path.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      // IDs use underscore names while fields use camel case, so R.id.fab_camera fills fabCamera;
      // renaming an ID in the layout means renaming it here too.
      id = R.id.fab_camera;
      FloatingActionButton fabCamera = ViewBindings.findChildViewById(rootView, id);
      if (fabCamera == null) {
        break missingId;
      }

      id = R.id.frame_progress;
      FrameLayout frameProgress = ViewBindings.findChildViewById(rootView, id);
      if (frameProgress == null) {
        break missingId;
      }

      id = R.id.iv_album_items;
      // The lookup's generic result is cast to PressedTextView at this assignment, so an
      // incompatible widget under this ID throws ClassCastException.
      PressedTextView ivAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumItems == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_second_menu;
      ImageView ivSecondMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivSecondMenu == null) {
        break missingId;
      }

      id = R.id.m_back_line;
      View mBackLine = ViewBindings.findChildViewById(rootView, id);
      if (mBackLine == null) {
        break missingId;
      }

      id = R.id.m_bottom_bar;
      View mBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (mBottomBar == null) {
        break missingId;
      }

      id = R.id.m_second_level_menu;
      LinearLayout mSecondLevelMenu = ViewBindings.findChildViewById(rootView, id);
      if (mSecondLevelMenu == null) {
        break missingId;
      }

      id = R.id.m_tool_bar;
      View mToolBar = ViewBindings.findChildViewById(rootView, id);
      if (mToolBar == null) {
        break missingId;
      }

      id = R.id.m_tool_bar_bottom_line;
      View mToolBarBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (mToolBarBottomLine == null) {
        break missingId;
      }

      id = R.id.rl_permissions_view;
      RelativeLayout rlPermissionsView = ViewBindings.findChildViewById(rootView, id);
      if (rlPermissionsView == null) {
        break missingId;
      }

      id = R.id.root_view_album_items;
      RelativeLayout rootViewAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (rootViewAlbumItems == null) {
        break missingId;
      }

      id = R.id.rv_album_items;
      RecyclerView rvAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbumItems == null) {
        break missingId;
      }

      id = R.id.rv_photos;
      RecyclerView rvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotos == null) {
        break missingId;
      }

      id = R.id.tv_album_items;
      PressedTextView tvAlbumItems = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumItems == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_done;
      PressedTextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = R.id.tv_original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      id = R.id.tv_permission;
      TextView tvPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvPermission == null) {
        break missingId;
      }

      id = R.id.tv_preview;
      PressedTextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tv_progress_message;
      TextView tvProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMessage == null) {
        break missingId;
      }

      id = R.id.tv_puzzle;
      TextView tvPuzzle = ViewBindings.findChildViewById(rootView, id);
      if (tvPuzzle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object already held in
      // coordinator.
      return new ActivityEasyPhotosBinding((CoordinatorLayout) rootView, coordinator, fabCamera,
          frameProgress, ivAlbumItems, ivBack, ivSecondMenu, mBackLine, mBottomBar,
          mSecondLevelMenu, mToolBar, mToolBarBottomLine, rlPermissionsView, rootViewAlbumItems,
          rvAlbumItems, rvPhotos, tvAlbumItems, tvClear, tvDone, tvOriginal, tvPermission,
          tvPreview, tvProgressMessage, tvPuzzle, tvTitle);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null;
    // getResourceName gives its full name (package, type and entry) for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
