/*
 * Shows a form for adding a new car or editing an existing one, and saves the result into the car
 * list held by UserCache. On start, initView fills the form from one of three argument sources and
 * then attaches listeners. Save checks the required fields in a fixed order, then either replaces
 * the matching car by id or appends a new one, and navigates back. The photo flow runs through a
 * storage-permission check, a tips dialog and a system request. It then opens a single-image
 * gallery, and the chosen file is copied into the app's files directory.
 */
package com.tl.xchicx.ui

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.alibaba.android.arouter.facade.annotation.Route
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.PictureSelector
import com.mm.pp.vv.ui.utils.AppLogger
import com.mm.pp.vv.ui.utils.CMBaseFragment
import com.mm.pp.vv.ui.utils.EventTracker
import com.tl.xchicx.databinding.XccxFragmentAddCarBinding
import com.tl.xchicx.network.user.model.XccxCarEntity
import com.tl.xchicx.ui.dialog.PermissionSettingsDialog
import com.tl.xchicx.ui.dialog.PermissionsTipsDialog
import com.tl.xchicx.utils.GlideImageLoader
import com.tl.xchicx.utils.UserCache

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import com.google.gson.Gson
import com.bumptech.glide.Glide

import org.jaaksi.pickerview.picker.TimePicker

@Route(path = "/module_flavors/add_car")
class XccxAddCarFragment : CMBaseFragment() {

    private lateinit var binding: XccxFragmentAddCarBinding
    /**
     * Null means the form is in add mode; once set, saveCar copies this entity, so fields the form
     * does not show keep their values.
     */
    private var carEntity: XccxCarEntity? = null
    /**
     * The photo currently shown. saveCar requires it, and both fillForm and the picker callback
     * set it.
     */
    private var photoPath: String? = null
    /**
     * Kept so onRequestPermissionsResult can dismiss the tips dialog that started the request.
     */
    private var permissionDialog: PermissionsTipsDialog? = null
    // Set once a permission request has returned, whatever its result
    private var permissionRequested = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = XccxFragmentAddCarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        super.initView()
        // The form is filled before setupListeners adds the notes TextWatcher, which is why
        // fillForm sets the notes counter itself.
        loadCarData()
        setupListeners()
    }

    /**
     * Tries three sources in turn and stops at the first that yields a car: a "car_id" looked up
     * in the cached list, then "car_json" parsed with Gson, then a serializable "car_entity". If
     * none matches, carEntity stays null and the form stays empty, in add mode.
     */
    private fun loadCarData() {
        val carId = arguments?.getLong("car_id", -1L) ?: -1L

        if (carId != -1L) {
            // An id that is absent from the cache falls through to the JSON and serializable
            // sources rather than ending the lookup.
            val car = UserCache.INSTANCE.getCarList().find { it.id == carId }
            if (car != null) {
                carEntity = car
                binding.tvTitle.text = "编辑爱车"
                fillForm(car)
                return
            }
        }

        val carJson = arguments?.getString("car_json")
        AppLogger.log("carJson: $carJson")
        if (carJson != null && carJson.isNotEmpty()) {
            try {
                val entity = Gson().fromJson(carJson, XccxCarEntity::class.java)
                if (entity != null) {
                    carEntity = entity
                    binding.tvTitle.text = "编辑爱车"
                    fillForm(entity)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val carEntity = arguments?.getSerializable("car_entity") as? XccxCarEntity
        if (carEntity != null) {
            this.carEntity = carEntity
            binding.tvTitle.text = "编辑爱车"
            fillForm(carEntity)
        }
    }

    /**
     * Returns null when the path is null, the file does not exist, or the copy throws. The caller
     * then keeps the original path.
     */
    private fun copyPhotoToAppDir(sourcePath: String?): String? {
        if (sourcePath == null) return null
        
        return try {
            val sourceFile = File(sourcePath)
            if (!sourceFile.exists()) return null
            
            // The name is based on the current millisecond, so each pick makes a new file. Passing
            // true to copyTo overwrites a file that already has the same name.
            val fileName = "car_photo_${System.currentTimeMillis()}.jpg"
            val destFile = File(context?.filesDir, fileName)
            
            sourceFile.copyTo(destFile, true)
            
            destFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun fillForm(car: XccxCarEntity) {
        binding.etBrand.setText(car.brand)
        binding.etSeries.setText(car.series)
        binding.etModel.setText(car.model)
        binding.etYear.setText(car.year)
        binding.etMaxSpeed.setText(car.maxSpeed)
        binding.etLicenseDate.setText(car.licenseDate)
        binding.etPlateNumber.setText(car.plateNumber)
        binding.etCustomName.setText(car.customName)
        binding.etMileage.setText(car.mileage)
        binding.etVin.setText(car.vin)
        binding.etNotes.setText(car.notes)
        // The counter is set here because the TextWatcher is not attached yet; a 12-character note
        // shows "12/300".
        binding.tvNotesCount.text = "${car.notes?.length ?: 0}/300"

        // If the car has no photo, photoPath stays as it was, so saving still requires the user to
        // pick one.
        car.photoPath?.let { path ->
            photoPath = path
            loadImage(path)
        }
    }

    private fun setupListeners() {
        // The length filter caps input at 300 characters, so the counter's first number never goes
        // past 300.
        binding.etNotes.filters = arrayOf(InputFilter.LengthFilter(300))
        binding.etNotes.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tvNotesCount.text = "${s?.length ?: 0}/300"
            }
        })

        binding.toolbar.setNavigationOnClickListener {
            EventTracker.track("xccx", "bak")
            getNavigator().back()
        }

        binding.btnSave.setOnClickListener {
            EventTracker.track("xccx", "sav")
            saveCar()
        }

        binding.layoutPhoto.setOnClickListener {
            pickPhoto(0)
        }

        binding.tvVinExplain.setOnClickListener {
            navigator.navigate("/module_flavors/vin_explain")
        }

        // The field is not focusable, so tapping it opens the date picker instead of the keyboard.
        binding.etLicenseDate.isFocusable = false
        binding.etLicenseDate.isClickable = true
        binding.etLicenseDate.setOnClickListener {
            val dateStr = binding.etLicenseDate.text.toString().trim()
            
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            
            // If the text is empty, or does not parse, the picker opens on the current time. For
            // "2020-05-01" it opens on that day.
            var defaultDate = System.currentTimeMillis()
            if (dateStr.isNotEmpty()) {
                try {
                    val date = sdf.parse(dateStr)
                    defaultDate = date?.time ?: System.currentTimeMillis()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // The callback formats the chosen date with the same "yyyy-MM-dd" pattern used to
            // parse it, so reopening the picker starts on the stored value.
            TimePicker.Builder(requireContext(), 7) { _, date ->
                binding.etLicenseDate.setText(sdf.format(date))
            }.apply {
                // Selectable range: 1990-01-01 00:00 (UTC+8) up to now
                setRangDate(631123200000L, System.currentTimeMillis())
                setSelectedDate(defaultDate)
                // The interceptor styles each wheel: five visible rows, selected and unselected
                // colors, and text sizes.
                setInterceptor { wheel, option ->
                    wheel.setVisibleItemCount(5)
                    wheel.setColor(Color.parseColor("#333333"), Color.parseColor("#999999"))
                    wheel.setTextSize(18, 20)
                }
            }.create().show()
        }
    }

    /**
     * Fields are trimmed and then checked in form order. The first empty one shows its toast and
     * stops the save. Notes are never checked, so they may be empty.
     */
    private fun saveCar() {
        val brand = binding.etBrand.text.toString().trim()
        val series = binding.etSeries.text.toString().trim()
        val model = binding.etModel.text.toString().trim()
        val year = binding.etYear.text.toString().trim()
        val maxSpeed = binding.etMaxSpeed.text.toString().trim()
        val licenseDate = binding.etLicenseDate.text.toString().trim()
        val plateNumber = binding.etPlateNumber.text.toString().trim()
        val customName = binding.etCustomName.text.toString().trim()
        val mileage = binding.etMileage.text.toString().trim()
        val vin = binding.etVin.text.toString().trim()
        val notes = binding.etNotes.text.toString().trim()

        if (brand.isEmpty()) {
            Toast.makeText(context, "请输入品牌", Toast.LENGTH_SHORT).show()
            return
        }
        if (series.isEmpty()) {
            Toast.makeText(context, "请输入车系", Toast.LENGTH_SHORT).show()
            return
        }
        if (model.isEmpty()) {
            Toast.makeText(context, "请输入车型", Toast.LENGTH_SHORT).show()
            return
        }
        if (year.isEmpty()) {
            Toast.makeText(context, "请输入年款", Toast.LENGTH_SHORT).show()
            return
        }
        if (maxSpeed.isEmpty()) {
            Toast.makeText(context, "请输入最高时速", Toast.LENGTH_SHORT).show()
            return
        }
        if (licenseDate.isEmpty()) {
            Toast.makeText(context, "请选择上牌年份", Toast.LENGTH_SHORT).show()
            return
        }
        if (plateNumber.isEmpty()) {
            Toast.makeText(context, "请输入车牌号", Toast.LENGTH_SHORT).show()
            return
        }
        if (customName.isEmpty()) {
            Toast.makeText(context, "请输入自定义名称", Toast.LENGTH_SHORT).show()
            return
        }
        if (mileage.isEmpty()) {
            Toast.makeText(context, "请输入行驶里程", Toast.LENGTH_SHORT).show()
            return
        }
        if (vin.isEmpty()) {
            Toast.makeText(context, "请输入车辆识别代号", Toast.LENGTH_SHORT).show()
            return
        }
        if (photoPath.isNullOrEmpty()) {
            Toast.makeText(context, "请上传爱车照片", Toast.LENGTH_SHORT).show()
            return
        }

        // The update time has minute precision and follows the device's default locale.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        val addTime = sdf.format(Date())

        // When editing, copy keeps the id and every field not listed. When adding, the
        // constructor's defaults fill those fields.
        val newCar = carEntity?.copy(
            brand = brand,
            series = series,
            model = model,
            year = year,
            maxSpeed = maxSpeed,
            licenseDate = licenseDate,
            plateNumber = plateNumber,
            customName = customName,
            mileage = mileage,
            vin = vin,
            notes = notes,
            photoPath = photoPath,
            updateTime = addTime
        ) ?: XccxCarEntity(
            brand = brand,
            series = series,
            model = model,
            year = year,
            maxSpeed = maxSpeed,
            licenseDate = licenseDate,
            plateNumber = plateNumber,
            customName = customName,
            mileage = mileage,
            vin = vin,
            notes = notes,
            photoPath = photoPath,
            updateTime = addTime
        )

        val carList = UserCache.INSTANCE.getCarList().toMutableList()
        
        if (carEntity != null) {
            // When no cached car has the edited car's id, as can happen for one passed in as JSON
            // or as a serializable, the code falls through and the car is appended.
            val index = carList.indexOfFirst { it.id == carEntity!!.id }
            if (index != -1) {
                carList[index] = newCar
                UserCache.INSTANCE.setCarList(carList)
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
                getNavigator().back()
                return
            }
        }
        
        carList.add(newCar)
        UserCache.INSTANCE.setCarList(carList)
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
        getNavigator().back()
    }

    /**
     * The type value travels on as the permission request code and then into PhotoResultCallback.
     * The gallery opens only when both storage permissions are held.
     */
    private fun pickPhoto(type: Int) {
        if (com.luck.picture.lib.permissions.PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) &&
            com.luck.picture.lib.permissions.PermissionChecker.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            val selectionModel = PictureSelector.create(this).openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
            selectionModel.imageEngine(GlideImageLoader.getInstance())
            selectionModel.maxSelectNum(1)
            selectionModel.isCamera(false)
            selectionModel.isCompress(true)
            selectionModel.isGif(true)
            selectionModel.forResult(PhotoResultCallback(type))
        } else {
            // Once a request has already returned, later denials send the user to the settings
            // dialog instead of asking again.
            if (permissionRequested) {
                showStoragePermissionDialog(getString(com.tl.xchicx.R.string.picture_jurisdiction))
            } else {
                requestCameraPermissions(type)
            }
        }
    }

    /**
     * The tips dialog cannot be cancelled, so the only way forward is its next button. That button
     * calls the fragment's requestPermissions, which delivers the result to
     * onRequestPermissionsResult below.
     */
    fun requestCameraPermissions(type: Int) {
        permissionDialog = PermissionsTipsDialog(requireActivity()).apply {
            setNextListener {
                requestPermissions(
                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                    type
                )
            }
            setCancelable(false)
            show()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            // The dismiss runs inside a try, so a failure to close the dialog does not stop the
            // result from being handled.
            permissionDialog?.dismiss()
        } catch (e: Throwable) {
            // ignore
        }

        // The flag is set whatever the outcome, so pickPhoto will not show the tips dialog again
        // in this fragment instance.
        permissionRequested = true
        // The storage results are checked by name, as in pickPhoto: CAMERA, also requested in
        // requestCameraPermissions, is not needed for the picker. An interrupted request returns
        // empty arrays and takes the toast branch.
        if (grantResults.isNotEmpty() && permissions.indices.all { permissions[it] == Manifest.permission.CAMERA || grantResults[it] == PackageManager.PERMISSION_GRANTED }) {
            // These gallery settings are the same as in pickPhoto: one image, no camera entry,
            // compression on, GIFs allowed.
            val selectionModel = PictureSelector.create(this).openGallery(com.luck.picture.lib.config.PictureMimeType.ofImage())
            selectionModel.imageEngine(GlideImageLoader.getInstance())
            selectionModel.maxSelectNum(1)
            selectionModel.isCamera(false)
            selectionModel.isCompress(true)
            selectionModel.isGif(true)
            selectionModel.forResult(PhotoResultCallback(requestCode))
        } else {
            Toast.makeText(requireActivity(), "请打开存储权限", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showStoragePermissionDialog(message: String?) {
        // No dialog is shown while the activity is finishing.
        if (requireActivity().isFinishing) return
        PermissionSettingsDialog(requireActivity()).apply {
            setMessage(message ?: "需要访问存储权限")
            // The settings button opens this app's system details page, where the user can grant
            // storage access by hand.
            setSettingsListener {
                com.luck.picture.lib.permissions.PermissionChecker.launchAppDetailsSettings(this@XccxAddCarFragment.context)
            }
            setCancelable(false)
            show()
        }
    }

    /**
     * Takes Any so that both file paths and other Glide models can be passed. Glide.with(this)
     * ties the load to the fragment's lifecycle.
     */
    private fun loadImage(model: Any) {
        Glide.with(this)
            .load(model)
            .into(binding.ivCarPhoto)
    }

    /**
     * The back key is consumed here: the event is tracked and true is returned, so this method
     * does not navigate back. Other keys go to the base class.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventTracker.track("xccx", "bak")
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private inner class PhotoResultCallback(requestCode: Int) : com.luck.picture.lib.listener.OnResultCallbackListener<LocalMedia> {

        override fun onCancel() {}

        /**
         * Only the first result is used, because the picker allows one image. The compressed path
         * is preferred and realPath is used when it is null. An empty result leaves photoPath
         * unchanged.
         */
        override fun onResult(result: List<LocalMedia>) {
            if (result.isNotEmpty()) {
                val media = result[0]
                val path = media.compressPath ?: media.realPath
                val copiedPath = copyPhotoToAppDir(path)
                if (copiedPath != null) {
                    photoPath = copiedPath
                    loadImage(copiedPath)
                } else {
                    // If the copy fails, the form keeps the picker's own path, which still
                    // satisfies the photo check in saveCar.
                    photoPath = path
                    loadImage(path)
                }
            }
        }
    }
}
