package variations

import fwfd.com.fwfsdk.model.db.FWFResult

/**
 * Compares the result's variation text with the given name, ignoring case.
 */
infix fun FWFResult.matchesVariation(variation: String): Boolean {
    return this.variation.toString().equals(variation, ignoreCase = true)
}
