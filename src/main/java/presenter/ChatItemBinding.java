/*
 * Binds a chat message row to its avatar and its left and right message texts. inflate builds the
 * view tree and hands it to bind, which finds each view by id in turn. The first view that is
 * missing stops binding with a NullPointerException naming its id, so a row whose layout lost a
 * view fails at creation, not when a text is set.
 */
package presenter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/** View binding for layout item_chat_message (ChatViewHolder). */
public final class ChatItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivAvatar;
  public final TextView tvMessageLeft;
  public final TextView tvMessageRight;

  public ChatItemBinding(ConstraintLayout rootView, ImageView ivAvatar, TextView tvMessageLeft, TextView tvMessageRight) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvMessageLeft = tvMessageLeft;
    this.tvMessageRight = tvMessageRight;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChatItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ChatItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that the root is returned, and it is added to parent only
    // when asked. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChatItemBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block, and id keeps the id of the view that
    // was not found.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvMessageLeft;
      TextView tvMessageLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageLeft == null) {
        break missingId;
      }

      id = R.id.tvMessageRight;
      TextView tvMessageRight = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageRight == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new ChatItemBinding((ConstraintLayout) rootView, ivAvatar, tvMessageLeft, tvMessageRight);
    }
    // The numeric id is turned into its resource name, so the message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
