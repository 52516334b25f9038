/*
 * Binds the activity_login layout. inflate builds the view tree from the resource, bind finds
 * eleven required child views by ID, and the constructor stores them with the root LinearLayout.
 * The fields give callers typed access to two EditTexts, two CheckBoxes, two ImageButtons, a
 * Button, two TextViews, a nested LinearLayout and a CommonActionBar without findViewById. bind
 * checks the views in a fixed order and throws a NullPointerException naming the first one it
 * cannot find, so a returned binding always has every field set.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btLogin;

  @NonNull
  public final CheckBox cbPrivacy;

  /**
   * The field name differs from its layout ID, checkBox_password, which is the ID bind looks up.
   */
  @NonNull
  public final CheckBox checkBoxPassword;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageButton ibClearAccount;

  @NonNull
  public final ImageButton ibSeePsw;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final CommonActionBar mActionBar;

  @NonNull
  public final TextView tvForgetPsw;

  @NonNull
  public final TextView tvRegister;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btLogin,
      @NonNull CheckBox cbPrivacy, @NonNull CheckBox checkBoxPassword, @NonNull EditText etAccount,
      @NonNull EditText etPassword, @NonNull ImageButton ibClearAccount,
      @NonNull ImageButton ibSeePsw, @NonNull LinearLayout llPrivacy,
      @NonNull CommonActionBar mActionBar, @NonNull TextView tvForgetPsw,
      @NonNull TextView tvRegister) {
    // Plain assignment of views that bind has already checked. The constructor is private, so only
    // bind can create a binding, and nulls cannot reach these fields through it.
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.cbPrivacy = cbPrivacy;
    this.checkBoxPassword = checkBoxPassword;
    this.etAccount = etAccount;
    this.etPassword = etPassword;
    this.ibClearAccount = ibClearAccount;
    this.ibSeePsw = ibSeePsw;
    this.llPrivacy = llPrivacy;
    this.mActionBar = mActionBar;
    this.tvForgetPsw = tvForgetPsw;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false flag: the root is created without parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root, not parent, so bind can
    // cast it. The attach, if asked for, is a separate addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below follows the same pattern: store the ID, find the view, break out on null.
    missingId: {
      id = R.id.btLogin;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }

      id = R.id.cbPrivacy;
      CheckBox cbPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (cbPrivacy == null) {
        break missingId;
      }

      id = R.id.checkBox_password;
      CheckBox checkBoxPassword = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxPassword == null) {
        break missingId;
      }

      // Example: with etAccount missing but checkBox_password present, the break here makes the
      // reported ID R.id.etAccount.
      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.ibClearAccount;
      ImageButton ibClearAccount = ViewBindings.findChildViewById(rootView, id);
      if (ibClearAccount == null) {
        break missingId;
      }

      id = R.id.ibSeePsw;
      ImageButton ibSeePsw = ViewBindings.findChildViewById(rootView, id);
      if (ibSeePsw == null) {
        break missingId;
      }

      id = R.id.llPrivacy;
      LinearLayout llPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (llPrivacy == null) {
        break missingId;
      }

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.tvForgetPsw;
      TextView tvForgetPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPsw == null) {
        break missingId;
      }

      id = R.id.tvRegister;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // Runs only after all eleven views resolved. The arguments must follow the constructor's
      // parameter order, since several share a type and a swap would still compile.
      return new ActivityLoginBinding((LinearLayout) rootView, btLogin, cbPrivacy, checkBoxPassword,
          etAccount, etPassword, ibClearAccount, ibSeePsw, llPrivacy, mActionBar, tvForgetPsw,
          tvRegister);
    }
    // The message uses the full resource name that getResourceName produces for the missing ID, so
    // the failing view can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
