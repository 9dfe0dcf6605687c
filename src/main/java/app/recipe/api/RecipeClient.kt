/*
 * Wraps the recipe backend's HTTP API and adds a few view helpers that draw ratings and costs and
 * build dialogs around those calls. Each suspend method follows one path. It fetches the auth
 * token from AuthTokenSource on the held context, serializes any request body with Gson and calls
 * RecipeHttp. It then reads the JSONObject reply, treating a null reply or a false success flag as
 * failure and returning a fallback such as false, 0, null, an empty list or a zeroed object.
 * submitRating and setupSpinner reach the suspend methods through runBlocking on the caller's
 * thread, and the context given at construction is the only state an instance keeps.
 */
package app.recipe.api

import widgets.DropdownAdapter
import android.app.AlertDialog
import android.content.Context
import android.net.Uri
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import api.AddRecipeToRequest
import api.AuthTokenSource
import model.CalendarEntry
import api.CalendarEntryRequest
import api.CalendarIdRequest
import models.GroceryItem
import models.GroceryList
import api.GroceryListCreateRequest
import api.GroceryListIdRequest
import models.GroceryListItem
import api.IdNameEntry
import api.IdNameEntryStore
import model.IngredientItem
import model.LoadingDialog
import api.RatingRequest
import model.RecipeData
import model.User
import api.RecipeHttp
import api.RecipeList
import model.RecipeShare
import model.TagItem
import api.TogglePurchasedRequest
import callbacks.CalendarRefresher
import androidx.core.content.ContextCompat

import com.selmevan.stephanieskitchen.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException
import ui.DialogClickListener
import ui.FunctionReferenceAdapter
import ui.GroceryListDeleteListener
import ui.ItemSelectionListener
import ui.RecipeNameDialogListener
import ui.SearchParams
import ui.StarClickListener

/**
 * The network calls hand context to AuthTokenSource, and the view helpers use it for strings,
 * colors, dialogs and the rated-recipe store.
 */
class RecipeClient(@JvmField val context: Context) {

    // Kind 1 keeps the application context, every other kind keeps the given context.
    constructor(context: Context, kind: Int) : this(if (kind == 1) context.applicationContext else context)

    companion object {
        @JvmStatic
        fun showNewListDialog(client: RecipeClient, recipeId: Int, additionalAction: CalendarRefresher?) {
            // Static helper, so the dialog is built on the given client's context. The positive
            // button's listener receives the input field, the client, the refresher and the recipeId.
            val c = client.context
            val alert = AlertDialog.Builder(c)
            alert.setTitle(c.getString(R.string.new_list_name))
            val input = EditText(c)
            input.inputType = InputType.TYPE_CLASS_TEXT
            alert.setView(input)
            alert.setPositiveButton(c.getString(R.string.ok), RecipeNameDialogListener(input, client, additionalAction, recipeId))
            alert.setNegativeButton(c.getString(R.string.cancel), DialogClickListener(1))
            alert.show()
        }

        // Builds the JSON body shared by create and update, leaving out any field that is null,
        // empty or, for the two numbers, zero. For example, name Soup, preheat 350, cost 0 and one
        // tag with id 3 give {name: Soup, preheat_temperature: 350, tags: [{tag_id: 3}]}, and
        // relative_cost is absent because 0 counts as unset.
        @JvmStatic
        fun buildRecipeParams(
            name: String?, directions: String?, preheat: Int?, relativeCost: Int?,
            ingredients: ArrayList<IngredientItem>?, tags: ArrayList<TagItem>?, picture: String?
        ): HashMap<String, Any?> {
            val params = HashMap<String, Any?>()
            if (!name.isNullOrEmpty()) params["name"] = name
            if (!directions.isNullOrEmpty()) params["directions"] = directions
            if (preheat != null && preheat != 0) params["preheat_temperature"] = preheat
            if (relativeCost != null && relativeCost != 0) params["relative_cost"] = relativeCost
            // Each ingredient becomes a map of its amount and its name; no ingredient id is sent.
            if (ingredients != null && ingredients.size > 0) {
                val ingList = ArrayList<HashMap<String, Any?>>()
                ingredients.forEach { ing ->
                    val m = HashMap<String, Any?>()
                    m["amount"] = ing.amount
                    m["ingredient"] = ing.name
                    ingList.add(m)
                }
                params["ingredients"] = ingList
            }
            // Tags are sent by id only, so the TagItem name never reaches the request.
            if (tags != null && tags.size > 0) {
                val tagList = ArrayList<HashMap<String, Any?>>()
                tags.forEach { tag ->
                    val m = HashMap<String, Any?>()
                    m["tag_id"] = tag.id
                    tagList.add(m)
                }
                params["tags"] = tagList
            }
            if (!picture.isNullOrEmpty()) params["picture"] = picture
            return params
        }
    }

    /**
     * Sends the same body as createRecipe, plus recipe_id, as a PUT; the result is the reply's
     * success flag, or false when RecipeHttp returns null.
     */
    suspend fun updateRecipe(
        recipeId: Int,
        name: String?,
        directions: String?,
        preheat: Int?,
        relativeCost: Int?,
        ingredients: ArrayList<IngredientItem>?,
        tags: ArrayList<TagItem>?,
        picture: String?
    ): Boolean {
        val token = AuthTokenSource(context).getToken()
        val params = buildRecipeParams(name, directions, preheat, relativeCost, ingredients, tags, picture)
        // The id is added after the builder runs, because buildRecipeParams itself never includes
        // an id.
        params["recipe_id"] = recipeId
        val json = Gson().toJson(params)
        val response = RecipeHttp.put("/recipe", json, token)
        return response?.getBoolean("success") ?: false
    }

    suspend fun addRecipeTo(recipeId: Int, groceryListId: Int): Boolean {
        val token = AuthTokenSource(context).getToken()
        val json = Gson().toJson(AddRecipeToRequest(recipeId, groceryListId))
        val response = RecipeHttp.put("/add-recipe-to", json, token)
        return response?.getBoolean("success") ?: false
    }

    /**
     * POSTs the body and, on success, reads the new id from data.recipe.recipe_id; 0 stands for
     * failure, and saveRecipe relies on that.
     */
    suspend fun createRecipe(
        name: String?,
        directions: String?,
        preheat: Int?,
        relativeCost: Int?,
        ingredients: ArrayList<IngredientItem>?,
        tags: ArrayList<TagItem>?,
        picture: String?
    ): Int {
        val token = AuthTokenSource(context).getToken()
        val params = buildRecipeParams(name, directions, preheat, relativeCost, ingredients, tags, picture)
        val json = Gson().toJson(params)
        val response = RecipeHttp.post("/recipe", json, token)
        if (response?.getBoolean("success") == true) {
            return response.getJSONObject("data").getJSONObject("recipe").getInt("recipe_id")
        }
        return 0
    }

    /**
     * Creates the recipe when recipeId is 0, otherwise updates that recipe. Returns the saved
     * recipe's id, or null when the call fails.
     */
    suspend fun saveRecipe(
        recipeId: Int, name: String?, directions: String?, preheat: Int?, relativeCost: Int?,
        ingredients: ArrayList<IngredientItem>?, tags: ArrayList<TagItem>?, picture: String?
    ): SavedRecipe? {
        // Example: recipeId 0 goes to createRecipe and yields the new id or 0. Recipe 42 runs
        // updateRecipe and yields 42 on success or 0 on failure, and any 0 then becomes null
        // below.
        val savedId = if (recipeId == 0) {
            createRecipe(name, directions, preheat, relativeCost, ingredients, tags, picture)
        } else if (updateRecipe(recipeId, name, directions, preheat, relativeCost, ingredients, tags, picture)) {
            recipeId
        } else 0
        return if (savedId > 0) SavedRecipe(savedId) else null
    }

    /**
     * The list id travels in a DELETE body rather than in the query string; the result is the
     * success flag.
     */
    suspend fun deleteGroceryList(groceryListId: Int): Boolean {
        val token = AuthTokenSource(context).getToken()
        val json = Gson().toJson(GroceryListIdRequest(groceryListId))
        val response = RecipeHttp.delete("/grocery-list", json, token)
        return response?.getBoolean("success") ?: false
    }

    /**
     * Same shape as deleteGroceryList, but the body is a plain map that holds recipe_id.
     */
    suspend fun deleteRecipe(id: Int): Boolean {
        val token = AuthTokenSource(context).getToken()
        val params = HashMap<String, Any?>()
        params["recipe_id"] = id
        val json = Gson().toJson(params)
        val response = RecipeHttp.delete("/recipe", json, token)
        return response?.getBoolean("success") ?: false
    }

    /**
     * Gson serializes the whole GroceryList object, so the PUT body carries whatever fields that
     * class declares.
     */
    suspend fun saveGroceryList(list: GroceryList): Boolean {
        val token = AuthTokenSource(context).getToken()
        val json = Gson().toJson(list)
        val response = RecipeHttp.put("/grocery-list", json, token)
        return response?.getBoolean("success") ?: false
    }

    /**
     * start and end are put into the query exactly as given, so the caller formats them. A failed
     * call or a missing calendar_entries array gives an empty list.
     */
    suspend fun getCalendarEntries(start: String, end: String): ArrayList<CalendarEntry> {
        val token = AuthTokenSource(context).getToken()
        val response = RecipeHttp.get("/calendar?start=$start&end=$end", token)
        val entries = ArrayList<CalendarEntry>()
        if (response?.getBoolean("success") == true) {
            val data = response.getJSONObject("data")
            val arr = try { data.getJSONArray("calendar_entries") } catch (_: JSONException) { JSONArray() }
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                // Entries lacking recipe_id get 0, the same value addCalendarEntry turns into null
                // when sending.
                val recipeId = try { obj.getInt("recipe_id") } catch (_: JSONException) { 0 }
                // The date must be yyyy-MM-dd, or LocalDate.parse throws out of this call; id,
                // recipe and entry are required, and a missing one throws JSONException.
                entries.add(CalendarEntry(obj.getInt("id"), LocalDate.parse(obj.getString("date"), DateTimeFormatter.ofPattern("yyyy-MM-dd")), recipeId, obj.getString("recipe"), obj.getString("entry")))
            }
        }
        return entries
    }

    /**
     * On failure this returns a placeholder GroceryList whose id is 0, whose strings are empty and
     * whose item list is empty.
     */
    suspend fun getGroceryList(id: Int): GroceryList {
        val token = AuthTokenSource(context).getToken()
        val response = RecipeHttp.get("/grocery-list?id=$id", token)
        if (response?.getBoolean("success") == true) {
            val obj = response.getJSONObject("data").getJSONObject("groceryList")
            val itemsArr = try { obj.getJSONArray("items") } catch (_: JSONException) { JSONArray() }
            val items = ArrayList<GroceryListItem>()
            for (i in 0 until itemsArr.length()) {
                val item = itemsArr.getJSONObject(i)
                // A missing recipe_id becomes 0, but recipe_name, purchased and order are still
                // required on every item.
                val recipeId = try { item.getInt("recipe_id") } catch (_: JSONException) { 0 }
                items.add(GroceryListItem(item.getInt("id"), item.getString("amount"), item.getString("item"), recipeId, item.getString("recipe_name"), item.getBoolean("purchased"), item.getInt("order")))
            }
            // purchased_count and item_count are taken from the server as sent, not counted from
            // the parsed items.
            return GroceryList(obj.getInt("id"), obj.getString("name"), obj.getString("date_inserted"), obj.getString("shared_by"), items, obj.getInt("purchased_count"), obj.getInt("item_count"))
        }
        return GroceryList(0, "", "", "", ArrayList(), 0, 0)
    }

    /**
     * Returns summary rows without items, which setupSpinner uses for its entries; a failed call
     * gives an empty list.
     */
    suspend fun getGroceryLists(): ArrayList<GroceryItem> {
        val token = AuthTokenSource(context).getToken()
        val response = RecipeHttp.get("/grocery-lists", token)
        val items = ArrayList<GroceryItem>()
        if (response?.getBoolean("success") == true) {
            val data = response.getJSONObject("data")
            val arr = try { data.getJSONArray("groceryLists") } catch (_: JSONException) { JSONArray() }
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                items.add(GroceryItem(obj.getInt("id"), obj.getString("name"), obj.getString("date_inserted"), obj.getString("shared_by"), obj.getInt("purchased_count"), obj.getInt("item_count")))
            }
        }
        return items
    }

    /**
     * Tags are reduced to their names, while ingredients keep id, name and amount. A failed call
     * returns a RecipeData with id 0, empty strings and empty lists.
     */
    suspend fun getRecipe(id: Int): RecipeData {
        val token = AuthTokenSource(context).getToken()
        val response = RecipeHttp.get("/recipe?id=$id", token)
        if (response?.getBoolean("success") == true) {
            val r = response.getJSONObject("data").getJSONObject("recipe")
            val tags = ArrayList<String>()
            val tagsArr = try { r.getJSONArray("tags") } catch (_: JSONException) { JSONArray() }
            for (j in 0 until tagsArr.length()) tags.add(tagsArr.getJSONObject(j).getString("name"))
            val ingredients = ArrayList<IngredientItem>()
            val ingsArr = try { r.getJSONArray("ingredients") } catch (_: JSONException) { JSONArray() }
            for (j in 0 until ingsArr.length()) {
                val ing = ingsArr.getJSONObject(j)
                ingredients.add(IngredientItem(ing.getInt("ingredient_id"), ing.getString("ingredient"), ing.getString("amount")))
            }
            // These three fields fall back to 0 when absent or null in the reply; every other
            // field is required, and a missing one throws JSONException.
            val preheatTemp = try { r.getInt("preheat_temperature") } catch (_: JSONException) { 0 }
            val rating = try { r.getDouble("rating") } catch (_: JSONException) { 0.0 }
            val relativeCost = try { r.getInt("relative_cost") } catch (_: JSONException) { 0 }
            return RecipeData(r.getInt("recipe_id"), r.getString("name"), r.getString("directions"), preheatTemp, r.getString("date_inserted"), r.getString("picture"), r.getString("thumbnail"), r.getInt("user_id"), r.getString("user"), rating, r.getInt("count_raters"), relativeCost, tags, ingredients)
        }
        return RecipeData(0, "", "", 0, "", "", "", 0, "", 0.0, 0, 0, ArrayList(), ArrayList())
    }

    /**
     * Only a query string is built: a Uri.Builder with no scheme or path renders as
     * ?key=value&..., which is appended to /recipes. Each relative cost and tag id becomes its own
     * repeated parameter, so costs [1, 3] and tag 7 give relative_cost=1&relative_cost=3&tag_id=7.
     * Blank strings and rating 0 are left out, and page defaults to 1.
     */
    suspend fun getRecipes(params: SearchParams?, page: Int?): RecipeList {
        val token = AuthTokenSource(context).getToken()
        val builder = Uri.Builder()
        if (params != null) {
            if (params.search != "") builder.appendQueryParameter("search", params.search)
            if (params.searchType != "") builder.appendQueryParameter("search_type", params.searchType)
            if (params.rating != 0) builder.appendQueryParameter("rating", params.rating.toString())
            if (params.relativeCosts.isNotEmpty()) params.relativeCosts.forEach { builder.appendQueryParameter("relative_cost", it.toString()) }
            if (params.tagIds.isNotEmpty()) params.tagIds.forEach { builder.appendQueryParameter("tag_id", it.toString()) }
            if (params.sort != "") builder.appendQueryParameter("sort", params.sort)
        }
        builder.appendQueryParameter("page", page?.toString() ?: "1")
        val response = RecipeHttp.get("/recipes${builder.build()}", token)
        if (response?.getBoolean("success") == true) {
            val data = response.getJSONObject("data").getJSONObject("recipes")
            // count comes from the server and is returned as is next to the parsed rows; here it
            // only sets the list's initial capacity.
            val count = data.getInt("count")
            val arr = try { data.getJSONArray("recipes") } catch (_: JSONException) { JSONArray() }
            val recipes = ArrayList<IdNameEntry>(count)
            for (j in 0 until arr.length()) {
                val item = arr.getJSONObject(j)
                val rating = try { item.getDouble("rating") } catch (_: JSONException) { 0.0 }
                val relativeCost = try { item.getInt("relative_cost") } catch (_: JSONException) { 0 }
                recipes.add(IdNameEntry(item.getInt("recipe_id"), item.getString("name"), item.getString("date_inserted"), item.getString("thumbnail"), rating, item.getInt("count_raters"), relativeCost))
            }
            return RecipeList(recipes, count)
        }
        return RecipeList(ArrayList(), 0)
    }

    /**
     * Each user comes with a complete flag read as a boolean; a failed call or a missing users
     * array gives an empty list.
     */
    suspend fun getSharingUsers(): ArrayList<RecipeShare> {
        val token = AuthTokenSource(context).getToken()
        val response = RecipeHttp.get("/sharing", token)
        val users = ArrayList<RecipeShare>()
        if (response?.getBoolean("success") == true) {
            val data = response.getJSONObject("data")
            val arr = try { data.getJSONArray("users") } catch (_: JSONException) { JSONArray() }
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                users.add(RecipeShare(obj.getInt("user_id"), obj.getString("name"), obj.getBoolean("complete")))
            }
        }
        return users
    }

    suspend fun login(username: String, password: String): Pair<String, User>? {
        // The currently stored token is sent even for login, and the reply's new token is handed
        // back to the caller rather than saved here.
        val token = AuthTokenSource(context).getToken()
        val params = HashMap<String, Any?>()
        params["username"] = username
        params["password"] = password
        val json = Gson().toJson(params)
        val response = RecipeHttp.post("/login", json, token)
        // The new token and the logged-in user, or null when the login was refused.
        if (response?.getBoolean("success") == true) {
            val data = response.getJSONObject("data")
            val u = data.getJSONObject("user")
            return Pair(data.getString("token"), User(u.getInt("id"), u.getString("username"), u.getString("name"), u.getBoolean("admin")))
        }
        return null
    }

    /**
     * Returns only the success flag; nothing in the reply's data is read.
     */
    suspend fun createAccount(name: String, email: String, password: String): Boolean {
        val token = AuthTokenSource(context).getToken()
        val params = HashMap<String, Any?>()
        params["name"] = name
        params["email"] = email
        params["password"] = password
        val json = Gson().toJson(params)
        val response = RecipeHttp.post("/user", json, token)
        return response?.getBoolean("success") ?: false
    }

    suspend fun resetPassword(email: String): Boolean {
        val token = AuthTokenSource(context).getToken()
        val params = HashMap<String, Any?>()
        params["email"] = email
        val json = Gson().toJson(params)
        val response = RecipeHttp.post("/reset-password", json, token)
        return response?.getBoolean("success") ?: false
    }

    /**
     * The password check is a POST whose success flag is the whole answer, so false also covers a
     * request that failed outright.
     */
    suspend fun verifyPassword(password: String): Boolean {
        val token = AuthTokenSource(context).getToken()
        val params = HashMap<String, Any?>()
        params["password"] = password
        val json = Gson().toJson(params)
        val response = RecipeHttp.post("/verify-password", json, token)
        return response?.getBoolean("success") ?: false
    }

    suspend fun updateAccount(name: String, password: String?): Boolean {
        val token = AuthTokenSource(context).getToken()
        val params = HashMap<String, Any?>()
        params["name"] = name
        // Without a password key the backend keeps the current one.
        if (password != null) params["password"] = password
        val json = Gson().toJson(params)
        val response = RecipeHttp.put("/user", json, token)
        return response?.getBoolean("success") ?: false
    }

    suspend fun getTags(): ArrayList<TagItem> {
        val token = AuthTokenSource(context).getToken()
        val response = RecipeHttp.get("/tags", token)
        val tags = ArrayList<TagItem>()
        if (response?.getBoolean("success") == true) {
            // Unlike the other list readers, the tags array is read without a fallback, so a
            // success reply that lacks it throws JSONException to the caller.
            val arr = response.getJSONObject("data").getJSONArray("tags")
            for (i in 0 until arr.length()) {
                val obj = arr.getJSONObject(i)
                val tagId = obj.getInt("id")
                tags.add(TagItem(obj.getString("name"), tagId))
            }
        }
        return tags
    }

    /**
     * All four icons are first reset to gray cost glyphs, so a view that showed a higher level
     * earlier drops it.
     */
    fun showCost(cost1: ImageView, cost2: ImageView, cost3: ImageView, cost4: ImageView, costLevel: Int) {
        val darkGray = ContextCompat.getColor(context, R.color.dark_gray)
        val yellow = ContextCompat.getColor(context, R.color.gold)
        cost1.setImageResource(R.drawable.ic_cost)
        cost1.setColorFilter(darkGray)
        cost2.setImageResource(R.drawable.ic_cost)
        cost2.setColorFilter(darkGray)
        cost3.setImageResource(R.drawable.ic_cost)
        cost3.setColorFilter(darkGray)
        cost4.setImageResource(R.drawable.ic_cost)
        cost4.setColorFilter(darkGray)
        // Gray is applied first, then the first costLevel icons turn yellow. Values of 0 or below leave
        // all four gray.
        if (costLevel >= 1) cost1.setColorFilter(yellow)
        if (costLevel >= 2) cost2.setColorFilter(yellow)
        if (costLevel >= 3) cost3.setColorFilter(yellow)
        // The fourth icon turns yellow only when costLevel is exactly 4.
        if (costLevel == 4) cost4.setColorFilter(yellow)
    }

    /**
     * All five stars are reset to gray full stars, then colored by rating. Whole points give
     * orange full stars, and any fraction past a whole number adds one orange half star.
     */
    fun showRating(stars1: ImageView, stars2: ImageView, stars3: ImageView, stars4: ImageView, stars5: ImageView, rating: Double) {
        val star = R.drawable.ic_star
        val darkGray = ContextCompat.getColor(context, R.color.dark_gray)
        val orange = ContextCompat.getColor(context, R.color.orange)
        stars1.setImageResource(star); stars1.setColorFilter(darkGray)
        stars2.setImageResource(star); stars2.setColorFilter(darkGray)
        stars3.setImageResource(star); stars3.setColorFilter(darkGray)
        stars4.setImageResource(star); stars4.setColorFilter(darkGray)
        stars5.setImageResource(star); stars5.setColorFilter(darkGray)
        if (rating <= 0.0) return
        // For 2.5, stars 1 and 2 turn orange and star 3 becomes a half star. For 2.0, only stars 1
        // and 2 turn orange. For 0.4, star 1 becomes a half star, and ratings of 5.0 or more fill
        // all five.
        when {
            rating < 1.0 -> { stars1.setImageResource(R.drawable.ic_star_half); stars1.setColorFilter(orange) }
            rating < 2.0 -> { stars1.setColorFilter(orange); if (rating > 1.0) { stars2.setImageResource(R.drawable.ic_star_half); stars2.setColorFilter(orange) } }
            rating < 3.0 -> { stars1.setColorFilter(orange); stars2.setColorFilter(orange); if (rating > 2.0) { stars3.setImageResource(R.drawable.ic_star_half); stars3.setColorFilter(orange) } }
            rating < 4.0 -> { stars1.setColorFilter(orange); stars2.setColorFilter(orange); stars3.setColorFilter(orange); if (rating > 3.0) { stars4.setImageResource(R.drawable.ic_star_half); stars4.setColorFilter(orange) } }
            rating < 5.0 -> { stars1.setColorFilter(orange); stars2.setColorFilter(orange); stars3.setColorFilter(orange); stars4.setColorFilter(orange); if (rating > 4.0) { stars5.setImageResource(R.drawable.ic_star_half); stars5.setColorFilter(orange) } }
            else -> { stars1.setColorFilter(orange); stars2.setColorFilter(orange); stars3.setColorFilter(orange); stars4.setColorFilter(orange); stars5.setColorFilter(orange) }
        }
    }

    /**
     * Each star gets its own StarClickListener holding this client, all five views and recipeId;
     * the listeners differ only in the last argument, 0 to 4.
     */
    fun bindRatingStars(stars1: ImageView, stars2: ImageView, stars3: ImageView, stars4: ImageView, stars5: ImageView, recipeId: Int) {
        stars1.setOnClickListener(StarClickListener(this, stars1, stars2, stars3, stars4, stars5, recipeId, 0))
        stars2.setOnClickListener(StarClickListener(this, stars1, stars2, stars3, stars4, stars5, recipeId, 1))
        stars3.setOnClickListener(StarClickListener(this, stars1, stars2, stars3, stars4, stars5, recipeId, 2))
        stars4.setOnClickListener(StarClickListener(this, stars1, stars2, stars3, stars4, stars5, recipeId, 3))
        stars5.setOnClickListener(StarClickListener(this, stars1, stars2, stars3, stars4, stars5, recipeId, 4))
    }

    /**
     * The title joins the prompt, the list name and a question mark; the delete button's listener
     * gets this client, the list and onDeleted.
     */
    fun showDeleteDialog(groceryList: GroceryItem, onDeleted: FunctionReferenceAdapter) {
        val c = context
        val alert = AlertDialog.Builder(c)
        alert.setTitle(c.getString(R.string.delete_grocery_list_question) + " " + groceryList.name + "?")
        alert.setPositiveButton(c.getString(R.string.delete), GroceryListDeleteListener(this, groceryList, onDeleted))
        alert.setNegativeButton(c.getString(R.string.cancel), DialogClickListener(2))
        alert.show()
    }

    /**
     * Returns the rating from the reply, or 0.0 on failure; submitRating treats any value above
     * 0.0 as success.
     */
    suspend fun rateRecipe(recipeId: Int, rating: Int): Double {
        val token = AuthTokenSource(context).getToken()
        val json = Gson().toJson(RatingRequest(recipeId, rating))
        val response = RecipeHttp.put("/rating", json, token)
        if (response?.getBoolean("success") == true) {
            return response.getJSONObject("data").getDouble("rating")
        }
        return 0.0
    }

    /**
     * Blocks the calling thread twice, once to read the ids already rated on this device and once
     * to send the rating. Ids are stored as strings, so recipe 42 is checked as "42".
     */
    fun submitRating(stars1: ImageView, stars2: ImageView, stars3: ImageView, stars4: ImageView, stars5: ImageView, rating: Int, recipeId: Int) {
        val c = context
        val ratedRecipeStore = IdNameEntryStore(c)
        var ratedRecipes: Set<String>? = null
        runBlocking { ratedRecipes = ratedRecipeStore.getRatedRecipes() }
        // Only recipes that have not been rated from this device yet
        if (!(ratedRecipes as Set<String>).contains(recipeId.toString())) {
            // The request runs on a new client built on the same context rather than on this
            // instance.
            val client = RecipeClient(c)
            var rated = false
            runBlocking {
                val newRating = client.rateRecipe(recipeId, rating)
                // Stars are redrawn with the value the server returns, not the rating that was
                // tapped. A failed call leaves both the stars and the store unchanged.
                rated = newRating > 0.0
                if (rated) {
                    ratedRecipeStore.addRatedRecipe(recipeId.toString())
                    showRating(stars1, stars2, stars3, stars4, stars5, newRating)
                }
            }
        }
    }

    /**
     * The result is the reply's deleted flag, so false covers both a failed call and a successful
     * reply that reports nothing was removed.
     */
    suspend fun deleteCalendarEntry(id: Int): Boolean {
        val token = AuthTokenSource(context).getToken()
        val json = Gson().toJson(CalendarIdRequest(id))
        val response = RecipeHttp.delete("/calendar", json, token)
        if (response?.getBoolean("success") == true) {
            return response.getJSONObject("data").getBoolean("deleted")
        }
        return false
    }

    suspend fun addCalendarEntry(item: CalendarEntry): Int {
        val token = AuthTokenSource(context).getToken()
        // LocalDate.toString gives yyyy-MM-dd, the form getCalendarEntries parses. recipeId 0 is
        // sent as null, so an entry need not point at a recipe; the new entry's id, or 0, is
        // returned.
        val json = Gson().toJson(CalendarEntryRequest(item.date.toString(), if (item.recipeId != 0) item.recipeId else null, item.recipeName, item.note))
        val response = RecipeHttp.post("/calendar", json, token)
        if (response?.getBoolean("success") == true) {
            return response.getJSONObject("data").getInt("entry_id")
        }
        return 0
    }

    /**
     * Returns the new list's id from data.groceryList.id, or 0 when the call fails.
     */
    suspend fun createGroceryList(title: String): Int {
        val token = AuthTokenSource(context).getToken()
        val json = Gson().toJson(GroceryListCreateRequest(title))
        val response = RecipeHttp.post("/grocery-list", json, token)
        if (response?.getBoolean("success") == true) {
            val data = response.getJSONObject("data")
            val glObj = data.getJSONObject("groceryList")
            return glObj.getInt("id")
        }
        return 0
    }

    fun setupSpinner(recipeSpinner: Spinner, recipeId: Int, clickTo: CalendarRefresher?) {
        val c = context
        val loginCheck = LoadingDialog(c)
        val isReady = loginCheck.checkLoggedIn(true)
        // Kind 6 is not 1, so this client keeps the given context as it is.
        val recipeClient = RecipeClient(c, 6)
        var loadedLists: ArrayList<GroceryItem>? = null
        // The lists are fetched before isReady is checked, so the request runs even when the
        // spinner ends up hidden.
        runBlocking { loadedLists = recipeClient.getGroceryLists() }
        val groceryLists = loadedLists as ArrayList<GroceryItem>
        if (isReady) {
            val items = ArrayList<String>(groceryLists.map { it.name })
            // Two fixed entries go in front of the list names. The grocery list at index i of
            // groceryLists therefore sits at spinner position i + 2.
            items.add(0, c.getString(R.string.add_to_grocery_list))
            items.add(1, c.getString(R.string.new_list))
            recipeSpinner.adapter = DropdownAdapter(items, c)
            // The listener gets the same groceryLists the entries were built from, so the offset
            // of two described above holds, along with recipeId and clickTo.
            recipeSpinner.onItemSelectedListener = ItemSelectionListener(this, groceryLists, clickTo, recipeId, recipeSpinner)
        } else {
            recipeSpinner.visibility = View.GONE
        }
    }

    /**
     * Returns the purchased state from the reply after the toggle; false covers both an item that
     * is now unpurchased and a call that failed.
     */
    suspend fun togglePurchased(id: Int): Boolean {
        val token = AuthTokenSource(context).getToken()
        val json = Gson().toJson(TogglePurchasedRequest(id))
        val response = RecipeHttp.put("/toggle-purchased", json, token)
        if (response?.getBoolean("success") == true) {
            return response.getJSONObject("data").getBoolean("purchased")
        }
        return false
    }
}
