// Stand-in for the Fetch2 download SDK: networks a request may use; this stand-in downloads on any.
package com.tonyodev.fetch2

enum class NetworkType {
    ALL
}
