package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.R
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import model.HttpClientHolder

/**
 * Rows of the recipe list: picture, name, stars, cost icons and the add-to-list spinner. A click on
 * a row hands its item to onOpen.
 */
class RecipeAdapter(private val items: ArrayList<RecipeItem>, private val onOpen: (RecipeItem) -> Unit) :
    RecyclerView.Adapter<RecipeViewHolder>() {
    private var picasso: Picasso? = null

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder =
        RecipeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recipe_row, parent, false))

    override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
        val item = items[position]
        val context = holder.itemView.context
        holder.titleView.text = item.name
        // As on the Recipe screen, an empty picture name shows no_image without a request.
        if (item.imageUrl == "") {
            holder.imageView.setImageResource(R.drawable.no_image)
        } else {
            val loader = picasso ?: Picasso.Builder(context).downloader(OkHttp3Downloader(HttpClientHolder.client)).build()
            picasso = loader
            loader.load(context.getString(R.string.img_url) + item.imageUrl).error(R.drawable.no_image)
                .placeholder(R.drawable.icon).into(holder.imageView)
        }
        val client = RecipeClient(context)
        client.showRating(holder.star1, holder.star2, holder.star3, holder.star4,
            holder.star5, item.rating)
        client.showCost(holder.cost1, holder.cost2, holder.cost3, holder.cost4, item.cost)
        client.setupSpinner(holder.addToListSpinner, item.id, null)
        holder.itemView.setOnClickListener { onOpen(item) }
    }
}
