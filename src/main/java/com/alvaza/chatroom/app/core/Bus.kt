/*
 * Maps event-type strings to callback blocks for the whole process. A lifecycle owner registers a
 * block, and dispatch hands one value to each block under that type in registration order. Every
 * registration removes itself once its owner is destroyed.
 */
package com.alvaza.chatroom.app.core

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

object Bus {

    data class BusEntry<R>(val eventType: String, val block: (Any) -> R)

    private val listeners = mutableMapOf<String, MutableList<BusEntry<*>>>()

    fun dispatch(eventType: String, params: Any) {
        /**
         * An unknown type does nothing. Params arrives as Any, so each block must check its type
         * itself.
         */
        listeners[eventType]?.forEach { it.block(params) }
    }

    fun <R> registerEventType(owner: LifecycleOwner, eventType: String, block: (Any) -> R) {
        var list = listeners[eventType]
        if (list == null) {
            list = mutableListOf()
            listeners[eventType] = list
        }
        val entry = BusEntry(eventType, block)
        list.add(entry)
        // Drop the entry once the owner is destroyed
        owner.lifecycle.addObserver(object : LifecycleEventObserver{
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    owner.lifecycle.removeObserver(this)
                    listeners[eventType]?.remove(entry)
                }
            }
        })
    }
}
