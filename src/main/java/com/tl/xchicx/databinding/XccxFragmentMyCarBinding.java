/*
 * Turns an inflated my car layout into a binding whose final fields hold its fourteen views, so a
 * screen can fill them without its own lookups. inflate creates the layout, optionally attaches
 * it, and calls bind; bind walks the ids in alphabetical order and either passes every view to the
 * private constructor or throws, naming the first id not found.
 */
package com.tl.xchicx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tl.xchicx.R;

/**
 * Binding for the my car layout: the toolbar, the car's fields and the add/edit buttons.
 */
public final class XccxFragmentMyCarBinding implements ViewBinding {
  /**
   * Root of the layout as given to bind; getRoot returns this field, typed ConstraintLayout by the
   * cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * addEditButton and editButton come from two distinct ids, add_edit_button and edit_button, so
   * both views must exist.
   */
  @NonNull
  public final TextView addEditButton;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final TextView carName;

  @NonNull
  public final TextView editButton;

  @NonNull
  public final TextView maxSpeed;

  @NonNull
  public final TextView mileage;

  @NonNull
  public final TextView model;

  /**
   * notes and notesLayout are looked up separately, so the layout must contain both the text view
   * and the LinearLayout.
   */
  @NonNull
  public final TextView notes;

  @NonNull
  public final LinearLayout notesLayout;

  @NonNull
  public final TextView plateNumber;

  @NonNull
  public final TextView series;

  /**
   * As with every field, the view found for this id must be an androidx.appcompat Toolbar or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView updateTime;

  @NonNull
  public final TextView year;

  /**
   * Private; bind is its sole caller and passes the views in lookup order.
   */
  private XccxFragmentMyCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addEditButton, @NonNull ImageView carImage, @NonNull TextView carName,
      @NonNull TextView editButton, @NonNull TextView maxSpeed, @NonNull TextView mileage,
      @NonNull TextView model, @NonNull TextView notes, @NonNull LinearLayout notesLayout,
      @NonNull TextView plateNumber, @NonNull TextView series, @NonNull Toolbar toolbar,
      @NonNull TextView updateTime, @NonNull TextView year) {
    this.rootView = rootView;
    this.addEditButton = addEditButton;
    this.carImage = carImage;
    this.carName = carName;
    this.editButton = editButton;
    this.maxSpeed = maxSpeed;
    this.mileage = mileage;
    this.model = model;
    this.notes = notes;
    this.notesLayout = notesLayout;
    this.plateNumber = plateNumber;
    this.series = series;
    this.toolbar = toolbar;
    this.updateTime = updateTime;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XccxFragmentMyCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so parent still supplies its layout params.
    View root = inflater.inflate(R.layout.xccx_fragment_my_car, parent, false);
    // With true, parent must be non-null or addView throws; the root was inflated unattached just
    // above.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw here if the layout file lacks any of the fourteen ids.
    return bind(root);
  }

  @NonNull
  public static XccxFragmentMyCarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first missing id ends the block, and the throw below reports it by name.
    missingId: {
      // findViewById looks through rootView and all its descendants, so the ids may sit at any
      // depth; toolbar and year are also ids in other layouts, but each binding searches only its
      // own root.
      id = R.id.add_edit_button;
      TextView addEditButton = rootView.findViewById(id);
      if (addEditButton == null) {
        break missingId;
      }

      id = R.id.car_image;
      ImageView carImage = rootView.findViewById(id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.car_name;
      TextView carName = rootView.findViewById(id);
      if (carName == null) {
        break missingId;
      }

      id = R.id.edit_button;
      TextView editButton = rootView.findViewById(id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.max_speed;
      TextView maxSpeed = rootView.findViewById(id);
      if (maxSpeed == null) {
        break missingId;
      }

      id = R.id.mileage;
      TextView mileage = rootView.findViewById(id);
      if (mileage == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = rootView.findViewById(id);
      if (model == null) {
        break missingId;
      }

      id = R.id.notes;
      TextView notes = rootView.findViewById(id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.notes_layout;
      LinearLayout notesLayout = rootView.findViewById(id);
      if (notesLayout == null) {
        break missingId;
      }

      id = R.id.plate_number;
      TextView plateNumber = rootView.findViewById(id);
      if (plateNumber == null) {
        break missingId;
      }

      id = R.id.series;
      TextView series = rootView.findViewById(id);
      if (series == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.update_time;
      TextView updateTime = rootView.findViewById(id);
      if (updateTime == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new XccxFragmentMyCarBinding((ConstraintLayout) rootView, addEditButton, carImage,
          carName, editButton, maxSpeed, mileage, model, notes, notesLayout, plateNumber, series,
          toolbar, updateTime, year);
    }
    // Example: a layout missing notes_layout passes eight lookups and breaks at the ninth, so id
    // holds R.id.notes_layout and the name reads package:id/notes_layout.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries that name; nothing partly built escapes, since the
    // constructor was never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
