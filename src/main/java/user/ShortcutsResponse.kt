package user

class ShortcutsResponse
