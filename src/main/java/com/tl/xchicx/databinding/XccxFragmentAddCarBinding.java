/*
 * Finds every view the add car form needs in an inflated layout and holds them in final fields, so
 * callers reach each one without lookups of their own. inflate builds the layout and passes it to
 * bind; bind looks up each id in a fixed order and either builds the binding through the private
 * constructor or throws, naming the first id it could not find.
 */
package com.tl.xchicx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tl.xchicx.R;

/**
 * Binding for the add car layout. All fields are non-null once bind succeeds, because any absent
 * id makes bind throw instead.
 */
public final class XccxFragmentAddCarBinding implements ViewBinding {
  /**
   * Holds the view bind was given, not a child found by id; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field here it is final and set once by the constructor, so pointing it at
   * another view means building a new binding with bind.
   */
  @NonNull
  public final TextView btnSave;

  @NonNull
  public final EditText etBrand;

  @NonNull
  public final EditText etCustomName;

  @NonNull
  public final EditText etLicenseDate;

  @NonNull
  public final EditText etMaxSpeed;

  @NonNull
  public final EditText etMileage;

  @NonNull
  public final EditText etModel;

  @NonNull
  public final EditText etNotes;

  @NonNull
  public final EditText etPlateNumber;

  @NonNull
  public final EditText etSeries;

  @NonNull
  public final EditText etVin;

  @NonNull
  public final EditText etYear;

  @NonNull
  public final ImageView ivCarPhoto;

  @NonNull
  public final FrameLayout layoutPhoto;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNotesCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVinExplain;

  /**
   * Private, so every instance comes from bind after all lookups succeeded; the parameters follow
   * the same order as those lookups.
   */
  private XccxFragmentAddCarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnSave,
      @NonNull EditText etBrand, @NonNull EditText etCustomName, @NonNull EditText etLicenseDate,
      @NonNull EditText etMaxSpeed, @NonNull EditText etMileage, @NonNull EditText etModel,
      @NonNull EditText etNotes, @NonNull EditText etPlateNumber, @NonNull EditText etSeries,
      @NonNull EditText etVin, @NonNull EditText etYear, @NonNull ImageView ivCarPhoto,
      @NonNull FrameLayout layoutPhoto, @NonNull Toolbar toolbar, @NonNull TextView tvNotesCount,
      @NonNull TextView tvTitle, @NonNull TextView tvVinExplain) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.etBrand = etBrand;
    this.etCustomName = etCustomName;
    this.etLicenseDate = etLicenseDate;
    this.etMaxSpeed = etMaxSpeed;
    this.etMileage = etMileage;
    this.etModel = etModel;
    this.etNotes = etNotes;
    this.etPlateNumber = etPlateNumber;
    this.etSeries = etSeries;
    this.etVin = etVin;
    this.etYear = etYear;
    this.ivCarPhoto = ivCarPhoto;
    this.layoutPhoto = layoutPhoto;
    this.toolbar = toolbar;
    this.tvNotesCount = tvNotesCount;
    this.tvTitle = tvTitle;
    this.tvVinExplain = tvVinExplain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XccxFragmentAddCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false, so a non-null parent still supplies layout params;
    // attaching, if asked, is done separately below.
    View root = inflater.inflate(R.layout.xccx_fragment_add_car, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same checks apply as when bind is called on a view inflated elsewhere.
    return bind(root);
  }

  @NonNull
  public static XccxFragmentAddCarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out of this block; the code after it turns the id
    // still held in id into the error message.
    missingId: {
      id = R.id.btn_save;
      // findViewById searches rootView and all its descendants, so each view can sit at any depth
      // in the layout.
      TextView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_brand;
      EditText etBrand = rootView.findViewById(id);
      if (etBrand == null) {
        break missingId;
      }

      id = R.id.et_custom_name;
      EditText etCustomName = rootView.findViewById(id);
      if (etCustomName == null) {
        break missingId;
      }

      id = R.id.et_license_date;
      EditText etLicenseDate = rootView.findViewById(id);
      if (etLicenseDate == null) {
        break missingId;
      }

      id = R.id.et_max_speed;
      EditText etMaxSpeed = rootView.findViewById(id);
      if (etMaxSpeed == null) {
        break missingId;
      }

      id = R.id.et_mileage;
      EditText etMileage = rootView.findViewById(id);
      if (etMileage == null) {
        break missingId;
      }

      id = R.id.et_model;
      EditText etModel = rootView.findViewById(id);
      if (etModel == null) {
        break missingId;
      }

      id = R.id.et_notes;
      EditText etNotes = rootView.findViewById(id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.et_plate_number;
      EditText etPlateNumber = rootView.findViewById(id);
      if (etPlateNumber == null) {
        break missingId;
      }

      id = R.id.et_series;
      EditText etSeries = rootView.findViewById(id);
      if (etSeries == null) {
        break missingId;
      }

      id = R.id.et_vin;
      EditText etVin = rootView.findViewById(id);
      if (etVin == null) {
        break missingId;
      }

      id = R.id.et_year;
      EditText etYear = rootView.findViewById(id);
      if (etYear == null) {
        break missingId;
      }

      id = R.id.iv_car_photo;
      ImageView ivCarPhoto = rootView.findViewById(id);
      if (ivCarPhoto == null) {
        break missingId;
      }

      id = R.id.layout_photo;
      FrameLayout layoutPhoto = rootView.findViewById(id);
      if (layoutPhoto == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_notes_count;
      TextView tvNotesCount = rootView.findViewById(id);
      if (tvNotesCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_vin_explain;
      TextView tvVinExplain = rootView.findViewById(id);
      if (tvVinExplain == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups found their view; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new XccxFragmentAddCarBinding((ConstraintLayout) rootView, btnSave, etBrand,
          etCustomName, etLicenseDate, etMaxSpeed, etMileage, etModel, etNotes, etPlateNumber,
          etSeries, etVin, etYear, ivCarPhoto, layoutPhoto, toolbar, tvNotesCount, tvTitle,
          tvVinExplain);
    }
    // Example: a layout without et_vin passes the first ten lookups and breaks at the eleventh
    // with id set to R.id.et_vin, and getResourceName gives a name of the form package:id/et_vin.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a resource error, signals the missing view, and no binding is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
