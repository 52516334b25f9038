/*
 * Binds the activity_monitor layout: a RelativeLayout root holding an AudioView, three buttons, an
 * image, a LinearLayout, a MonitorJzvdStd player and a text view. inflate builds the tree and
 * hands it to bind. bind resolves the children by id in a fixed order and either returns an
 * instance with every field set or throws on the first absent one. The root is held twice, as the
 * private rootView that getRoot returns and as the public mRoot field.
 */
package cn.com.zentavik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.zentavik.R;
import cn.com.zentavik.ui.widget.AudioView;
import cn.com.zentavik.ui.widget.MonitorJzvdStd;

public final class ActivityMonitorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AudioView audioView;

  @NonNull
  public final Button btAgain;

  @NonNull
  public final Button btSave;

  @NonNull
  public final Button btStart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final MonitorJzvdStd mPlayer;

  /**
   * Always the same object as rootView, because bind passes the root for both constructor
   * arguments; callers can reach the root through this field or through getRoot.
   */
  @NonNull
  public final RelativeLayout mRoot;

  @NonNull
  public final TextView tvAudio;

  private ActivityMonitorBinding(@NonNull RelativeLayout rootView, @NonNull AudioView audioView,
      @NonNull Button btAgain, @NonNull Button btSave, @NonNull Button btStart,
      @NonNull ImageView ivBack, @NonNull LinearLayout llRecord, @NonNull MonitorJzvdStd mPlayer,
      @NonNull RelativeLayout mRoot, @NonNull TextView tvAudio) {
    this.rootView = rootView;
    this.audioView = audioView;
    this.btAgain = btAgain;
    this.btSave = btSave;
    this.btStart = btStart;
    this.ivBack = ivBack;
    this.llRecord = llRecord;
    this.mPlayer = mPlayer;
    this.mRoot = mRoot;
    this.tvAudio = tvAudio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no container to derive its layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMonitorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with false lets the inflater shape layout params for parent without attaching;
    // the attach happens just below. If attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_monitor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMonitorBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, reports its resource name.
    int id;
    missingId: {
      id = R.id.audioView;
      AudioView audioView = ViewBindings.findChildViewById(rootView, id);
      if (audioView == null) {
        break missingId;
      }

      id = R.id.btAgain;
      Button btAgain = ViewBindings.findChildViewById(rootView, id);
      if (btAgain == null) {
        break missingId;
      }

      id = R.id.btSave;
      Button btSave = ViewBindings.findChildViewById(rootView, id);
      if (btSave == null) {
        break missingId;
      }

      id = R.id.btStart;
      Button btStart = ViewBindings.findChildViewById(rootView, id);
      if (btStart == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llRecord;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.mPlayer;
      MonitorJzvdStd mPlayer = ViewBindings.findChildViewById(rootView, id);
      if (mPlayer == null) {
        break missingId;
      }

      // mRoot is the root view itself, so it is cast rather than looked up by id and cannot send
      // control to the missing-id path. The cast throws ClassCastException if rootView is not a
      // RelativeLayout.
      RelativeLayout mRoot = (RelativeLayout) rootView;

      id = R.id.tvAudio;
      TextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      // rootView and mRoot receive the same object here.
      return new ActivityMonitorBinding((RelativeLayout) rootView, audioView, btAgain, btSave,
          btStart, ivBack, llRecord, mPlayer, mRoot, tvAudio);
    }
    // id holds whichever lookup just failed; if btSave is absent, audioView and btAgain were
    // found, id equals R.id.btSave, and the message ends with that id's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
