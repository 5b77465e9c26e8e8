package user

class ProfitModels
