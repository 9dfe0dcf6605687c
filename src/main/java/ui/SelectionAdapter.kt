/*
 * Backs a list view in one of two modes. In MODE_SELECTABLE the list is read as TagItem objects
 * and shown as checkboxes, whose changes go to a SelectionListener built with this adapter. In
 * MODE_DEFAULT it is read as GroceryListItem objects and shown as numbered rows, whose checkbox
 * clicks go to a MultiActionClickListener with the shared socket and a RecipeClient. The mode set
 * at construction decides both how items is filled and how getItem and getView read it.
 */
package ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import app.recipe.api.RecipeClient
import com.selmevan.stephanieskitchen.R
import models.GroceryListItem
import model.TagItem
import network.SocketHandler
import selection.SelectionListener

class SelectionAdapter(context: Context, list: ArrayList<*>, private val mode:Int): BaseAdapter() {
    /**
     * In grocery mode listener holds the context, which getView later casts to Context. In
     * selectable mode it holds a SelectionListener, later cast to OnCheckedChangeListener.
     */
    private var listener:Any
    private val items: ArrayList<Any>  = ArrayList()

    private var inflater: LayoutInflater = context.getSystemService(
        Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    init{

        if (mode != MODE_SELECTABLE) {
            listener = context
            @Suppress("UNCHECKED_CAST")
            val groceryItems = list as ArrayList<GroceryListItem>
            for (item in groceryItems){
                // A grocery row's label joins amount and name with a space: amount "2 cups" and
                // name "flour" give "2 cups flour".
                items.add(GroceryListRow(item.id, item.amount + " " + item.name, item.purchased))
            }
        }
        else{
            listener = SelectionListener(1, this)
            @Suppress("UNCHECKED_CAST")
            val tags = list as ArrayList<TagItem>
            for (item in tags){
                items.add(SelectableItem(item.id, item.name))
            }
        }
    }

    companion object {

        const val MODE_DEFAULT = 0
        const val MODE_SELECTABLE = 1

    }
    fun getSelectableItem(index:Int):SelectableItem{
        return items[index] as SelectableItem
    }
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(index: Int): Any {
        return if (mode == MODE_DEFAULT){
            items[index] as GroceryListRow
        } else {
            this.getSelectableItem(index)
        }
    }

    override fun getItemId(index: Int): Long {
        return index.toLong()
    }

    override fun getView(index: Int, convertView: View?, parent: ViewGroup): View {
        if (mode == MODE_DEFAULT) {
            var newView = convertView
            if (newView == null) {
                newView = inflater.inflate(R.layout.grocery_item, parent, false)
            }

            // A new RecipeClient is made each time a grocery row is bound, and the 6 is passed as
            // it stands.
            val recipeClient = RecipeClient(listener as Context, 6)
            val item = items[index] as GroceryListRow
            val itemNumber = newView!!.findViewById<TextView>(R.id.listItemNumber)
            val itemName = newView.findViewById<TextView>(R.id.listItemName)
            val itemComplete = newView.findViewById<CheckBox>(R.id.listItemComplete)
            // The socket reference is read while holding the lock on SocketHandler.INSTANCE.
            val mSocket = synchronized(SocketHandler.INSTANCE) {
                SocketHandler.mSocket
            }

            // Row numbers start at 1, so index 0 shows "1.".
            itemNumber.text = (index + 1).toString() + "."
            itemName.text = item.name
            itemComplete.isChecked = item.complete

            // A new listener is set on every bind, so a recycled view drops the listener of the
            // row it showed before.
            itemComplete.setOnClickListener(MultiActionClickListener(mSocket, item, recipeClient, 1))

            return newView
        } else {
            var view:View? = convertView
            if (view == null) {
                view = inflater.inflate(R.layout.selectable_item, parent, false)
            }
            var selectableItem = this.getSelectableItem(index)

            val selectionButton = view!!.findViewById<CheckBox>(R.id.selectableLabel)

            selectionButton.text = selectableItem.name
            // The listener is attached before isChecked is set, so restoring the stored state on a
            // recycled box can fire it. The tag stores the row index so the listener can find
            // which item changed.
            selectionButton.setOnCheckedChangeListener(listener as CompoundButton.OnCheckedChangeListener)
            selectionButton.tag = index
            selectionButton.isChecked = selectableItem.selected
            return view
        }
    }
}
