// Stand-in for the Fetch2 download SDK: a part of a download; this stand-in fetches each file in one
// piece and hands listeners no blocks.
package com.tonyodev.fetch2core

interface DownloadBlock
