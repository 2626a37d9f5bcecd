// Stand-in for androidx.viewbinding (served at no version): the type that the binding classes in
// kr.or.jalvania.app.databinding implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
