package billing

import java.io.Serializable

class BillPaymentInfo : Serializable
