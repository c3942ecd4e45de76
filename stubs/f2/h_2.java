package f2;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Stand-in for a runtime-permission library: holds the permissions of one request and runs it. */
public final class h_2 {
    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();
    /** The interceptor; the default one when unset. */
    public b_2 c;

    public h_2(Activity activity) {
        this.activity = activity;
    }

    public h_2 d(String[]... groups) {
        for (String[] group : groups) permissions.addAll(Arrays.asList(group));
        return this;
    }

    /** Reports at once when every permission is already granted; else the interceptor asks. */
    public void e(c_2 callback) {
        boolean all = true;
        for (String permission : permissions) all &= ContextCompat.checkSelfPermission(activity, permission) == 0;
        if (all) callback.onGranted(permissions, true);
        else (c != null ? c : new b_2() {}).requestPermissions(activity, callback, permissions);
    }
}
