/*
 * Wraps the activity_time_switch layout, whose root is a ConstraintLayout, in an object with one
 * final field per required child view. Both inflate overloads build the view tree and pass it to
 * bind; bind may also be called on a tree inflated elsewhere. bind checks the eight child ids in a
 * fixed order and either throws on the first one it cannot find or passes them all, plus the root,
 * to the private constructor. After that the object is read-only and simply hands out the same
 * view references.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;
import cn.com.zentavik.views.SwitchView;

public final class ActivityTimeSwitchBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a ConstraintLayout; the cast in bind makes that type hold.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btConfirm;

  /**
   * A Guideline is bound the same way as the other children, so a layout without this id makes
   * bind throw just as a missing button would.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final SwitchView svPower;

  @NonNull
  public final TextView tvEnd;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final TextView tvStartDate;

  /**
   * Arguments are positional, and four of them are TextViews. A swap among tvEnd, tvEndDate,
   * tvStart and tvStartDate in the call from bind would compile and quietly cross the fields.
   */
  private ActivityTimeSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull Button btConfirm,
      @NonNull Guideline guideline, @NonNull CommonActionBar mActionBar,
      @NonNull SwitchView svPower, @NonNull TextView tvEnd, @NonNull TextView tvEndDate,
      @NonNull TextView tvStart, @NonNull TextView tvStartDate) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.guideline = guideline;
    this.mActionBar = mActionBar;
    this.svPower = svPower;
    this.tvEnd = tvEnd;
    this.tvEndDate = tvEndDate;
    this.tvStart = tvStart;
    this.tvStartDate = tvStartDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so nothing is added anywhere and the
    // caller places getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the returned view; attachment,
    // when asked for, is done by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_time_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeSwitchBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Because the checks run in this order, a layout missing both btConfirm and tvEnd reports
      // only btConfirm; the next missing id shows up only after the first is restored.
      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.svPower;
      SwitchView svPower = ViewBindings.findChildViewById(rootView, id);
      if (svPower == null) {
        break missingId;
      }

      id = R.id.tvEnd;
      TextView tvEnd = ViewBindings.findChildViewById(rootView, id);
      if (tvEnd == null) {
        break missingId;
      }

      id = R.id.tvEndDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tvStart;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tvStartDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // all lookups passed.
      return new ActivityTimeSwitchBinding((ConstraintLayout) rootView, btConfirm, guideline,
          mActionBar, svPower, tvEnd, tvEndDate, tvStart, tvStartDate);
    }
    // id still holds the value that failed, since each step assigns id before its lookup.
    // getResourceName turns it into the full package:type/entry form, and throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
