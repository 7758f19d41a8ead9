package com.pelrizo.a.model

/**
 * Entry of ListPICheckModel.list; no code reads its fields, so none are declared.
 */
class PiCheckItem
