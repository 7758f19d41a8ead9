package com.pelrizo.support.ad.gdt.d

/** Extra data of a "gt" slot: the token of a won bid. */
data class GdtExtra(val tk: String)
