/*
 * Binds activity_mainlaw, a RelativeLayout holding a single WebView under id webView_law. inflate
 * produces the tree and passes it to bind, which requires that WebView before returning a binding.
 */
package kr.or.jalvania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.or.jalvania.app.R;

public final class ActivityMainlawBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webViewLaw;

  private ActivityMainlawBinding(@NonNull RelativeLayout rootView, @NonNull WebView webViewLaw) {
    this.rootView = rootView;
    this.webViewLaw = webViewLaw;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainlawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainlawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation; attachToParent true requires a non-null parent for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_mainlaw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainlawBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the block either returns or breaks with id set to R.id.webView_law,
    // which the exception then names.
    missingId: {
      id = R.id.webView_law;
      WebView webViewLaw = ViewBindings.findChildViewById(rootView, id);
      if (webViewLaw == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws.
      return new ActivityMainlawBinding((RelativeLayout) rootView, webViewLaw);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
