/*
 * Binds the split calculation layout: an action bar, two EditText inputs for rows and columns, and
 * twelve TextViews shown in pairs such as splitPpi with splitPpiTit, plus tvDeviceModel. inflate
 * creates the tree from R.layout.activity_split_calculate and passes its root to bind. bind finds
 * each of the fifteen views by id in a fixed order and builds the instance only when all exist. A
 * missing id raises a NullPointerException carrying that id's resource name. A layout and this
 * class must therefore keep exactly these ids in step.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;

public final class ActivitySplitCalculateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final TextView splitAllSize;

  @NonNull
  public final TextView splitAllSizeTit;

  @NonNull
  public final EditText splitColumns;

  @NonNull
  public final TextView splitDiameter;

  @NonNull
  public final TextView splitDiameterTit;

  @NonNull
  public final TextView splitOverlap;

  @NonNull
  public final TextView splitOverlapTit;

  @NonNull
  public final TextView splitPpi;

  @NonNull
  public final TextView splitPpiTit;

  @NonNull
  public final EditText splitRow;

  @NonNull
  public final TextView splitSpacing;

  @NonNull
  public final TextView splitSpacingTit;

  @NonNull
  public final TextView tvDeviceModel;

  private ActivitySplitCalculateBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActionBar mActionBar, @NonNull TextView splitAllSize,
      @NonNull TextView splitAllSizeTit, @NonNull EditText splitColumns,
      @NonNull TextView splitDiameter, @NonNull TextView splitDiameterTit,
      @NonNull TextView splitOverlap, @NonNull TextView splitOverlapTit, @NonNull TextView splitPpi,
      @NonNull TextView splitPpiTit, @NonNull EditText splitRow, @NonNull TextView splitSpacing,
      @NonNull TextView splitSpacingTit, @NonNull TextView tvDeviceModel) {
    this.rootView = rootView;
    this.mActionBar = mActionBar;
    this.splitAllSize = splitAllSize;
    this.splitAllSizeTit = splitAllSizeTit;
    this.splitColumns = splitColumns;
    this.splitDiameter = splitDiameter;
    this.splitDiameterTit = splitDiameterTit;
    this.splitOverlap = splitOverlap;
    this.splitOverlapTit = splitOverlapTit;
    this.splitPpi = splitPpi;
    this.splitPpiTit = splitPpiTit;
    this.splitRow = splitRow;
    this.splitSpacing = splitSpacing;
    this.splitSpacingTit = splitSpacingTit;
    this.tvDeviceModel = tvDeviceModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplitCalculateBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the caller owns placing
    // getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplitCalculateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true the root is added below, so
    // bind still receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_split_calculate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplitCalculateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each block sets id, looks the view up under rootView, and breaks out on null. This keeps id
    // pointing at the view that failed for the message after the block.
    missingId: {
      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.splitAllSize;
      TextView splitAllSize = ViewBindings.findChildViewById(rootView, id);
      if (splitAllSize == null) {
        break missingId;
      }

      id = R.id.splitAllSizeTit;
      TextView splitAllSizeTit = ViewBindings.findChildViewById(rootView, id);
      if (splitAllSizeTit == null) {
        break missingId;
      }

      id = R.id.splitColumns;
      // The generic lookup is cast to EditText at this assignment. A view of another class with
      // this id fails with a ClassCastException instead of breaking out.
      EditText splitColumns = ViewBindings.findChildViewById(rootView, id);
      if (splitColumns == null) {
        break missingId;
      }

      id = R.id.splitDiameter;
      TextView splitDiameter = ViewBindings.findChildViewById(rootView, id);
      if (splitDiameter == null) {
        break missingId;
      }

      id = R.id.splitDiameterTit;
      TextView splitDiameterTit = ViewBindings.findChildViewById(rootView, id);
      if (splitDiameterTit == null) {
        break missingId;
      }

      id = R.id.splitOverlap;
      TextView splitOverlap = ViewBindings.findChildViewById(rootView, id);
      if (splitOverlap == null) {
        break missingId;
      }

      id = R.id.splitOverlapTit;
      TextView splitOverlapTit = ViewBindings.findChildViewById(rootView, id);
      if (splitOverlapTit == null) {
        break missingId;
      }

      id = R.id.splitPpi;
      TextView splitPpi = ViewBindings.findChildViewById(rootView, id);
      if (splitPpi == null) {
        break missingId;
      }

      id = R.id.splitPpiTit;
      TextView splitPpiTit = ViewBindings.findChildViewById(rootView, id);
      if (splitPpiTit == null) {
        break missingId;
      }

      id = R.id.splitRow;
      // Like splitColumns, this is an input field. All the other value and title views are looked
      // up as TextView.
      EditText splitRow = ViewBindings.findChildViewById(rootView, id);
      if (splitRow == null) {
        break missingId;
      }

      id = R.id.splitSpacing;
      TextView splitSpacing = ViewBindings.findChildViewById(rootView, id);
      if (splitSpacing == null) {
        break missingId;
      }

      id = R.id.splitSpacingTit;
      TextView splitSpacingTit = ViewBindings.findChildViewById(rootView, id);
      if (splitSpacingTit == null) {
        break missingId;
      }

      id = R.id.tvDeviceModel;
      TextView tvDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      // All fifteen lookups succeeded by this point. The cast requires the layout's root to be a
      // LinearLayout.
      return new ActivitySplitCalculateBinding((LinearLayout) rootView, mActionBar, splitAllSize,
          splitAllSizeTit, splitColumns, splitDiameter, splitDiameterTit, splitOverlap,
          splitOverlapTit, splitPpi, splitPpiTit, splitRow, splitSpacing, splitSpacingTit,
          tvDeviceModel);
    }
    // Example: if splitPpiTit is missing, the nine earlier lookups pass and the tenth breaks with
    // id equal to R.id.splitPpiTit. The resulting message then ends with that name, and later
    // views such as splitRow are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
