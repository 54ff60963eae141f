package app.network

import okhttp3.Interceptor
import okhttp3.Response

class UrlEqualsFixInterceptor : Interceptor {

    // Turns every percent-encoded "=" in the request URL back into a literal "="
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Case-sensitive match: "a%3Db" becomes "a=b", but lowercase "%3d" is left unchanged.
        val fixedUrl = request.url.toString().replace("%3D", "=", false)
        return chain.proceed(request.newBuilder().url(fixedUrl).build())
    }
}
