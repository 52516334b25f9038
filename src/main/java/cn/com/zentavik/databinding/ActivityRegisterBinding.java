/*
 * Binds the views of the registration layout for typed access. inflate builds the tree from
 * R.layout.activity_register and passes its root to bind. bind looks up the confirm button, seven
 * EditText fields and the action bar by id under that root and stores them in final fields. A
 * missing id aborts the whole bind with a NullPointerException, so a returned instance holds all
 * nine views.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.CommonActionBar;

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPasswordAnswer;

  @NonNull
  public final EditText etPasswordQuestion;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPsw;

  @NonNull
  public final EditText etPswAgain;

  @NonNull
  public final CommonActionBar mActionBar;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button btConfirm,
      @NonNull EditText etAccount, @NonNull EditText etEmail, @NonNull EditText etPasswordAnswer,
      @NonNull EditText etPasswordQuestion, @NonNull EditText etPhone, @NonNull EditText etPsw,
      @NonNull EditText etPswAgain, @NonNull CommonActionBar mActionBar) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.etAccount = etAccount;
    this.etEmail = etEmail;
    this.etPasswordAnswer = etPasswordAnswer;
    this.etPasswordQuestion = etPasswordQuestion;
    this.etPhone = etPhone;
    this.etPsw = etPsw;
    this.etPswAgain = etPswAgain;
    this.mActionBar = mActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's XML layout parameters are not resolved against any container,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attachment is done by hand below, so root stays the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id in id, so a break leaves id holding exactly the absent one
    // for the message after the block. Lookups run in field order and stop at the first absence.
    missingId: {
      id = R.id.btConfirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.etAccount;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPasswordAnswer;
      EditText etPasswordAnswer = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordAnswer == null) {
        break missingId;
      }

      id = R.id.etPasswordQuestion;
      EditText etPasswordQuestion = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordQuestion == null) {
        break missingId;
      }

      id = R.id.etPhone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPsw;
      EditText etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.etPswAgain;
      EditText etPswAgain = ViewBindings.findChildViewById(rootView, id);
      if (etPswAgain == null) {
        break missingId;
      }

      id = R.id.mActionBar;
      CommonActionBar mActionBar = ViewBindings.findChildViewById(rootView, id);
      if (mActionBar == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityRegisterBinding((LinearLayout) rootView, btConfirm, etAccount, etEmail,
          etPasswordAnswer, etPasswordQuestion, etPhone, etPsw, etPswAgain, mActionBar);
    }
    // Example: if etEmail is absent, btConfirm and etAccount are found, the third lookup breaks
    // with id equal to R.id.etEmail, and the message ends with its resource name,
    // package:id/etEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
