/*
 * Each row is a padded TextView showing the speed. ItemClickListener routes a tap to onItemClick,
 * which leaves only that bean selected. It then rebinds every row so the gray background moves,
 * and passes the speed to onPick.
 */
package com.cysator.yinpin.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cysator.yinpin.activity.ItemClickListener
import com.cysator.yinpin.model.VideoSpeedBean

/** The speed presets in a row; a click selects one and hands its speed on. */
class VideoSpeedAdapter(private val items: List<VideoSpeedBean>, private val onPick: (Float) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(40, 20, 40, 20) }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val bean = items[position]
        (holder.itemView as TextView).apply {
            // Float text keeps a decimal, so 1.5f shows 1.5x and 2f shows 2.0x.
            text = "${bean.speed}x"
            setBackgroundColor(if (bean.selected) Color.LTGRAY else Color.TRANSPARENT)
            setOnClickListener(ItemClickListener(this@VideoSpeedAdapter, position, bean, 2))
        }
    }

    override fun getItemCount() = items.size

    companion object {
        @JvmStatic fun onItemClick(adapter: VideoSpeedAdapter, index: Int, bean: VideoSpeedBean, view: View) {
            // Compares by identity, so only the tapped instance is selected even when two beans
            // share a speed.
            adapter.items.forEach { it.selected = it === bean }
            adapter.notifyDataSetChanged()
            adapter.onPick(bean.speed)
        }
    }
}
