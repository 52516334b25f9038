/*
 * Holds typed references to the views of one swipeable list row built from the
 * adapter_device_play_list layout, so callers reach each child without looking it up again. Both
 * inflate overloads build the view tree and pass it to bind. bind finds each required child by ID,
 * stops at the first one that is absent, and reports that child's resource name. On success it
 * hands every view to the private constructor. The root is a SwipeMenuLayout, and the
 * swipeMenuLayout field is that same root object rather than a separate child.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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

public final class AdapterDevicePlayListBinding implements ViewBinding {
  @NonNull
  private final SwipeMenuLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final EditText etPlayCount;

  @NonNull
  public final Group group;

  @NonNull
  public final ImageView ivPlayCount;

  @NonNull
  public final ImageView ivType;

  @NonNull
  public final SwipeMenuLayout swipeMenuLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPlay;

  private AdapterDevicePlayListBinding(@NonNull SwipeMenuLayout rootView, @NonNull Button btnDelete,
      @NonNull ConstraintLayout content, @NonNull EditText etPlayCount, @NonNull Group group,
      @NonNull ImageView ivPlayCount, @NonNull ImageView ivType,
      @NonNull SwipeMenuLayout swipeMenuLayout, @NonNull TextView tvName, @NonNull TextView tvPlay) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.content = content;
    this.etPlayCount = etPlayCount;
    this.group = group;
    this.ivPlayCount = ivPlayCount;
    this.ivType = ivType;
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
  public static AdapterDevicePlayListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the row comes back detached, and the inflater does not
    // turn its root's layout attributes into parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDevicePlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for the root; attaching
    // always happens separately below, so attachToParent true needs a non-null parent or addView
    // is called on null.
    View root = inflater.inflate(R.layout.adapter_device_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDevicePlayListBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the ID to report.
    int id;
    // Each step sets id before its lookup, so a break leaves id naming the first absent view in
    // this order; if btnDelete and content exist but etPlayCount does not, the message names
    // etPlayCount and later views are never checked.
    missingId: {
      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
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

      id = R.id.ivPlayCount;
      ImageView ivPlayCount = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayCount == null) {
        break missingId;
      }

      id = R.id.ivType;
      ImageView ivType = ViewBindings.findChildViewById(rootView, id);
      if (ivType == null) {
        break missingId;
      }

      // The root itself fills this field, so it is cast rather than searched for; a root of any
      // other type throws ClassCastException here.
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

      return new AdapterDevicePlayListBinding((SwipeMenuLayout) rootView, btnDelete, content,
          etPlayCount, group, ivPlayCount, ivType, swipeMenuLayout, tvName, tvPlay);
    }
    // getResourceName turns the int ID into its package:type/entry name for the message, and
    // throwing here keeps every @NonNull field of a returned binding non-null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
