package ir.mimelin.android.data.model.api.auth

class PreRegisterResponse
