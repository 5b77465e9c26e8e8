package user

class InputEvent
