/*
 * The four public calls are statics for Java callers and all go through send, which builds an
 * OkHttp request, runs it on the IO dispatcher with the shared client and parses the reply body as
 * JSON. The base address is read from AuthTokenSource.appContext, which only the AuthTokenSource
 * constructor sets, so one must have been created before the first call.
 */
package api

import com.selmevan.stephanieskitchen.R
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import model.HttpClientHolder
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONException
import org.json.JSONObject

/**
 * The backend's REST calls: R.string.server_url + path, a JSON body, the bearer token. The reply
 * body is returned as a JSONObject whatever the status; null means no usable reply.
 */
object RecipeHttp {
    /**
     * Every request body is sent with this media type.
     */
    private val JSON_TYPE = MediaType.parse("application/json; charset=utf-8")

    @JvmStatic
    suspend fun get(path: String, token: String?): JSONObject? = send("GET", path, null, token)

    @JvmStatic
    suspend fun post(path: String, json: String, token: String?): JSONObject? = send("POST", path, json, token)

    @JvmStatic
    suspend fun put(path: String, json: String, token: String?): JSONObject? = send("PUT", path, json, token)

    @JvmStatic
    suspend fun delete(path: String, json: String, token: String?): JSONObject? = send("DELETE", path, json, token)

    private suspend fun send(method: String, path: String, json: String?, token: String?): JSONObject? =
        withContext(Dispatchers.IO) {
            val base = AuthTokenSource.appContext.getString(R.string.server_url)
            val builder = Request.Builder().url(base + path)
                .method(method, if (json != null) RequestBody.create(JSON_TYPE, json) else null)
            // Without a token the request goes out with no Authorization header at all.
            if (token != null) builder.header("Authorization", "Bearer $token")
            try {
                // use closes the response even when parsing the body throws.
                HttpClientHolder.client.newCall(builder.build()).execute().use { response ->
                    JSONObject(response.body()!!.string())
                }
            } catch (e: IOException) {
                // Network failures and bodies that are not a JSON object both end as null, so
                // callers can't tell them apart.
                null
            } catch (e: JSONException) {
                null
            }
        }
}
