package bills

import app.withdrawal.ActionData

class BillInfoRequest : ActionData()
