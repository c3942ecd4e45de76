/*
 * LocalAudioAdapter calls it after each accepted toggle, passing the tapped row's holder.
 */
package listener;

import view.layout.LayoutHolder;

public interface PickListener {
    void onAudioPicked(LayoutHolder holder);
}
