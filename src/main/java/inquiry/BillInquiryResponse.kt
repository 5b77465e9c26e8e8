/*
 * Declares a class with no properties, parameters or body of its own.
 */
package inquiry

class BillInquiryResponse
