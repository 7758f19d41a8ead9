// Stand-in for the Fetch2 download SDK: what to download (url) and where to write it (file path).
package com.tonyodev.fetch2

open class Request(val url: String, val file: String) {
    var priority: Priority = Priority.NORMAL
    /**
     * Ignored by this stub, which downloads on any network.
     */
    var networkType: NetworkType = NetworkType.ALL
}
