/*
 * Callbacks the 3-D Secure presenter uses to update its screen.
 */
package app.secure3d

interface Secure3dView {
    fun showSuccessMessage()
    fun returnBack()
    fun showLoadingProgress()
    fun showErrorMessage(msg: String)
}
