/*
 * Gives typed access to the views of the adapter_cloud_group layout, a LinearLayout root whose
 * children include two buttons, a check box, two images, a RelativeLayout, a SwipeMenuLayout and
 * two text views. The inflate overloads create the tree and pass it to bind. bind finds the nine
 * children by id in a fixed order and only then calls the private constructor. llContent is the
 * root itself, not a found child. If any of the nine is absent, bind throws a NullPointerException
 * with that view's resource name.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.ljp.swipemenu.SwipeMenuLayout;

public final class AdapterCloudGroupBinding implements ViewBinding {
  /**
   * Same object as llContent; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnRename;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivFile;

  @NonNull
  public final LinearLayout llContent;

  /**
   * Unlike in AdapterAngleCalibrationBinding, rlContent here is a child found by id, not the root.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final SwipeMenuLayout swipeMenuLayout;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  /**
   * Private; bind is the only caller and guarantees that every argument is non-null.
   */
  private AdapterCloudGroupBinding(@NonNull LinearLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnRename, @NonNull CheckBox cb, @NonNull ImageView imageView,
      @NonNull ImageView ivFile, @NonNull LinearLayout llContent,
      @NonNull RelativeLayout rlContent, @NonNull SwipeMenuLayout swipeMenuLayout,
      @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnRename = btnRename;
    this.cb = cb;
    this.imageView = imageView;
    this.ivFile = ivFile;
    this.llContent = llContent;
    this.rlContent = rlContent;
    this.swipeMenuLayout = swipeMenuLayout;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCloudGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCloudGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here; the false argument keeps the inflater from adding
    // the root, so the manual addView below adds it once.
    View root = inflater.inflate(R.layout.adapter_cloud_group, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; if bind then throws, the root
      // stays added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCloudGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnRename;
      Button btnRename = ViewBindings.findChildViewById(rootView, id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivFile;
      ImageView ivFile = ViewBindings.findChildViewById(rootView, id);
      if (ivFile == null) {
        break missingId;
      }

      // Takes the root by cast with no lookup, so id still holds R.id.ivFile; a root of another
      // type throws ClassCastException here.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.rlContent;
      RelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.swipeMenuLayout;
      SwipeMenuLayout swipeMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeMenuLayout == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; arguments are positional and must
      // follow the constructor's parameter order.
      return new AdapterCloudGroupBinding((LinearLayout) rootView, btnDelete, btnRename, cb,
          imageView, ivFile, llContent, rlContent, swipeMenuLayout, tvCount, tvName);
    }
    // id holds the first missing view in lookup order, so btnDelete is reported before tvName when
    // both are absent. getResourceName turns it into text such as cn.com.zentavik:id/btnDelete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
