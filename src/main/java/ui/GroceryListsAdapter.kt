/*
 * A BaseAdapter over the items list, which other code can replace through the public field.
 * getView reuses a recycled row when one is passed in, fills in the name and counts, tints the two
 * icons, and sets click listeners that navigate by the row's list id or open a delete dialog
 * through RecipeClient.
 */
package ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.R
import models.GroceryItem

/**
 * The overview's rows: each list's name and counts. The row opens the list, the edit icon its edit
 * screen, and the delete icon asks before deleting; a deleted list leaves [items] (FunctionReferenceAdapter 7).
 */
class GroceryListsAdapter(private val context: Context, @JvmField var items: ArrayList<GroceryItem>) : BaseAdapter() {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): GroceryItem = items[position]

    /**
     * Row ids are plain positions, so they shift when a list is removed.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row still carries its old listeners, which is why every listener is set again
        // below for the current item.
        val view = convertView ?: inflater.inflate(R.layout.grocery_list_row, parent, false)
        val item = getItem(position)
        view.findViewById<TextView>(R.id.grocery_list_name_text_view).text = item.name
        view.findViewById<TextView>(R.id.grocery_list_count_text_view).text =
            context.getString(R.string.grocery_list_counts, item.purchasedCount, item.itemCount)
        val editImageView = view.findViewById<ImageView>(R.id.grocery_list_edit_image_view)
        val deleteImageView = view.findViewById<ImageView>(R.id.grocery_list_delete_image_view)
        editImageView.setColorFilter(context.getColor(R.color.grocery_edit_tint))
        deleteImageView.setColorFilter(context.getColor(R.color.red))
        // item is captured on each bind, so a recycled row opens the list it now shows.
        view.setOnClickListener { Navigation.findNavController(it).navigate(GroceryListViewAction(item.id)) }
        editImageView.setOnClickListener { Navigation.findNavController(it).navigate(GroceryListEditAction(item.id)) }
        deleteImageView.setOnClickListener { RecipeClient(context, 6).showDeleteDialog(item, FunctionReferenceAdapter(7, this)) }
        return view
    }
}
