package f2;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a runtime-permission library: the interceptor. Its default request asks the platform
 * for the permissions and, once the system answers, reports the granted and the denied ones.
 */
public interface b_2 {
    default void requestPermissions(Activity activity, c_2 callback, List<String> allPermissions) {
        List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register("f2.b_2",
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            launcher.get(0).unregister();
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = true;
            for (String permission : allPermissions) {
                if (Boolean.TRUE.equals(result.get(permission))) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    never &= !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
            }
            if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
            if (!denied.isEmpty()) callback.onDenied(denied, never);
        }));
        launcher.get(0).launch(allPermissions.toArray(new String[0]));
    }
}
