package channel

class ChannelsRequest
