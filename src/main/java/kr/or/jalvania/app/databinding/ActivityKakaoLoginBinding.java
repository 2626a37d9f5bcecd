/*
 * Gives typed access to the activity_kakao_login layout: its RelativeLayout root, a LoginButton
 * and a logout Button. inflate builds the tree and calls bind. bind finds both children by id and
 * only then creates the binding, so an instance always holds two non-null views.
 */
package kr.or.jalvania.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kakao.usermgmt.LoginButton;

import kr.or.jalvania.app.R;

public final class ActivityKakaoLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoginButton comKakaoLogin;

  @NonNull
  public final Button logout;

  private ActivityKakaoLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LoginButton comKakaoLogin, @NonNull Button logout) {
    this.rootView = rootView;
    this.comKakaoLogin = comKakaoLogin;
    this.logout = logout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKakaoLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKakaoLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false at inflation, and parent contributes layout parameters only.
    // Attaching is done explicitly next, so a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_kakao_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKakaoLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in declaration order and stop at the first missing view. id is overwritten
      // before each one, so the error below reports the view that was not found, e.g. logout if
      // only the login button exists.
      id = R.id.com_kakao_login;
      LoginButton comKakaoLogin = ViewBindings.findChildViewById(rootView, id);
      if (comKakaoLogin == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a RelativeLayout.
      return new ActivityKakaoLoginBinding((RelativeLayout) rootView, comKakaoLogin, logout);
    }
    // getResourceName turns the numeric id into a "package:type/name" string, e.g.
    // "kr.or.jalvania.app:id/logout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
