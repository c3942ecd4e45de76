/*
 * TimePickerDialog reports the picker's value here, an index into its labels.
 */
package picker;

public interface IndexPickListener {
    void onIndexPicked(int selectedIndex);
}
