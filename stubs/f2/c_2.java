package f2;

import java.util.List;

/** Stand-in for a runtime-permission library: the result callback. */
public interface c_2 {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
