/*
 * Defines a sealed state type whose loaded case carries location, vendor, item-count, chain, user
 * and screen values, all kept as strings.
 */
package app.analytics3

sealed class CrossSellState {
    /**
     * As a data class, its equality and copy cover all twelve fields, so states holding identical
     * strings compare equal.
     */
    data class CrossSellLoaded(
        val locationAddress: String,
        val locationLat: String,
        val locationLon: String,
        val locationCity: String,
        val locationArea: String,
        val locationCountry: String,
        val vendorId:String,
        val itemsNumber: String,
        val itemsPictureNumber: String,
        val chainId: String,
        val userId:String,
        val screenType:String,
    ) : CrossSellState()
}
