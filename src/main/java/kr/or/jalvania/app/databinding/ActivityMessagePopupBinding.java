/*
 * Binds activity_message_popup_, which exposes no child views, so the binding holds only its
 * ConstraintLayout root. inflate passes the tree to bind, which checks the root is non-null and
 * casts it.
 */
package kr.or.jalvania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import kr.or.jalvania.app.R;

public final class ActivityMessagePopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityMessagePopupBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessagePopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessagePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, and then added only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_message_popup_, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessagePopupBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is on the root itself, and the message names the
    // parameter rather than a resource.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new ActivityMessagePopupBinding((ConstraintLayout) rootView);
  }
}
