package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

class FileUploadResponse
