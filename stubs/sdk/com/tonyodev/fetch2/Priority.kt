// Stand-in for the Fetch2 download SDK: queued requests of higher priority start first.
package com.tonyodev.fetch2

enum class Priority {
    NORMAL,
    HIGH
}
