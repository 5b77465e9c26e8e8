/*
 * Declares an empty class with no fields, members or supertype.
 */
package dana

class DanaPdfResponse
