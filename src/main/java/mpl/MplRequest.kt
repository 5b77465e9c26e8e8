package mpl

class MplRequest
