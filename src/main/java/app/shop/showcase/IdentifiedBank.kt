package app.shop.showcase

/**
 * The row type of bankDiff. Nothing in the tree builds such rows or reads their fields, so it has
 * no members.
 */
class IdentifiedBank
