// Stand-in for the Fetch2 download SDK: why a request or a download failed.
package com.tonyodev.fetch2

enum class Error {
    /** the url cannot be requested; answered to enqueue */
    INVALID_URL,
    /** the server answered with a status other than 2xx */
    REQUEST_NOT_SUCCESSFUL,
    /** the connection, the body or the file failed */
    IO_ERROR
}
