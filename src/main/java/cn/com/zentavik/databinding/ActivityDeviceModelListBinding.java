/*
 * Holds typed references to the views of the activity_device_model_list layout so callers can
 * reach them without their own lookups. Both inflate overloads build the view tree from that
 * layout and hand its root to bind. bind looks up every required view by id in a fixed order and
 * only then calls the private constructor, so a returned object always has every field set. If an
 * id is absent from the tree, bind stops at that id and throws a NullPointerException naming it,
 * and no partly filled object is returned. The instance holds no state beyond the final view
 * references stored at construction.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;

/**
 * Meets the ViewBinding contract by returning the stored LinearLayout from getRoot; instances come
 * only from bind, because the constructor is private.
 */
public final class ActivityDeviceModelListBinding implements ViewBinding {
  /**
   * Root of the tree given to bind, kept private and exposed only through getRoot; bind casts that
   * view to LinearLayout before storing it here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under the root by R.id.mActionBar; it is the first lookup bind makes, so a layout
   * without it fails before any other view is checked.
   */
  @NonNull
  public final CommonActionBar mActionBar;

  /**
   * The 25 RelativeLayout fields below are each bound to the id of the same name, except
   * rlZ2K42EffectFile, whose id is R.id.rlZ2_K42EffectFile; renaming an id in the layout means
   * changing the matching lookup in bind as well.
   */
  @NonNull
  public final RelativeLayout rlC70EffectFile;

  @NonNull
  public final RelativeLayout rlK300EffectFile;

  @NonNull
  public final RelativeLayout rlK65EffectFile;

  @NonNull
  public final RelativeLayout rlQ50EffectFile;

  @NonNull
  public final RelativeLayout rlZ200EffectFile;

  @NonNull
  public final RelativeLayout rlZ22020EffectFile;

  /**
   * The field name drops the underscore that its layout id rlZ2_K42EffectFile carries, so
   * searching the layout for this exact name will not find it.
   */
  @NonNull
  public final RelativeLayout rlZ2K42EffectFile;

  @NonNull
  public final RelativeLayout rlZ30SEffectFile;

  @NonNull
  public final RelativeLayout rlZ32020EffectFile;

  @NonNull
  public final RelativeLayout rlZ32021EffectFile;

  @NonNull
  public final RelativeLayout rlZ3EffectFile;

  @NonNull
  public final RelativeLayout rlZ3H2EffectFile;

  @NonNull
  public final RelativeLayout rlZ3HEffectFile;

  @NonNull
  public final RelativeLayout rlZ4EffectFile;

  @NonNull
  public final RelativeLayout rlZ5EffectFile;

  @NonNull
  public final RelativeLayout rlZ5HEffectFile;

  @NonNull
  public final RelativeLayout rlZ5SEffectFile;

  @NonNull
  public final RelativeLayout rlZ62020EffectFile;

  @NonNull
  public final RelativeLayout rlZ6EffectFile;

  @NonNull
  public final RelativeLayout rlZ6HEffectFile;

  @NonNull
  public final RelativeLayout rlZ72020EffectFile;

  @NonNull
  public final RelativeLayout rlZ7EffectFile;

  @NonNull
  public final RelativeLayout rlZ7HEffectFile;

  @NonNull
  public final RelativeLayout rlZ8EffectFile;

  @NonNull
  public final RelativeLayout rlZ8H2EffectFile;

  /**
   * The 25 TextView fields below follow the same id rule, with tvZ2K42 bound to R.id.tvZ2_K42;
   * their suffixes do not match the RelativeLayouts' one for one, since there is a tvZ3S but no
   * rlZ3SEffectFile and an rlZ3EffectFile but no tvZ3.
   */
  @NonNull
  public final TextView tvC70;

  @NonNull
  public final TextView tvK300;

  @NonNull
  public final TextView tvK65;

  @NonNull
  public final TextView tvQ50;

  @NonNull
  public final TextView tvZ200;

  @NonNull
  public final TextView tvZ22020;

  @NonNull
  public final TextView tvZ2K42;

  @NonNull
  public final TextView tvZ30S;

  @NonNull
  public final TextView tvZ32020;

  @NonNull
  public final TextView tvZ32021;

  @NonNull
  public final TextView tvZ3H;

  @NonNull
  public final TextView tvZ3H2;

  @NonNull
  public final TextView tvZ3S;

  @NonNull
  public final TextView tvZ4;

  @NonNull
  public final TextView tvZ5;

  @NonNull
  public final TextView tvZ5H;

  @NonNull
  public final TextView tvZ5S;

  @NonNull
  public final TextView tvZ6;

  @NonNull
  public final TextView tvZ62020;

  @NonNull
  public final TextView tvZ6H;

  @NonNull
  public final TextView tvZ7;

  @NonNull
  public final TextView tvZ72020;

  @NonNull
  public final TextView tvZ7H;

  @NonNull
  public final TextView tvZ8;

  @NonNull
  public final TextView tvZ8H2;

  /**
   * Stores each reference unchanged and does no checks of its own, relying on bind to have found
   * every view first. Parameter order must match the argument order in bind: all RelativeLayout
   * parameters share one type and all TextView parameters share another, so swapping two would
   * still compile but bind the wrong views.
   */
  private ActivityDeviceModelListBinding(@NonNull LinearLayout rootView,
      @NonNull CommonActionBar mActionBar, @NonNull RelativeLayout rlC70EffectFile,
      @NonNull RelativeLayout rlK300EffectFile, @NonNull RelativeLayout rlK65EffectFile,
      @NonNull RelativeLayout rlQ50EffectFile, @NonNull RelativeLayout rlZ200EffectFile,
      @NonNull RelativeLayout rlZ22020EffectFile, @NonNull RelativeLayout rlZ2K42EffectFile,
      @NonNull RelativeLayout rlZ30SEffectFile, @NonNull RelativeLayout rlZ32020EffectFile,
      @NonNull RelativeLayout rlZ32021EffectFile, @NonNull RelativeLayout rlZ3EffectFile,
      @NonNull RelativeLayout rlZ3H2EffectFile, @NonNull RelativeLayout rlZ3HEffectFile,
      @NonNull RelativeLayout rlZ4EffectFile, @NonNull RelativeLayout rlZ5EffectFile,
      @NonNull RelativeLayout rlZ5HEffectFile, @NonNull RelativeLayout rlZ5SEffectFile,
      @NonNull RelativeLayout rlZ62020EffectFile, @NonNull RelativeLayout rlZ6EffectFile,
      @NonNull RelativeLayout rlZ6HEffectFile, @NonNull RelativeLayout rlZ72020EffectFile,
      @NonNull RelativeLayout rlZ7EffectFile, @NonNull RelativeLayout rlZ7HEffectFile,
      @NonNull RelativeLayout rlZ8EffectFile, @NonNull RelativeLayout rlZ8H2EffectFile,
      @NonNull TextView tvC70, @NonNull TextView tvK300, @NonNull TextView tvK65,
      @NonNull TextView tvQ50, @NonNull TextView tvZ200, @NonNull TextView tvZ22020,
      @NonNull TextView tvZ2K42, @NonNull TextView tvZ30S, @NonNull TextView tvZ32020,
      @NonNull TextView tvZ32021, @NonNull TextView tvZ3H, @NonNull TextView tvZ3H2,
      @NonNull TextView tvZ3S, @NonNull TextView tvZ4, @NonNull TextView tvZ5,
      @NonNull TextView tvZ5H, @NonNull TextView tvZ5S, @NonNull TextView tvZ6,
      @NonNull TextView tvZ62020, @NonNull TextView tvZ6H, @NonNull TextView tvZ7,
      @NonNull TextView tvZ72020, @NonNull TextView tvZ7H, @NonNull TextView tvZ8,
      @NonNull TextView tvZ8H2) {
    this.rootView = rootView;
    this.mActionBar = mActionBar;
    this.rlC70EffectFile = rlC70EffectFile;
    this.rlK300EffectFile = rlK300EffectFile;
    this.rlK65EffectFile = rlK65EffectFile;
    this.rlQ50EffectFile = rlQ50EffectFile;
    this.rlZ200EffectFile = rlZ200EffectFile;
    this.rlZ22020EffectFile = rlZ22020EffectFile;
    this.rlZ2K42EffectFile = rlZ2K42EffectFile;
    this.rlZ30SEffectFile = rlZ30SEffectFile;
    this.rlZ32020EffectFile = rlZ32020EffectFile;
    this.rlZ32021EffectFile = rlZ32021EffectFile;
    this.rlZ3EffectFile = rlZ3EffectFile;
    this.rlZ3H2EffectFile = rlZ3H2EffectFile;
    this.rlZ3HEffectFile = rlZ3HEffectFile;
    this.rlZ4EffectFile = rlZ4EffectFile;
    this.rlZ5EffectFile = rlZ5EffectFile;
    this.rlZ5HEffectFile = rlZ5HEffectFile;
    this.rlZ5SEffectFile = rlZ5SEffectFile;
    this.rlZ62020EffectFile = rlZ62020EffectFile;
    this.rlZ6EffectFile = rlZ6EffectFile;
    this.rlZ6HEffectFile = rlZ6HEffectFile;
    this.rlZ72020EffectFile = rlZ72020EffectFile;
    this.rlZ7EffectFile = rlZ7EffectFile;
    this.rlZ7HEffectFile = rlZ7HEffectFile;
    this.rlZ8EffectFile = rlZ8EffectFile;
    this.rlZ8H2EffectFile = rlZ8H2EffectFile;
    this.tvC70 = tvC70;
    this.tvK300 = tvK300;
    this.tvK65 = tvK65;
    this.tvQ50 = tvQ50;
    this.tvZ200 = tvZ200;
    this.tvZ22020 = tvZ22020;
    this.tvZ2K42 = tvZ2K42;
    this.tvZ30S = tvZ30S;
    this.tvZ32020 = tvZ32020;
    this.tvZ32021 = tvZ32021;
    this.tvZ3H = tvZ3H;
    this.tvZ3H2 = tvZ3H2;
    this.tvZ3S = tvZ3S;
    this.tvZ4 = tvZ4;
    this.tvZ5 = tvZ5;
    this.tvZ5H = tvZ5H;
    this.tvZ5S = tvZ5S;
    this.tvZ6 = tvZ6;
    this.tvZ62020 = tvZ62020;
    this.tvZ6H = tvZ6H;
    this.tvZ7 = tvZ7;
    this.tvZ72020 = tvZ72020;
    this.tvZ7H = tvZ7H;
    this.tvZ8 = tvZ8;
    this.tvZ8H2 = tvZ8H2;
  }

  /**
   * Returns the same LinearLayout on every call, namely the view bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout attributes on the layout's root element are not turned
   * into LayoutParams.
   */
  @NonNull
  public static ActivityDeviceModelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly; when it is false, parent may be null.
   */
  @NonNull
  public static ActivityDeviceModelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so inflate returns the layout's own root rather than
    // parent; a non-null parent still lets the root's layout attributes become LayoutParams suited
    // to that parent.
    View root = inflater.inflate(R.layout.activity_device_model_list, parent, false);
    // Attaching happens here through addView, after inflation, so the view handed to bind is
    // always the layout root whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind either returns a complete binding or throws. If attachToParent was true, the root has
    // already been added to parent by the time that exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a LinearLayout with all 51 required ids below it, not only one
   * built by inflate. Lookups run in field order, and the first absent id ends the search.
   */
  @NonNull
  public static ActivityDeviceModelListBinding bind(@NonNull View rootView) {
    // The id of the first view not found is kept for the error message below.
    int id;
    // Each failed lookup uses break to jump past the block, and the success path returns from
    // inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.mActionBar;
      // findChildViewById returning null is the only failure signal checked; each later lookup
      // follows the same assign, find and test pattern.
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      // RelativeLayouts are checked from here in field order, and a missing one skips every later
      // lookup, including all the TextViews.
      id = R.id.rlC70EffectFile;
      RelativeLayout rlC70EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlC70EffectFile == null) {
        break missingId;
      }

      id = R.id.rlK300EffectFile;
      RelativeLayout rlK300EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlK300EffectFile == null) {
        break missingId;
      }

      id = R.id.rlK65EffectFile;
      RelativeLayout rlK65EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlK65EffectFile == null) {
        break missingId;
      }

      id = R.id.rlQ50EffectFile;
      RelativeLayout rlQ50EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlQ50EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ200EffectFile;
      RelativeLayout rlZ200EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ200EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ22020EffectFile;
      RelativeLayout rlZ22020EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ22020EffectFile == null) {
        break missingId;
      }

      // The layout id carries an underscore that the variable and field names drop, so an error
      // for this view reports rlZ2_K42EffectFile, not the field name.
      id = R.id.rlZ2_K42EffectFile;
      RelativeLayout rlZ2K42EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ2K42EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ30SEffectFile;
      RelativeLayout rlZ30SEffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ30SEffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ32020EffectFile;
      RelativeLayout rlZ32020EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ32020EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ32021EffectFile;
      RelativeLayout rlZ32021EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ32021EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ3EffectFile;
      RelativeLayout rlZ3EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ3EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ3H2EffectFile;
      RelativeLayout rlZ3H2EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ3H2EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ3HEffectFile;
      RelativeLayout rlZ3HEffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ3HEffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ4EffectFile;
      RelativeLayout rlZ4EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ4EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ5EffectFile;
      RelativeLayout rlZ5EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ5EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ5HEffectFile;
      RelativeLayout rlZ5HEffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ5HEffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ5SEffectFile;
      RelativeLayout rlZ5SEffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ5SEffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ62020EffectFile;
      RelativeLayout rlZ62020EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ62020EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ6EffectFile;
      RelativeLayout rlZ6EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ6EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ6HEffectFile;
      RelativeLayout rlZ6HEffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ6HEffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ72020EffectFile;
      RelativeLayout rlZ72020EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ72020EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ7EffectFile;
      RelativeLayout rlZ7EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ7EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ7HEffectFile;
      RelativeLayout rlZ7HEffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ7HEffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ8EffectFile;
      RelativeLayout rlZ8EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ8EffectFile == null) {
        break missingId;
      }

      id = R.id.rlZ8H2EffectFile;
      RelativeLayout rlZ8H2EffectFile = ViewBindings.findChildViewById(rootView, id);
      if (rlZ8H2EffectFile == null) {
        break missingId;
      }

      // TextView lookups start only after every RelativeLayout was found. If several ids are
      // absent, the message names the earliest one in this order: a missing rlZ8EffectFile is
      // reported even when tvC70 is missing too.
      id = R.id.tvC70;
      TextView tvC70 = ViewBindings.findChildViewById(rootView, id);
      if (tvC70 == null) {
        break missingId;
      }

      id = R.id.tvK300;
      TextView tvK300 = ViewBindings.findChildViewById(rootView, id);
      if (tvK300 == null) {
        break missingId;
      }

      id = R.id.tvK65;
      TextView tvK65 = ViewBindings.findChildViewById(rootView, id);
      if (tvK65 == null) {
        break missingId;
      }

      id = R.id.tvQ50;
      TextView tvQ50 = ViewBindings.findChildViewById(rootView, id);
      if (tvQ50 == null) {
        break missingId;
      }

      id = R.id.tvZ200;
      TextView tvZ200 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ200 == null) {
        break missingId;
      }

      id = R.id.tvZ22020;
      TextView tvZ22020 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ22020 == null) {
        break missingId;
      }

      // Same naming rule as its RelativeLayout: the id is tvZ2_K42, while the variable and field
      // are tvZ2K42.
      id = R.id.tvZ2_K42;
      TextView tvZ2K42 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ2K42 == null) {
        break missingId;
      }

      id = R.id.tvZ30S;
      TextView tvZ30S = ViewBindings.findChildViewById(rootView, id);
      if (tvZ30S == null) {
        break missingId;
      }

      id = R.id.tvZ32020;
      TextView tvZ32020 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ32020 == null) {
        break missingId;
      }

      id = R.id.tvZ32021;
      TextView tvZ32021 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ32021 == null) {
        break missingId;
      }

      id = R.id.tvZ3H;
      TextView tvZ3H = ViewBindings.findChildViewById(rootView, id);
      if (tvZ3H == null) {
        break missingId;
      }

      id = R.id.tvZ3H2;
      TextView tvZ3H2 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ3H2 == null) {
        break missingId;
      }

      id = R.id.tvZ3S;
      TextView tvZ3S = ViewBindings.findChildViewById(rootView, id);
      if (tvZ3S == null) {
        break missingId;
      }

      id = R.id.tvZ4;
      TextView tvZ4 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ4 == null) {
        break missingId;
      }

      id = R.id.tvZ5;
      TextView tvZ5 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5 == null) {
        break missingId;
      }

      id = R.id.tvZ5H;
      TextView tvZ5H = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5H == null) {
        break missingId;
      }

      id = R.id.tvZ5S;
      TextView tvZ5S = ViewBindings.findChildViewById(rootView, id);
      if (tvZ5S == null) {
        break missingId;
      }

      id = R.id.tvZ6;
      TextView tvZ6 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ6 == null) {
        break missingId;
      }

      id = R.id.tvZ62020;
      TextView tvZ62020 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ62020 == null) {
        break missingId;
      }

      id = R.id.tvZ6H;
      TextView tvZ6H = ViewBindings.findChildViewById(rootView, id);
      if (tvZ6H == null) {
        break missingId;
      }

      id = R.id.tvZ7;
      TextView tvZ7 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ7 == null) {
        break missingId;
      }

      id = R.id.tvZ72020;
      TextView tvZ72020 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ72020 == null) {
        break missingId;
      }

      id = R.id.tvZ7H;
      TextView tvZ7H = ViewBindings.findChildViewById(rootView, id);
      if (tvZ7H == null) {
        break missingId;
      }

      id = R.id.tvZ8;
      TextView tvZ8 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ8 == null) {
        break missingId;
      }

      // Last lookup; reaching the statement after it means all 51 views were found.
      id = R.id.tvZ8H2;
      TextView tvZ8H2 = ViewBindings.findChildViewById(rootView, id);
      if (tvZ8H2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even if every id
      // was found. Arguments must stay in the constructor's parameter order, because swapped views
      // of the same type would go unnoticed.
      return new ActivityDeviceModelListBinding((LinearLayout) rootView, mActionBar,
          rlC70EffectFile, rlK300EffectFile, rlK65EffectFile, rlQ50EffectFile, rlZ200EffectFile,
          rlZ22020EffectFile, rlZ2K42EffectFile, rlZ30SEffectFile, rlZ32020EffectFile,
          rlZ32021EffectFile, rlZ3EffectFile, rlZ3H2EffectFile, rlZ3HEffectFile, rlZ4EffectFile,
          rlZ5EffectFile, rlZ5HEffectFile, rlZ5SEffectFile, rlZ62020EffectFile, rlZ6EffectFile,
          rlZ6HEffectFile, rlZ72020EffectFile, rlZ7EffectFile, rlZ7HEffectFile, rlZ8EffectFile,
          rlZ8H2EffectFile, tvC70, tvK300, tvK65, tvQ50, tvZ200, tvZ22020, tvZ2K42, tvZ30S,
          tvZ32020, tvZ32021, tvZ3H, tvZ3H2, tvZ3S, tvZ4, tvZ5, tvZ5H, tvZ5S, tvZ6, tvZ62020, tvZ6H,
          tvZ7, tvZ72020, tvZ7H, tvZ8, tvZ8H2);
    }
    // Reached only through a break. getResourceName gives the package:type/entry form, so a
    // missing rlZ4EffectFile yields a name ending in id/rlZ4EffectFile.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as a NullPointerException; the caller gets no binding, and the
    // message is the only record of which id was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
