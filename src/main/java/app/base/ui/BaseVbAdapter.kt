/*
 * RecyclerView adapter base that keeps its own mutable item list, counts rows from it, and edits
 * it with matching insert or full-change notifications rather than through ListAdapter's
 * submitList.
 */
package app.base.ui

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * &#064;Description : 基础ViewBinding adapter
 */
abstract class BaseVbAdapter<VH : RecyclerView.ViewHolder,T>(datas:MutableList<T>,
                                                              diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T,VH>(diffCallback) {

    /**
     * The no-argument form starts with an empty list and treats two items as the same, and
     * unchanged, only when they are equal.
     */
    constructor() :this(arrayListOf(),object : DiffUtil.ItemCallback<T>(){
        override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean {
            return oldItem == newItem
        }

    })
    val items = datas

    override fun getItemCount(): Int = items.size

    fun add(item:T,position: Int = -1) {
        if (position < 0) {
            items.add(item)
            // The default position of -1 appends, so the new item's index is size - 1.
            notifyItemInserted(items.size - 1)
        } else {
            items.add(position,item)
            notifyItemInserted(position)
        }
    }

    fun addItems(list: List<T>?,top:Boolean) {
        list?.let {
            var start = 0
            if (top) {
                items.addAll(0,list)
            } else {
                items.addAll(list)
                // Appending 3 items to 5 gives size 8, so start = 5 and rows 5..7 are announced; a
                // top insert starts at 0, and a null list changes nothing.
                start = items.size - list.size
            }
            notifyItemRangeInserted(start,list.size)
        }
    }

    fun setItems(newDatas:List<T>) {
        items.clear()
        items.addAll(newDatas)
        notifyDataSetChanged()
    }
}
