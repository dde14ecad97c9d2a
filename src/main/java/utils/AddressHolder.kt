package utils

/**
 * The address id chosen for the current checkout; the cart sets it before opening the addresses
 * screen.
 */
object AddressHolder {
    var selectedAddressId: String? = null
}
