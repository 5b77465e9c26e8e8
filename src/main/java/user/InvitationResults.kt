package user

class InvitationResults
