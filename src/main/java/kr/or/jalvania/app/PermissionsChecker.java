package kr.or.jalvania.app;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Wraps checkSelfPermission for a fixed context.
 */
class PermissionsChecker {
    private final Context context;

    public PermissionsChecker(Context context) {
        this.context = context;
    }

    /**
     * 권한이 모두 승인되었는지 여부를 확인
     * @param permissions 권한 배열
     * @return true:승인되지 않은 권한이 있는 경우, false:모두 승인된 경우
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first denied permission, and an empty list yields false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 권한이 승인되었는지 여부를 확인
     * @param permission 개별 권한
     * @return true:승인되지 않은 권한, false:승인된 권한
     */
    private boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
