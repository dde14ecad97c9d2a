package app.view.inflation

class ViewCreateInterceptor : wc.d_2 {
    /**
     * Final link: builds the view itself and never proceeds down the chain.
     */
    override fun intercept(chain: wc.d_2.a_2): wc.c_2 {
        val request = chain.request()

        // Falls back to the requested name when no view could be created
        val view = request.c().onCreateView(request.e(), request.d(), request.b(), request.a())
        return wc.c_2(view, view?.javaClass?.name ?: request.d(), request.b(), request.a())
    }
}
