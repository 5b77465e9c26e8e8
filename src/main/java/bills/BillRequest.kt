package bills

import app.withdrawal.ActionData

class BillRequest : ActionData()
