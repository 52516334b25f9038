/*
 * Binds the activity_update_main layout: a LinearLayout root, one action bar, 22 TextView fields
 * ending in Name and 22 RelativeLayout fields ending in UpdateFile. Both inflate overloads funnel
 * into bind, which walks 45 child ids in a fixed order and stops at the first that cannot be
 * found. If none is missing, bind hands every view to the private constructor in one long
 * positional call. The constructor only copies its arguments into public final fields, so a built
 * object never changes and carries nothing beyond those view references.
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

public final class ActivityUpdateMainBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the inflated root to LinearLayout before it is
   * stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The Name and UpdateFile fields come in pairs that share a prefix in most cases, and each
   * field's name is the id with its underscores removed. For example, R.id.K300_UpdateFile is
   * stored in K300UpdateFile, so a search by field name needs the underscores dropped to find the
   * id.
   */
  @NonNull
  public final TextView K300Name;

  @NonNull
  public final RelativeLayout K300UpdateFile;

  @NonNull
  public final TextView K65Name;

  @NonNull
  public final RelativeLayout K65UpdateFile;

  @NonNull
  public final TextView Z200Name;

  @NonNull
  public final RelativeLayout Z200UpdateFile;

  @NonNull
  public final TextView Z22020Name;

  @NonNull
  public final RelativeLayout Z22020UpdateFile;

  @NonNull
  public final TextView Z2K42Name;

  @NonNull
  public final RelativeLayout Z2K42UpdateFile;

  @NonNull
  public final TextView Z32020Name;

  @NonNull
  public final RelativeLayout Z32020UpdateFile;

  @NonNull
  public final TextView Z32021Name;

  @NonNull
  public final RelativeLayout Z32021UpdateFile;

  @NonNull
  public final TextView Z3H2Name;

  @NonNull
  public final RelativeLayout Z3H2UpdateFile;

  @NonNull
  public final TextView Z3HName;

  @NonNull
  public final RelativeLayout Z3HUpdateFile;

  @NonNull
  public final TextView Z3SName;

  /**
   * This field is filled from R.id.Z3_UpdateFile and comes right after Z3SName in both the field
   * list and the constructor, where other groups put an UpdateFile with the same prefix as the
   * Name before it.
   */
  @NonNull
  public final RelativeLayout Z3UpdateFile;

  @NonNull
  public final TextView Z4Name;

  @NonNull
  public final RelativeLayout Z4UpdateFile;

  @NonNull
  public final TextView Z5HName;

  @NonNull
  public final RelativeLayout Z5HUpdateFile;

  /**
   * From here the order is Z5Name, Z5SName, Z5SUpdateFile and then Z5UpdateFile, not strictly name
   * then file per prefix. The constructor signature, the assignments and the call in bind all
   * follow this same sequence.
   */
  @NonNull
  public final TextView Z5Name;

  @NonNull
  public final TextView Z5SName;

  @NonNull
  public final RelativeLayout Z5SUpdateFile;

  @NonNull
  public final RelativeLayout Z5UpdateFile;

  @NonNull
  public final TextView Z62020Name;

  @NonNull
  public final RelativeLayout Z62020UpdateFile;

  @NonNull
  public final TextView Z6HName;

  @NonNull
  public final RelativeLayout Z6HUpdateFile;

  @NonNull
  public final TextView Z6Name;

  @NonNull
  public final RelativeLayout Z6UpdateFile;

  @NonNull
  public final TextView Z72020Name;

  @NonNull
  public final RelativeLayout Z72020UpdateFile;

  @NonNull
  public final TextView Z7HName;

  @NonNull
  public final RelativeLayout Z7HUpdateFile;

  @NonNull
  public final TextView Z7Name;

  @NonNull
  public final RelativeLayout Z7UpdateFile;

  @NonNull
  public final TextView Z8H2Name;

  @NonNull
  public final RelativeLayout Z8H2UpdateFile;

  @NonNull
  public final TextView Z8Name;

  @NonNull
  public final RelativeLayout Z8UpdateFile;

  /**
   * Declared last and looked up last in bind, so a missing action bar is reported only when all 44
   * other ids are present.
   */
  @NonNull
  public final CommonActionBar mActionBar;

  /**
   * All arguments are positional, and apart from the root and the action bar each one is either a
   * TextView or a RelativeLayout. Swapping two arguments of the same type in the call from bind
   * compiles without complaint and binds the wrong view to a field. Any change to this list must
   * be mirrored exactly in that call.
   */
  private ActivityUpdateMainBinding(@NonNull LinearLayout rootView, @NonNull TextView K300Name,
      @NonNull RelativeLayout K300UpdateFile, @NonNull TextView K65Name,
      @NonNull RelativeLayout K65UpdateFile, @NonNull TextView Z200Name,
      @NonNull RelativeLayout Z200UpdateFile, @NonNull TextView Z22020Name,
      @NonNull RelativeLayout Z22020UpdateFile, @NonNull TextView Z2K42Name,
      @NonNull RelativeLayout Z2K42UpdateFile, @NonNull TextView Z32020Name,
      @NonNull RelativeLayout Z32020UpdateFile, @NonNull TextView Z32021Name,
      @NonNull RelativeLayout Z32021UpdateFile, @NonNull TextView Z3H2Name,
      @NonNull RelativeLayout Z3H2UpdateFile, @NonNull TextView Z3HName,
      @NonNull RelativeLayout Z3HUpdateFile, @NonNull TextView Z3SName,
      @NonNull RelativeLayout Z3UpdateFile, @NonNull TextView Z4Name,
      @NonNull RelativeLayout Z4UpdateFile, @NonNull TextView Z5HName,
      @NonNull RelativeLayout Z5HUpdateFile, @NonNull TextView Z5Name, @NonNull TextView Z5SName,
      @NonNull RelativeLayout Z5SUpdateFile, @NonNull RelativeLayout Z5UpdateFile,
      @NonNull TextView Z62020Name, @NonNull RelativeLayout Z62020UpdateFile,
      @NonNull TextView Z6HName, @NonNull RelativeLayout Z6HUpdateFile, @NonNull TextView Z6Name,
      @NonNull RelativeLayout Z6UpdateFile, @NonNull TextView Z72020Name,
      @NonNull RelativeLayout Z72020UpdateFile, @NonNull TextView Z7HName,
      @NonNull RelativeLayout Z7HUpdateFile, @NonNull TextView Z7Name,
      @NonNull RelativeLayout Z7UpdateFile, @NonNull TextView Z8H2Name,
      @NonNull RelativeLayout Z8H2UpdateFile, @NonNull TextView Z8Name,
      @NonNull RelativeLayout Z8UpdateFile, @NonNull CommonActionBar mActionBar) {
    // Plain one-to-one copies with no checks; non-null holds only because bind rejects a null for
    // every lookup before calling here.
    this.rootView = rootView;
    this.K300Name = K300Name;
    this.K300UpdateFile = K300UpdateFile;
    this.K65Name = K65Name;
    this.K65UpdateFile = K65UpdateFile;
    this.Z200Name = Z200Name;
    this.Z200UpdateFile = Z200UpdateFile;
    this.Z22020Name = Z22020Name;
    this.Z22020UpdateFile = Z22020UpdateFile;
    this.Z2K42Name = Z2K42Name;
    this.Z2K42UpdateFile = Z2K42UpdateFile;
    this.Z32020Name = Z32020Name;
    this.Z32020UpdateFile = Z32020UpdateFile;
    this.Z32021Name = Z32021Name;
    this.Z32021UpdateFile = Z32021UpdateFile;
    this.Z3H2Name = Z3H2Name;
    this.Z3H2UpdateFile = Z3H2UpdateFile;
    this.Z3HName = Z3HName;
    this.Z3HUpdateFile = Z3HUpdateFile;
    this.Z3SName = Z3SName;
    this.Z3UpdateFile = Z3UpdateFile;
    this.Z4Name = Z4Name;
    this.Z4UpdateFile = Z4UpdateFile;
    this.Z5HName = Z5HName;
    this.Z5HUpdateFile = Z5HUpdateFile;
    this.Z5Name = Z5Name;
    this.Z5SName = Z5SName;
    this.Z5SUpdateFile = Z5SUpdateFile;
    this.Z5UpdateFile = Z5UpdateFile;
    this.Z62020Name = Z62020Name;
    this.Z62020UpdateFile = Z62020UpdateFile;
    this.Z6HName = Z6HName;
    this.Z6HUpdateFile = Z6HUpdateFile;
    this.Z6Name = Z6Name;
    this.Z6UpdateFile = Z6UpdateFile;
    this.Z72020Name = Z72020Name;
    this.Z72020UpdateFile = Z72020UpdateFile;
    this.Z7HName = Z7HName;
    this.Z7HUpdateFile = Z7HUpdateFile;
    this.Z7Name = Z7Name;
    this.Z7UpdateFile = Z7UpdateFile;
    this.Z8H2Name = Z8H2Name;
    this.Z8H2UpdateFile = Z8H2UpdateFile;
    this.Z8Name = Z8Name;
    this.Z8UpdateFile = Z8UpdateFile;
    this.mActionBar = mActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout on every call; this is the view to hand to setContentView or
    // to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityUpdateMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment the root gets no layout params from a container, and
    // adding it somewhere is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false regardless of attachToParent, so inflate returns the layout's
    // root rather than the parent, which bind needs. Attachment is then done by hand, and a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_update_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // At this point the root is already added to the parent when requested, so a failing bind
    // leaves it attached.
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // Each step sets id first and breaks out of the labelled block on a null result, leaving id
    // equal to the failed lookup. Only that one id reaches the message below; later missing ids
    // stay hidden until it is fixed.
    missingId: {
      id = R.id.K300Name;
      TextView K300Name = ViewBindings.findChildViewById(rootView, id);
      if (K300Name == null) {
        break missingId;
      }

      // Resource ids here keep their underscores while the local names drop them, so a renamed id
      // must be changed in this R.id reference, not only in the field.
      id = R.id.K300_UpdateFile;
      RelativeLayout K300UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (K300UpdateFile == null) {
        break missingId;
      }

      id = R.id.K65Name;
      TextView K65Name = ViewBindings.findChildViewById(rootView, id);
      if (K65Name == null) {
        break missingId;
      }

      id = R.id.K65_UpdateFile;
      RelativeLayout K65UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (K65UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z200Name;
      TextView Z200Name = ViewBindings.findChildViewById(rootView, id);
      if (Z200Name == null) {
        break missingId;
      }

      id = R.id.Z200_UpdateFile;
      RelativeLayout Z200UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z200UpdateFile == null) {
        break missingId;
      }

      // Ids may contain several underscores: R.id.Z2_2020Name becomes Z22020Name and
      // R.id.Z2_2020_UpdateFile becomes Z22020UpdateFile.
      id = R.id.Z2_2020Name;
      TextView Z22020Name = ViewBindings.findChildViewById(rootView, id);
      if (Z22020Name == null) {
        break missingId;
      }

      id = R.id.Z2_2020_UpdateFile;
      RelativeLayout Z22020UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z22020UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z2_K42Name;
      TextView Z2K42Name = ViewBindings.findChildViewById(rootView, id);
      if (Z2K42Name == null) {
        break missingId;
      }

      id = R.id.Z2_K42_UpdateFile;
      RelativeLayout Z2K42UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z2K42UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z32020Name;
      TextView Z32020Name = ViewBindings.findChildViewById(rootView, id);
      if (Z32020Name == null) {
        break missingId;
      }

      id = R.id.Z3_2020_UpdateFile;
      RelativeLayout Z32020UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z32020UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z32021Name;
      TextView Z32021Name = ViewBindings.findChildViewById(rootView, id);
      if (Z32021Name == null) {
        break missingId;
      }

      id = R.id.Z3_2021_UpdateFile;
      RelativeLayout Z32021UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z32021UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z3H2Name;
      TextView Z3H2Name = ViewBindings.findChildViewById(rootView, id);
      if (Z3H2Name == null) {
        break missingId;
      }

      id = R.id.Z3H2_UpdateFile;
      RelativeLayout Z3H2UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z3H2UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z3HName;
      TextView Z3HName = ViewBindings.findChildViewById(rootView, id);
      if (Z3HName == null) {
        break missingId;
      }

      id = R.id.Z3H_UpdateFile;
      RelativeLayout Z3HUpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z3HUpdateFile == null) {
        break missingId;
      }

      id = R.id.Z3SName;
      TextView Z3SName = ViewBindings.findChildViewById(rootView, id);
      if (Z3SName == null) {
        break missingId;
      }

      // Looked up right after Z3SName, matching its slot in the constructor.
      id = R.id.Z3_UpdateFile;
      RelativeLayout Z3UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z3UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z4Name;
      TextView Z4Name = ViewBindings.findChildViewById(rootView, id);
      if (Z4Name == null) {
        break missingId;
      }

      id = R.id.Z4_UpdateFile;
      RelativeLayout Z4UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z4UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z5HName;
      TextView Z5HName = ViewBindings.findChildViewById(rootView, id);
      if (Z5HName == null) {
        break missingId;
      }

      id = R.id.Z5H_UpdateFile;
      RelativeLayout Z5HUpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z5HUpdateFile == null) {
        break missingId;
      }

      id = R.id.Z5Name;
      TextView Z5Name = ViewBindings.findChildViewById(rootView, id);
      if (Z5Name == null) {
        break missingId;
      }

      // Z5SName is checked before Z5SUpdateFile and Z5UpdateFile, so if both Z5S ids and
      // Z5UpdateFile are absent the error names Z5SName.
      id = R.id.Z5SName;
      TextView Z5SName = ViewBindings.findChildViewById(rootView, id);
      if (Z5SName == null) {
        break missingId;
      }

      id = R.id.Z5S_UpdateFile;
      RelativeLayout Z5SUpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z5SUpdateFile == null) {
        break missingId;
      }

      id = R.id.Z5_UpdateFile;
      RelativeLayout Z5UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z5UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z62020Name;
      TextView Z62020Name = ViewBindings.findChildViewById(rootView, id);
      if (Z62020Name == null) {
        break missingId;
      }

      id = R.id.Z6_2020_UpdateFile;
      RelativeLayout Z62020UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z62020UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z6HName;
      TextView Z6HName = ViewBindings.findChildViewById(rootView, id);
      if (Z6HName == null) {
        break missingId;
      }

      id = R.id.Z6H_UpdateFile;
      RelativeLayout Z6HUpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z6HUpdateFile == null) {
        break missingId;
      }

      id = R.id.Z6Name;
      TextView Z6Name = ViewBindings.findChildViewById(rootView, id);
      if (Z6Name == null) {
        break missingId;
      }

      id = R.id.Z6_UpdateFile;
      RelativeLayout Z6UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z6UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z72020Name;
      TextView Z72020Name = ViewBindings.findChildViewById(rootView, id);
      if (Z72020Name == null) {
        break missingId;
      }

      // Here the id has a single underscore, R.id.Z72020_UpdateFile, unlike Z6_2020_UpdateFile
      // above; the field name is the same either way once underscores are removed.
      id = R.id.Z72020_UpdateFile;
      RelativeLayout Z72020UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z72020UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z7HName;
      TextView Z7HName = ViewBindings.findChildViewById(rootView, id);
      if (Z7HName == null) {
        break missingId;
      }

      id = R.id.Z7H_UpdateFile;
      RelativeLayout Z7HUpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z7HUpdateFile == null) {
        break missingId;
      }

      id = R.id.Z7Name;
      TextView Z7Name = ViewBindings.findChildViewById(rootView, id);
      if (Z7Name == null) {
        break missingId;
      }

      id = R.id.Z7_UpdateFile;
      RelativeLayout Z7UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z7UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z8H2Name;
      TextView Z8H2Name = ViewBindings.findChildViewById(rootView, id);
      if (Z8H2Name == null) {
        break missingId;
      }

      id = R.id.Z8H2_UpdateFile;
      RelativeLayout Z8H2UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z8H2UpdateFile == null) {
        break missingId;
      }

      id = R.id.Z8Name;
      TextView Z8Name = ViewBindings.findChildViewById(rootView, id);
      if (Z8Name == null) {
        break missingId;
      }

      id = R.id.Z8_UpdateFile;
      RelativeLayout Z8UpdateFile = ViewBindings.findChildViewById(rootView, id);
      if (Z8UpdateFile == null) {
        break missingId;
      }

      // mActionBar is the only lookup of type CommonActionBar; a view with this id but a different
      // class would fail later where the result is used as that type.
      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      // Arguments must keep the exact order of the constructor parameters, Z3SName before
      // Z3UpdateFile and Z5Name, Z5SName, Z5SUpdateFile, Z5UpdateFile included. The cast throws
      // ClassCastException if the root handed to bind is not a LinearLayout.
      return new ActivityUpdateMainBinding((LinearLayout) rootView, K300Name, K300UpdateFile,
          K65Name, K65UpdateFile, Z200Name, Z200UpdateFile, Z22020Name, Z22020UpdateFile, Z2K42Name,
          Z2K42UpdateFile, Z32020Name, Z32020UpdateFile, Z32021Name, Z32021UpdateFile, Z3H2Name,
          Z3H2UpdateFile, Z3HName, Z3HUpdateFile, Z3SName, Z3UpdateFile, Z4Name, Z4UpdateFile,
          Z5HName, Z5HUpdateFile, Z5Name, Z5SName, Z5SUpdateFile, Z5UpdateFile, Z62020Name,
          Z62020UpdateFile, Z6HName, Z6HUpdateFile, Z6Name, Z6UpdateFile, Z72020Name,
          Z72020UpdateFile, Z7HName, Z7HUpdateFile, Z7Name, Z7UpdateFile, Z8H2Name, Z8H2UpdateFile,
          Z8Name, Z8UpdateFile, mActionBar);
    }
    // getResourceName gives the full package:type/entry string for the failed id, such as the
    // entry Z8_UpdateFile rather than the field name Z8UpdateFile. It throws
    // Resources.NotFoundException if the id is unknown to the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
