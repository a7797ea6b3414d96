/*
 * Collects the home screen's thirteen views from an inflated layout into final fields that callers
 * read directly. inflate creates the layout, attaches it if asked and hands it to bind; bind
 * checks each id in turn and returns a binding through the private constructor, or throws once an
 * id is absent.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tl.xchicx.R;

/**
 * Binding for the home layout: the car card, the shortcuts and the guide list.
 */
public final class XccxFragmentHomeBinding implements ViewBinding {
  /**
   * Holds the view passed to bind itself rather than a child looked up by id; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public and final like the other view fields: set once in the constructor and never replaced,
   * so each binding stays tied to one inflated layout.
   */
  @NonNull
  public final TextView brand;

  @NonNull
  public final TextView carButton;

  @NonNull
  public final CardView carCard;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final TextView carName;

  @NonNull
  public final TextView castTutorial;

  @NonNull
  public final LinearLayout firstTab;

  /**
   * The RecyclerView is only located here; no adapter or layout manager is set on it in this
   * class.
   */
  @NonNull
  public final RecyclerView guideList;

  @NonNull
  public final TextView maxSpeed;

  @NonNull
  public final TextView model;

  @NonNull
  public final ImageView quickCast;

  @NonNull
  public final LinearLayout secondTab;

  @NonNull
  public final TextView year;

  /**
   * Private constructor: bind is the only caller, so a binding never exists with a view still
   * missing.
   */
  private XccxFragmentHomeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView brand,
      @NonNull TextView carButton, @NonNull CardView carCard, @NonNull ImageView carImage,
      @NonNull TextView carName, @NonNull TextView castTutorial, @NonNull LinearLayout firstTab,
      @NonNull RecyclerView guideList, @NonNull TextView maxSpeed, @NonNull TextView model,
      @NonNull ImageView quickCast, @NonNull LinearLayout secondTab, @NonNull TextView year) {
    this.rootView = rootView;
    this.brand = brand;
    this.carButton = carButton;
    this.carCard = carCard;
    this.carImage = carImage;
    this.carName = carName;
    this.castTutorial = castTutorial;
    this.firstTab = firstTab;
    this.guideList = guideList;
    this.maxSpeed = maxSpeed;
    this.model = model;
    this.quickCast = quickCast;
    this.secondTab = secondTab;
    this.year = year;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XccxFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so parent still supplies its layout params.
    View root = inflater.inflate(R.layout.xccx_fragment_home, parent, false);
    // Attaching needs a parent; calling with true and a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding a freshly inflated layout can still fail if the layout file lacks one of the ids.
    return bind(root);
  }

  @NonNull
  public static XccxFragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first missing id ends the block, and the throw below reports it by name.
    missingId: {
      // Lookups run in alphabetical order of the id names; ids such as car_image or year also
      // exist in other layouts, but the search never leaves rootView and its descendants.
      id = R.id.brand;
      TextView brand = rootView.findViewById(id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.car_button;
      TextView carButton = rootView.findViewById(id);
      if (carButton == null) {
        break missingId;
      }

      id = R.id.car_card;
      CardView carCard = rootView.findViewById(id);
      if (carCard == null) {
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

      id = R.id.cast_tutorial;
      TextView castTutorial = rootView.findViewById(id);
      if (castTutorial == null) {
        break missingId;
      }

      id = R.id.first_tab;
      LinearLayout firstTab = rootView.findViewById(id);
      if (firstTab == null) {
        break missingId;
      }

      id = R.id.guide_list;
      RecyclerView guideList = rootView.findViewById(id);
      if (guideList == null) {
        break missingId;
      }

      id = R.id.max_speed;
      TextView maxSpeed = rootView.findViewById(id);
      if (maxSpeed == null) {
        break missingId;
      }

      id = R.id.model;
      TextView model = rootView.findViewById(id);
      if (model == null) {
        break missingId;
      }

      id = R.id.quick_cast;
      ImageView quickCast = rootView.findViewById(id);
      if (quickCast == null) {
        break missingId;
      }

      id = R.id.second_tab;
      LinearLayout secondTab = rootView.findViewById(id);
      if (secondTab == null) {
        break missingId;
      }

      id = R.id.year;
      TextView year = rootView.findViewById(id);
      if (year == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new XccxFragmentHomeBinding((ConstraintLayout) rootView, brand, carButton, carCard,
          carImage, carName, castTutorial, firstTab, guideList, maxSpeed, model, quickCast,
          secondTab, year);
    }
    // Example: without quick_cast, the first ten lookups succeed and the eleventh leaves id at
    // R.id.quick_cast, so the message names it in the package:id/quick_cast form.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends bind, so callers get either a full binding or none at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
