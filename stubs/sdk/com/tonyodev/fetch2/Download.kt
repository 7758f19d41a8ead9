// Stand-in for the Fetch2 download SDK: the state of one download as handed to listeners.
package com.tonyodev.fetch2

import android.net.Uri

interface Download {
    val url: String

    /** percent done, -1 while the size is unknown */
    val progress: Int

    /** the file being written */
    val fileUri: Uri
}
