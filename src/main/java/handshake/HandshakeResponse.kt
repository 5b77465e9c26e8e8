package handshake

class HandshakeResponse
