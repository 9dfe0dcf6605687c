/*
 * Click handler that serves two screens, chosen by kind. Kind 0 checks the typed email, runs a
 * blocking ResetPasswordTask with a loading dialog, then shows a toast and navigates onward. Any
 * other kind runs a blocking TogglePurchasedTask for a grocery row. It then sends the item id and
 * the resulting purchased state as JSON over the socket's "purchased" event.
 */
package ui;

import android.content.Context;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.recipe.api.RecipeClient;
import com.selmevan.stephanieskitchen.ForgotPassword;
import com.selmevan.stephanieskitchen.R;
import com.google.gson.Gson;
import io.socket.client.Socket;
import kotlin.jvm.internal.Ref;
import androidx.navigation.Navigation;
import model.LoadingDialog;
import kotlin.jvm.internal.Intrinsics;
import runtime.Coroutines;

import java.util.regex.Pattern;

/**
 * One click listener for two actions, chosen by kind. For kind 0, target, argument and extra are a
 * ForgotPassword, a Context and a View. For any other kind they are a Socket, a
 * GroceryListRow and a RecipeClient. A mismatch fails at the casts below.
 */
public final class MultiActionClickListener implements View.OnClickListener {
   /**
    * The three Object fields change meaning with kind and are cast to fixed types in onClick.
    */
   public final Object target;
   public final Object argument;
   public final Object extra;
   public final int kind;

   public MultiActionClickListener(Object target, Object argument, Object extra, int kind) {
      this.kind = kind;
      this.target = target;
      this.argument = argument;
      this.extra = extra;
   }

   @Override
   public void onClick(View view) {
      // kind 0 sends a password reset, any other kind toggles a purchased item
      switch(this.kind){
         case 0:
            ForgotPassword forgotPassword = (ForgotPassword)this.target;
            Context screenContext = (Context)this.argument;
            View v = (View)this.extra;
            Intrinsics.checkNotNullParameter(forgotPassword, "this$0");
            Intrinsics.checkNotNullParameter(screenContext, "$context");
            Intrinsics.checkNotNullParameter(v, "$view");
            // matches() needs the whole untrimmed text to fit the pattern, so a leading space
            // makes it fail.
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            EditText emailField = forgotPassword.emailInput;
            if (emailField == null) {
               Intrinsics.throwUninitializedPropertyAccessException("forgotEmail");
               throw null;
            }

            if (!emailPattern.matcher(emailField.getText().toString()).matches()) {
               emailField = forgotPassword.emailInput;
               if (emailField == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("forgotEmail");
                  throw null;
               }

               // Invalid input only sets an error on the field; no task, toast or navigation
               // happens.
               emailField.setError(screenContext.getString(R.string.valid_email_required));
            } else {
               LoadingDialog loadingDialog = new LoadingDialog(screenContext);
               Ref.BooleanRef sent = new Ref.BooleanRef();
               // runBlocking returns only after the task finishes, so the toast and navigation
               // below come after it.
               Coroutines.runBlocking(new ResetPasswordTask(sent, loadingDialog, forgotPassword, null));
               Toast.makeText(screenContext, screenContext.getString(R.string.reset_email_sent), Toast.LENGTH_SHORT).show();
               // The destination comes from ForgotPasswordNavigation.instance and is reached
               // through the nav controller found from the captured view.
               Navigation.findNavController(v).navigate(ForgotPasswordNavigation.instance.actionAfterReset());
            }
            break;
         default:
            Socket socket = (Socket)this.target;
            GroceryListRow item = (GroceryListRow)this.argument;
            RecipeClient recipeClient = (RecipeClient)this.extra;
            Intrinsics.checkNotNullParameter(socket, "$socket");
            Intrinsics.checkNotNullParameter(item, "$item");
            Intrinsics.checkNotNullParameter(recipeClient, "$groceryListDataManager");
            // purchased defaults to false and holds whatever state the task writes to it.
            Ref.BooleanRef purchased = new Ref.BooleanRef();
            Coroutines.runBlocking(new TogglePurchasedTask(purchased, recipeClient, item, null));
            Object[] payload = new Object[1];
            Gson converter = new Gson();
            boolean isPurchased = purchased.element;
            int itemId = item.id;
            // The payload is a one-element array holding the Gson JSON string; for example, item
            // id 5 with state true serializes PurchasedStatus(5, true).
            payload[0] = converter.toJson(new PurchasedStatus(itemId, isPurchased));
            socket.emit("purchased", payload);
      }
   }
}
