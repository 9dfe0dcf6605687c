package editor;

import android.widget.ImageView;

import com.selmevan.stephanieskitchen.R;
import com.selmevan.stephanieskitchen.RecipeForm;

import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

/**
 * Tints the recipe form's directions toolbar after each cursor move or edit: the buttons of the
 * styles under the cursor stand out, the others go back to light gray. Indent and outdent have no
 * state to show.
 */
public final class DecorationListener implements RichEditor.OnDecorationStateListener {
    private final RecipeForm form;

    public DecorationListener(RecipeForm form) {
        this.form = form;
    }

    @Override
    public void onStateChangeListener(String text, List<RichEditor.Type> types) {
        tint(form.boldButton, types.contains(RichEditor.Type.BOLD));
        tint(form.italicButton, types.contains(RichEditor.Type.ITALIC));
        tint(form.strikethroughButton, types.contains(RichEditor.Type.STRIKETHROUGH));
        tint(form.underlineButton, types.contains(RichEditor.Type.UNDERLINE));
        tint(form.h1Button, types.contains(RichEditor.Type.H1));
        tint(form.h2Button, types.contains(RichEditor.Type.H2));
        tint(form.h3Button, types.contains(RichEditor.Type.H3));
        tint(form.h4Button, types.contains(RichEditor.Type.H4));
        tint(form.bulletsButton, types.contains(RichEditor.Type.UNORDEREDLIST));
        tint(form.numbersButton, types.contains(RichEditor.Type.ORDEREDLIST));
    }

    private void tint(ImageView button, boolean active) {
        button.setColorFilter(form.context.getColor(active ? R.color.editorActive : R.color.lightgray));
    }
}
