package com.pelrizo.a.model

/**
 * Entry of AppConfigModel.sn; no code reads its fields, so none are declared.
 */
class SnConfig
