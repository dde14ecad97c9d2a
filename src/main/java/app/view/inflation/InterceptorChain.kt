/*
 * Passes a request along a list of interceptors by index. Calling a invokes the interceptor at the
 * current index with a chain moved on by one, and throws once the list is used up.
 */
package app.view.inflation

class InterceptorChain(private val interceptors: List<wc.d_2>, private val index: Int, request: wc.b_2) : wc.d_2.a_2 {
    private val request: wc.b_2 = request

    override fun a(request: wc.b_2): wc.c_2 {
        if (index >= interceptors.size) throw AssertionError("no interceptors added to the chain")
        val next = InterceptorChain(interceptors, index + 1, request = request)
        return interceptors[index].intercept(next)
    }

    override fun request(): wc.b_2 = this.request
}
