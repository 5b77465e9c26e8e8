package dana

class DanaMehreDanaResponse
