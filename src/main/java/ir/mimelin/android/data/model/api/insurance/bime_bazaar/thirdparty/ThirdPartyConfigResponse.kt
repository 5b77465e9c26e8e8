package ir.mimelin.android.data.model.api.insurance.bime_bazaar.thirdparty

class ThirdPartyConfigResponse
