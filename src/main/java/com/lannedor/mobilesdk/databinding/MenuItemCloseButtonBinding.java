/*
 * Binds the menu_item_close_button layout, whose root is itself the image button, so no child
 * lookup is needed and bind only casts the root. The inflate methods create the view, optionally
 * add it to a parent, and delegate to bind.
 */
package com.lannedor.mobilesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;

import com.lannedor.mobilesdk.R;

public final class MenuItemCloseButtonBinding implements ViewBinding {
    @NonNull
  public final AppCompatImageButton closeAssessmentBtn;

    @NonNull
  private final AppCompatImageButton rootView;

  private MenuItemCloseButtonBinding(@NonNull AppCompatImageButton rootView,
      @NonNull AppCompatImageButton closeAssessmentBtn) {
    this.rootView = rootView;
    this.closeAssessmentBtn = closeAssessmentBtn;
  }

  @NonNull
  @Override
  public AppCompatImageButton getRoot() {
    return this.rootView;
  }

    @NonNull
    public static MenuItemCloseButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

    @NonNull
  public static MenuItemCloseButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_item_close_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

    @NonNull
  public static MenuItemCloseButtonBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would pass unnoticed and yield a
    // binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // closeAssessmentBtn and rootView end up as the same object; a root of any other view type
    // throws ClassCastException here.
    AppCompatImageButton closeAssessmentBtn = (AppCompatImageButton) rootView;

    return new MenuItemCloseButtonBinding((AppCompatImageButton) rootView, closeAssessmentBtn
        );
  }
}
