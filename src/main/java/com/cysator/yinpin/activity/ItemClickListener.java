/*
 * Routes a row click to a screen or adapter handler, passing the target, the row's index and the
 * item captured when the listener was made. The second constructor fixes kind 1 for
 * LocalAudioAdapter rows, while the first takes the kind explicitly.
 */
package com.cysator.yinpin.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cysator.yinpin.adapter.LocalAudioAdapter;
import com.cysator.yinpin.adapter.VideoSpeedAdapter;
import com.cysator.yinpin.model.LocalMedia;
import com.cysator.yinpin.model.VideoSpeedBean;

// Forwards an item click to the handler picked by kind.
public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    /**
     * Holds a RecyclerView.Adapter for kind 0, a LocalMedia for kind 1 and a VideoSpeedBean for
     * any other kind.
     */
    public final Object item;
    public final int index;

    public ItemClickListener(Object target, int index, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.item = item;
    }

    public ItemClickListener(LocalAudioAdapter target, LocalMedia item, int index) {
        this.kind = 1;
        this.target = target;
        this.item = item;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        // The argument order differs between handlers: the index comes before the item for kind 0
        // and the default, but after it for kind 1.
        switch (this.kind) {
            case 0:
                VipActivity.onMenuItemClick((VipActivity) this.target, this.index, (RecyclerView.Adapter<?>) this.item, view);
                break;
            case 1:
                LocalAudioAdapter.onItemClick((LocalAudioAdapter) this.target, (LocalMedia) this.item, this.index, view);
                break;
            default:
                VideoSpeedAdapter.onItemClick((VideoSpeedAdapter) this.target, this.index, (VideoSpeedBean) this.item, view);
                break;
        }
    }
}
