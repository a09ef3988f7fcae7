/*
 * Wraps the view tree of the activity_ada_screen layout so callers reach its root LinearLayout and
 * its toolbar through typed fields instead of repeated lookups. Both inflate methods build the
 * layout and pass its root to bind, and bind can also wrap a root inflated elsewhere; bind
 * resolves each required child once and throws if any is absent.
 */
package com.lannedor.mobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lannedor.mobilesdk.R;

public final class ActivityAdaScreenBinding implements ViewBinding {
    @NonNull
  public final LinearLayout mainView;

    @NonNull
  private final LinearLayout rootView;

    @NonNull
  public final Toolbar toolbar;

  private ActivityAdaScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout mainView,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return this.rootView;
  }

    @NonNull
    public static ActivityAdaScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

    @NonNull
  public static ActivityAdaScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ada_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

    @NonNull
  public static ActivityAdaScreenBinding bind(@NonNull View rootView) {
      // The root itself serves as mainView, so mainView and rootView refer to the same object; a
      // root that is not a LinearLayout fails here with a ClassCastException.
      LinearLayout mainView = (LinearLayout) rootView;

    int id;
    // id keeps the resource being looked up, so a break out of this block leaves it naming the
    // missing view for the error thrown below.
    missingId: {
      id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

    return new ActivityAdaScreenBinding((LinearLayout) rootView, mainView, toolbar
        );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
