/*
 * Binds activity_pay: a RelativeLayout root with a FrameLayout and seven price Buttons. inflate
 * builds the tree unattached, adds it to the parent on request, then calls bind. bind finds the
 * eight children in one fixed pass and passes them to the constructor only when all exist.
 * Otherwise it throws, naming the first absent child. Instances carry no other state.
 */
package kr.or.jalvania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kr.or.jalvania.app.R;

public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout1;

  @NonNull
  public final Button itemPriceButton10000;

  @NonNull
  public final Button itemPriceButton100000;

  @NonNull
  public final Button itemPriceButton3000;

  @NonNull
  public final Button itemPriceButton30000;

  @NonNull
  public final Button itemPriceButton5000;

  @NonNull
  public final Button itemPriceButton50000;

  @NonNull
  public final Button itemPriceButton70000;

  /**
   * Parameter order follows field order, which sorts the names as text rather than by number:
   * 10000 and 100000 come before 3000. bind passes the views in this same order.
   */
  private ActivityPayBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameLayout1,
      @NonNull Button itemPriceButton10000, @NonNull Button itemPriceButton100000,
      @NonNull Button itemPriceButton3000, @NonNull Button itemPriceButton30000,
      @NonNull Button itemPriceButton5000, @NonNull Button itemPriceButton50000,
      @NonNull Button itemPriceButton70000) {
    this.rootView = rootView;
    this.frameLayout1 = frameLayout1;
    this.itemPriceButton10000 = itemPriceButton10000;
    this.itemPriceButton100000 = itemPriceButton100000;
    this.itemPriceButton3000 = itemPriceButton3000;
    this.itemPriceButton30000 = itemPriceButton30000;
    this.itemPriceButton5000 = itemPriceButton5000;
    this.itemPriceButton50000 = itemPriceButton50000;
    this.itemPriceButton70000 = itemPriceButton70000;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters at inflation. Attaching is the explicit addView
    // below, which fails with a null parent.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the current lookup: the frame is checked first, then the buttons in field order.
    // If itemPriceButton5000 were missing, the five lookups before it succeed. The break then
    // leaves id at R.id.itemPriceButton5000, and the last two buttons are not searched.
    missingId: {
      id = R.id.frameLayout1;
      FrameLayout frameLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout1 == null) {
        break missingId;
      }

      id = R.id.itemPriceButton10000;
      Button itemPriceButton10000 = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceButton10000 == null) {
        break missingId;
      }

      id = R.id.itemPriceButton100000;
      Button itemPriceButton100000 = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceButton100000 == null) {
        break missingId;
      }

      id = R.id.itemPriceButton3000;
      Button itemPriceButton3000 = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceButton3000 == null) {
        break missingId;
      }

      id = R.id.itemPriceButton30000;
      Button itemPriceButton30000 = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceButton30000 == null) {
        break missingId;
      }

      id = R.id.itemPriceButton5000;
      Button itemPriceButton5000 = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceButton5000 == null) {
        break missingId;
      }

      id = R.id.itemPriceButton50000;
      Button itemPriceButton50000 = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceButton50000 == null) {
        break missingId;
      }

      id = R.id.itemPriceButton70000;
      Button itemPriceButton70000 = ViewBindings.findChildViewById(rootView, id);
      if (itemPriceButton70000 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout.
      return new ActivityPayBinding((RelativeLayout) rootView, frameLayout1, itemPriceButton10000,
          itemPriceButton100000, itemPriceButton3000, itemPriceButton30000, itemPriceButton5000,
          itemPriceButton50000, itemPriceButton70000);
    }
    // Turns id into its resource name, so the exception identifies the absent child instead of
    // giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
