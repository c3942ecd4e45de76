package f2;

import android.app.Activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a runtime-permission library: the interceptor. Its default request asks the platform
 * for each permission's state and reports the granted and the denied ones.
 */
public interface b_2 {
    default void requestPermissions(Activity activity, c_2 callback, List<String> allPermissions) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = true;
        for (String permission : allPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == 0) {
                granted.add(permission);
            } else {
                denied.add(permission);
                never &= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
            }
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }
}
