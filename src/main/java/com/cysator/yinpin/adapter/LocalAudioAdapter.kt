/*
 * Builds each row in code, a checkbox with the name and the duration text. ItemClickListener
 * routes a row tap to onItemClick, which toggles the file's flag and keeps selected in tap order.
 * Once max files are picked, new picks are refused, but picked ones can still be dropped.
 * PickListener hears each accepted toggle with the row's holder.
 */
package com.cysator.yinpin.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.cysator.yinpin.activity.ItemClickListener
import com.cysator.yinpin.model.LocalMedia
import listener.PickListener
import view.layout.LayoutHolder

/** m:ss of a time in ms. */
fun clock(ms: Long) = "%d:%02d".format(ms / 60000, ms / 1000 % 60)

/** The audio files to pick from; a click selects or drops one, up to max. */
class LocalAudioAdapter(val items: List<LocalMedia>, val max: Int, private val listener: PickListener) :
    RecyclerView.Adapter<LocalAudioAdapter.Holder>() {
    /** The picked files, in the order they were tapped. */
    val selected = ArrayList<LocalMedia>()

    class Holder(private val row: LinearLayout) : RecyclerView.ViewHolder(row), LayoutHolder {
        override fun getLayout() = row
        // The child indexes follow the order of addView in onCreateViewHolder, so the checkbox
        // must be added first and the time second.
        val name = row.getChildAt(0) as CheckBox
        val time = row.getChildAt(1) as TextView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LinearLayout(parent.context).apply {
        // Not clickable, so a tap falls through to the row's own listener; zero width with weight
        // 1 fills the space left by the time.
        addView(CheckBox(context).apply { isClickable = false }, LinearLayout.LayoutParams(0, -2, 1f))
        addView(TextView(context))
        setPadding(0, 24, 0, 24)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val media = items[position]
        holder.name.text = media.name
        holder.name.isChecked = media.selected
        // For example, 125000 ms gives 125000 / 60000 = 2 minutes and 125 % 60 = 5 seconds, shown
        // as 2:05.
        holder.time.text = clock(media.duration)
        // onItemClick gets only the clicked view, so the holder is kept in its tag to reach the
        // checkbox.
        holder.itemView.tag = holder
        holder.itemView.setOnClickListener(ItemClickListener(this, media, position))
    }

    override fun getItemCount() = items.size

    companion object {
        @JvmStatic fun onItemClick(adapter: LocalAudioAdapter, media: LocalMedia, index: Int, view: View) {
            // With max 3 and three picked, tapping a fourth only shows the toast; tapping one of
            // the three still drops it.
            if (!media.selected && adapter.selected.size >= adapter.max) return ToastUtils.showShort("最多选择${adapter.max}个")
            media.selected = !media.selected
            if (media.selected) adapter.selected += media else adapter.selected -= media
            val holder = view.tag as Holder
            holder.name.isChecked = media.selected
            adapter.listener.onAudioPicked(holder)
        }
    }
}
