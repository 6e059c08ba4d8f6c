package app.base.ui

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * &#064;Description : 基础ViewBinding viewholder
 */
open class BaseVbViewHolder<VB:ViewBinding>(val binding:VB):RecyclerView.ViewHolder(binding.root) {

}
