/*
 * Subclass of selection.InsuranceOption that declares no members of its own.
 */
package app.insurance.model

import selection.InsuranceOption

class EmptyInsuranceItem : InsuranceOption()
