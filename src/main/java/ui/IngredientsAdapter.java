/*
 * Turns a list of IngredientItem into editable IngredientRow copies and shows one quantity field,
 * one name field and one remove icon per row. getView fills the fields from the row and then
 * attaches two RowWatchers, which copy every edit back into that same IngredientRow. The remove
 * icon calls onRemove with the row's position.
 */
package ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.selmevan.stephanieskitchen.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import model.IngredientItem;

/**
 * The recipe form's ingredient rows: amount and name fields plus a remove button. The remove
 * button hands the row's position to onRemove, which rebuilds the list without it.
 */
public final class IngredientsAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter owns these copies, and the watchers write into them, so edits never reach the
     * IngredientItems passed in.
     */
    private final ArrayList<IngredientRow> rows = new ArrayList<>();
    private final Function1<? super Integer, ?> onRemove;

    public IngredientsAdapter(Context context, List<IngredientItem> ingredients, Function1<? super Integer, ?> onRemove) {
        this.context = context;
        this.onRemove = onRemove;
        for (IngredientItem ingredient : ingredients) {
            // The item's amount becomes the row's quantity; the id is kept for matching the row
            // back to its stored ingredient.
            rows.add(new IngredientRow(ingredient.id, ingredient.name, ingredient.amount));
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public IngredientRow getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it moves when rows are removed; row.id carries the
        // stable id.
        return position;
    }

    // A fresh view each time, so no text watcher is left on a view reused for another row.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IngredientRow row = rows.get(position);
        View view = LayoutInflater.from(context).inflate(R.layout.ingredient_row, parent, false);
        EditText quantity = view.findViewById(R.id.ingredient_quantity);
        EditText name = view.findViewById(R.id.ingredient_name);
        ImageView remove = view.findViewById(R.id.ingredient_remove);
        // The text is set before the watchers are attached, so filling the fields does not write
        // back into the row.
        quantity.setText(row.quantity);
        name.setText(row.name);
        quantity.addTextChangedListener(new RowWatcher(row, true));
        name.addTextChangedListener(new RowWatcher(row, false));
        // The position is captured when the view is built.
        remove.setOnClickListener(v -> onRemove.invoke(position));
        return view;
    }

    private static final class RowWatcher implements TextWatcher {
        private final IngredientRow row;
        private final boolean editsQuantity;

        RowWatcher(IngredientRow row, boolean editsQuantity) {
            this.row = row;
            this.editsQuantity = editsQuantity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The whole field text is copied after each change, so typing "2 cups" leaves quantity
            // "2 cups".
            if (editsQuantity) {
                row.quantity = s.toString();
            } else {
                row.name = s.toString();
            }
        }
    }
}
