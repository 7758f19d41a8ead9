package com.pelrizo.a.model

/**
 * Entry of ListPIUploadModel.packageInfo; no code reads its fields, so none are declared.
 */
class PackageInfo
