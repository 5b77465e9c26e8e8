/*
 * An empty class with no members, fields or behaviour.
 */
package app.withdrawal

class QueueCallback
