/*
 * Extends Expandable with a boolean toggle callback, limited to the library group and subclasses.
 */
package view.layout;

import androidx.annotation.RestrictTo;

public interface Toggleable extends Expandable {
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    boolean onToggle(boolean p1);
}
