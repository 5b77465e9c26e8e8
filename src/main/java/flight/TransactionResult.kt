package flight

class TransactionResult
