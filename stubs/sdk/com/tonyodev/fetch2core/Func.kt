// Stand-in for the Fetch2 download SDK: the answer of an enqueue call, run on the main looper.
package com.tonyodev.fetch2core

fun interface Func<R> {
    fun call(result: R)
}
