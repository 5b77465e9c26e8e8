package inquiry

class MobileInternetResponse
