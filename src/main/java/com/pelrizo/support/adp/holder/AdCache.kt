package com.pelrizo.support.adp.holder

import com.pelrizo.support.ad.base.AdSlot
import com.pelrizo.support.ad.base.price.PriceEvaluator
import com.pelrizo.support.ad.base.wrapper.InterstitialAdWrapper

/** Loaded reward wrappers, per adn, each list highest price first; invalid ones are dropped on read. */
object AdCache {
    /**
     * A linked map keeps adns in insertion order, so allCache lists them that way and ties in
     * top() go to the earliest adn.
     */
    private val cache = linkedMapOf<String, MutableList<InterstitialAdWrapper<*, *>>>()

    /** Slot info of every cached reward ad, per adn. */
    val allCache: Map<String, List<AdSlot>>
        @Synchronized get() {
            prune()
            return cache.mapValues { (_, list) -> list.map { it.slot } }
        }

    /** True while at least one valid reward ad is cached. */
    val isCanShow: Boolean
        @Synchronized get() {
            prune()
            return cache.values.any { it.isNotEmpty() }
        }

    @Synchronized
    fun put(wrapper: InterstitialAdWrapper<*, *>) {
        val list = cache.getOrPut(wrapper.slot.adn) { mutableListOf() }
        list.add(wrapper)
        // Each adn's list is re-sorted on every put, so its head is always its highest-priced ad.
        list.sortByDescending { PriceEvaluator.toPrice(it.slot.price) }
    }

    /** The valid wrapper with the highest price over all adns, or null. */
    @Synchronized
    fun top(): InterstitialAdWrapper<*, *>? {
        prune()
        // Only list heads are compared. This works because put keeps each list sorted and prune's
        // removeAll keeps the order.
        return cache.values.mapNotNull { it.firstOrNull() }.maxByOrNull { PriceEvaluator.toPrice(it.slot.price) }
    }

    @Synchronized
    fun remove(wrapper: InterstitialAdWrapper<*, *>) {
        // Unlike removeAdn, this does not destroy the wrapper and leaves an empty list under the
        // adn.
        cache[wrapper.slot.adn]?.remove(wrapper)
    }

    /** Drops and destroys every cached ad of the given adns. */
    @Synchronized
    fun removeAdn(adns: Set<String>) {
        adns.forEach { adn -> cache.remove(adn)?.forEach { it.destroy() } }
    }

    private fun prune() {
        // Invalid wrappers are dropped without destroy(). Emptied adns stay as keys with empty
        // lists.
        cache.values.forEach { list -> list.removeAll { !it.isValid() } }
    }
}
