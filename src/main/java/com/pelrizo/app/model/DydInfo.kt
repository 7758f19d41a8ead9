package com.pelrizo.app.model

/**
 * Payload of "App/dyd"; no code reads its fields, so none are declared.
 */
class DydInfo
