/*
 * Binds activity_main_gcm, whose LinearLayout root holds an image, an information text, a
 * registration button and a progress bar. Construction flows from inflate to bind to the private
 * constructor. bind checks the four children one by one and never builds a binding with any of
 * them absent, so every public field is non-null once an instance exists.
 */
package kr.or.jalvania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.or.jalvania.app.R;

public final class ActivityMainGcmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView informationTextView;

  @NonNull
  public final Button registrationButton;

  @NonNull
  public final ProgressBar registrationProgressBar;

  /**
   * Only stores references; all checking happens in bind before this is called.
   */
  private ActivityMainGcmBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView informationTextView, @NonNull Button registrationButton,
      @NonNull ProgressBar registrationProgressBar) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.informationTextView = informationTextView;
    this.registrationButton = registrationButton;
    this.registrationProgressBar = registrationProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainGcmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainGcmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with parent giving only layout parameters. The optional addView that
    // follows needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main_gcm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainGcmBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The first null breaks straight out to the error and skips the remaining lookups. With
      // imageView and informationTextView found but registrationButton missing, id holds
      // R.id.registrationButton and registrationProgressBar is never searched.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.informationTextView;
      TextView informationTextView = ViewBindings.findChildViewById(rootView, id);
      if (informationTextView == null) {
        break missingId;
      }

      id = R.id.registrationButton;
      Button registrationButton = ViewBindings.findChildViewById(rootView, id);
      if (registrationButton == null) {
        break missingId;
      }

      id = R.id.registrationProgressBar;
      ProgressBar registrationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (registrationProgressBar == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a LinearLayout.
      return new ActivityMainGcmBinding((LinearLayout) rootView, imageView, informationTextView,
          registrationButton, registrationProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
