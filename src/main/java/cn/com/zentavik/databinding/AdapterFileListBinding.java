/*
 * Gives typed access to the views of a swipeable file row from the adapter_file_list layout,
 * including delete and rename buttons and an ImageButton named noPlayBtn. Either inflate overload
 * inflates the layout without attaching and then calls bind. bind searches under the root for each
 * child ID in a fixed order and builds the binding only when all are found. Otherwise it throws
 * with the name of the first missing ID. The root SwipeMenuLayout is exposed both through getRoot
 * and as the swipeMenuLayout field.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.ljp.swipemenu.SwipeMenuLayout;

public final class AdapterFileListBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnRename;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final EditText etPlayCount;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPlayCount;

  @NonNull
  public final ImageButton noPlayBtn;

  @NonNull
  public final SwipeMenuLayout swipeMenuLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlay;

  private AdapterFileListBinding(@NonNull SwipeMenuLayout rootView, @NonNull Button btnDelete,
      @NonNull Button btnRename, @NonNull ConstraintLayout content, @NonNull EditText etPlayCount,
      @NonNull Group group, @NonNull ImageView ivIcon, @NonNull ImageView ivPlayCount,
      @NonNull ImageButton noPlayBtn, @NonNull SwipeMenuLayout swipeMenuLayout,
      @NonNull TextView tvName, @NonNull TextView tvPlay) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnRename = btnRename;
    this.content = content;
    this.etPlayCount = etPlayCount;
    this.group = group;
    this.ivIcon = ivIcon;
    this.ivPlayCount = ivPlayCount;
    this.noPlayBtn = noPlayBtn;
    this.swipeMenuLayout = swipeMenuLayout;
    this.tvName = tvName;
    this.tvPlay = tvPlay;
  }

  @Override
  @NonNull
  public SwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterFileListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, for callers that place the row
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterFileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the optional manual addView below lets bind run on
    // the same root either way, but it requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_file_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterFileListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID to report.
    int id;
    // id always holds the ID of the lookup in progress, so the throw below names the first missing
    // child in this order; if only tvPlay is absent, all earlier lookups succeed, id ends as
    // R.id.tvPlay and the message names tvPlay.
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

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.etPlayCount;
      EditText etPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (etPlayCount == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivPlayCount;
      ImageView ivPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCount == null) {
        break missingId;
      }

      id = R.id.noPlayBtn;
      ImageButton noPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (noPlayBtn == null) {
        break missingId;
      }

      // Taken from the root by cast, not by ID, so this step cannot break out; a root that is not
      // a SwipeMenuLayout throws ClassCastException instead.
      SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPlay;
      TextView tvPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvPlay == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; several share a type, such as
      // the two Buttons or the two ImageViews, so a swap would still compile but bind the wrong
      // views.
      return new AdapterFileListBinding((SwipeMenuLayout) rootView, btnDelete, btnRename, content,
          etPlayCount, group, ivIcon, ivPlayCount, noPlayBtn, swipeMenuLayout, tvName, tvPlay);
    }
    // Reached only by a break, so id is the missing view's ID and getResourceName can resolve it
    // into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
