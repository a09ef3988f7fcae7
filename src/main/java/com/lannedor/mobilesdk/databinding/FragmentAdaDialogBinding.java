/*
 * Gives typed access to the fragment_ada_dialog layout: its root ConstraintLayout, a title and a
 * message TextView, and positive and negative Buttons. Both inflate methods build the view tree
 * and pass its root to bind, which looks up each child by id and returns a binding holding all of
 * them; bind can also wrap a root inflated elsewhere. A binding is either complete or not created
 * at all, because any missing child aborts construction with an exception naming the absent id.
 */
package com.lannedor.mobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.mobilesdk.R;

public final class FragmentAdaDialogBinding implements ViewBinding {
    @NonNull
  public final ConstraintLayout adaDialogView;

    @NonNull
  public final Button buttonNegative;

    @NonNull
  public final Button buttonPositive;

    @NonNull
  private final ConstraintLayout rootView;

    @NonNull
  public final TextView textViewMessage;

    @NonNull
  public final TextView textViewTitle;

  private FragmentAdaDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adaDialogView, @NonNull Button buttonNegative,
      @NonNull Button buttonPositive, @NonNull TextView textViewMessage,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.adaDialogView = adaDialogView;
    this.buttonNegative = buttonNegative;
    this.buttonPositive = buttonPositive;
    this.textViewMessage = textViewMessage;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

    @NonNull
    public static FragmentAdaDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

    @NonNull
  public static FragmentAdaDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means the inflater returns the layout's
    // own root rather than the parent, which bind needs as its starting point.
    View root = inflater.inflate(R.layout.fragment_ada_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

    @NonNull
  public static FragmentAdaDialogBinding bind(@NonNull View rootView) {
      ConstraintLayout adaDialogView = (ConstraintLayout) rootView;

    int id;
    // Children are checked in a fixed order: negative button, positive button, message, title. The
    // first null breaks out with id still set to that child, so the error names only the first
    // missing view; a layout lacking both buttons reports buttonNegative.
    missingId: {
      id = R.id.buttonNegative;
        Button buttonNegative = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
        Button buttonPositive = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonPositive == null) {
        break missingId;
      }

      id = R.id.textViewMessage;
        TextView textViewMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
        TextView textViewTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

    return new FragmentAdaDialogBinding((ConstraintLayout) rootView, adaDialogView,
        buttonNegative, buttonPositive, textViewMessage, textViewTitle
        );
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
