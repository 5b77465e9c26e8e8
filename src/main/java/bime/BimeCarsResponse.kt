/*
 * An empty class with no fields; it carries no data.
 */
package bime

class BimeCarsResponse
