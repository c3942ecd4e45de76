/*
 * Contract for objects that hand out a ViewGroup layout, marked non-null.
 */
package view.layout;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

public interface LayoutHolder {
    @NonNull
    ViewGroup getLayout();
}
