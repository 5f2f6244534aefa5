/*
 * Binds the four required views of the login layout, and fails naming the first view it cannot
 * find. bind follows the labeled-block pattern: each lookup records its id first, and a null
 * result breaks out to a single throw. Only a one-argument inflate exists, so this binding is
 * always created unattached, and its root is placed in a parent by the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.textfield.TextInputEditText;

/** View binding for layout activity_login (LoginActivity). */
public final class ActivityLoginBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btLogin;
  public final TextInputEditText passwordInput;
  public final TextInputEditText senhaInput;
  public final CheckBox toggleView;

  /**
   * The constructor is public and checks nothing. bind is the path that guarantees all four views
   * are non-null.
   */
  public ActivityLoginBinding(LinearLayout rootView, Button btLogin, TextInputEditText passwordInput, TextInputEditText senhaInput, CheckBox toggleView) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.passwordInput = passwordInput;
    this.senhaInput = senhaInput;
    this.toggleView = toggleView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has nothing to build LayoutParams from, so the layout_
   * attributes on the root element are not applied until the caller adds the root to a parent.
   */
  public static ActivityLoginBinding inflate(LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.activity_login, null, false);
    return bind(root);
  }

  public static ActivityLoginBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing. For
    // example, a missing senhaInput stops the search before toggleView is looked up.
    missingId: {
      id = R.id.btLogin;
      Button btLogin = ViewBindings.findChildViewById(rootView, id);
      if (btLogin == null) {
        break missingId;
      }
      id = R.id.passwordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }
      id = R.id.senhaInput;
      TextInputEditText senhaInput = ViewBindings.findChildViewById(rootView, id);
      if (senhaInput == null) {
        break missingId;
      }
      id = R.id.toggleView;
      CheckBox toggleView = ViewBindings.findChildViewById(rootView, id);
      if (toggleView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return new ActivityLoginBinding((LinearLayout) rootView, btLogin, passwordInput, senhaInput, toggleView);
    }
    // This is reached only through a break, and it reports the full resource name of the first id
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
