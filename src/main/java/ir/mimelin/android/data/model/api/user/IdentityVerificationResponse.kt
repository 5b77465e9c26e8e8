package ir.mimelin.android.data.model.api.user

class IdentityVerificationResponse
