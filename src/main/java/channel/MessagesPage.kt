package channel

class MessagesPage
