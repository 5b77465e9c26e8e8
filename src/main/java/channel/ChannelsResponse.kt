package channel

class ChannelsResponse
