/*
 * Shows the first car from the user's cached car list, or a placeholder state when that list is
 * empty. The list is re-read on every resume and on each refresh, and the chosen car is kept in a
 * field that the click handlers read when clicked. The add/edit button and the edit button both
 * open the add-car route, passing the current car's id when there is one, so one route serves both
 * adding and editing. Back presses and the toolbar back action are tracked as events.
 */
package com.tl.xchicx.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.EventTracker;
import com.mm.pp.vv.ui.utils.Navigator;
import com.tl.xchicx.R;
import com.tl.xchicx.databinding.XccxFragmentMyCarBinding;
import com.tl.xchicx.network.user.model.XccxCarEntity;
import com.tl.xchicx.utils.UserCache;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;

@Route(path = "/module_flavors/my_car")
public final class XccxMyCarFragment extends CMBaseFragment {
    private XccxFragmentMyCarBinding binding;
    /**
     * Null whenever the cached list is empty; onAddClick and onEditCarClick branch on this.
     */
    private XccxCarEntity car; // 当前展示的车辆
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = XccxFragmentMyCarBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading on resume lets a car added or edited on the add-car screen show up on return.
        refreshCar();
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void initView() {
        super.initView();
        initData();
        bindListeners();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refreshCar();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            trackEvent("bak");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initData() {
    }

    private void bindListeners() {
        // Each lambda forwards to a static handler with this fragment, so the handlers read car at
        // click time rather than at binding time.
        binding.toolbar.setNavigationOnClickListener(view -> onBackClick(this, view));
        binding.addEditButton.setOnClickListener(view -> onAddClick(this, view));
        binding.editButton.setOnClickListener(view -> onEditCarClick(this, view));
    }

    private void refreshCar() {
        List<XccxCarEntity> cars = UserCache.INSTANCE.getCarList();
        // Only the first car is shown; any further cars in the list are ignored here.
        if (!cars.isEmpty()) {
            car = CollectionsKt.first(cars);
            showCar(car);
        } else {
            car = null;
            showEmptyState();
        }
    }

    private void showCar(XccxCarEntity car) {
        // A non-empty custom name wins; otherwise brand and series are joined with a space, with
        // nulls becoming empty, so brand "A" with no series gives "A ".
        binding.carName.setText(car.getCustomName() != null && !car.getCustomName().isEmpty()
                ? car.getCustomName()
                : (car.getBrand() != null ? car.getBrand() : "") + ' ' + (car.getSeries() != null ? car.getSeries() : ""));
        // Missing mileage reads as "0"; the other missing fields use the same placeholder text as
        // the empty state.
        binding.mileage.setText(car.getMileage() != null ? car.getMileage() : "0");
        binding.plateNumber.setText(car.getPlateNumber() != null ? car.getPlateNumber() : "暂无");
        binding.series.setText(car.getSeries() != null ? car.getSeries() : "暂无");
        binding.model.setText(car.getModel() != null ? car.getModel() : "暂无");
        binding.year.setText(car.getYear() != null ? car.getYear() : "暂无");
        binding.maxSpeed.setText(car.getMaxSpeed() != null ? car.getMaxSpeed() : "暂无");
        binding.editButton.setVisibility(View.VISIBLE);

        // 设置更新时间
        if (car.getUpdateTime() != null && !car.getUpdateTime().isEmpty()) {
            binding.updateTime.setVisibility(View.VISIBLE);
            binding.updateTime.setText("数据更新于 " + car.getUpdateTime());
        } else {
            binding.updateTime.setVisibility(View.GONE);
        }

        // 设置备注
        if (car.getNotes() != null && !car.getNotes().isEmpty()) {
            binding.notesLayout.setVisibility(View.VISIBLE);
            binding.notes.setText(car.getNotes());
        } else {
            binding.notesLayout.setVisibility(View.GONE);
        }

        // 设置车辆图片
        if (car.getPhotoPath() != null && !car.getPhotoPath().isEmpty()) {
            // Glide loads the path into carImage, tied to this fragment; with no path the bundled
            // car drawable is used.
            Glide.with(this).load(car.getPhotoPath()).into(binding.carImage);
        } else {
            binding.carImage.setImageResource(R.drawable.xccx_home_car_image);
        }

        // The label switches to edit when a car exists; showEmptyState sets it back to add.
        binding.addEditButton.setText("编辑");
    }

    /**
     * Mirrors showCar's fallbacks so fields from a previously shown car do not linger after the
     * list becomes empty.
     */
    private void showEmptyState() {
        binding.carName.setText("暂无");
        binding.mileage.setText("0");
        binding.plateNumber.setText("暂无");
        binding.series.setText("暂无");
        binding.model.setText("暂无");
        binding.year.setText("暂无");
        binding.maxSpeed.setText("暂无");
        binding.updateTime.setVisibility(View.GONE);
        binding.notesLayout.setVisibility(View.GONE);
        binding.carImage.setImageResource(R.drawable.xccx_home_car_image);
        binding.addEditButton.setText("添加");
    }

    private static void onBackClick(XccxMyCarFragment fragment, View view) {
        fragment.trackEvent("bak");
        fragment.getBaseActivity().navigateBack();
    }

    private static void onAddClick(XccxMyCarFragment fragment, View view) {
        fragment.trackEvent("add");
        // With no car the route opens without arguments; otherwise car_id is passed, as in
        // onEditCarClick.
        if (fragment.car == null) {
            Navigator.navigate$default(fragment.getNavigator(), "/module_flavors/add_car", null, null, false, false, 30, null);
        } else {
            Navigator.navigate$default(fragment.getNavigator(), "/module_flavors/add_car",
                    MapsKt.mapOf(TuplesKt.to("car_id", fragment.car.getId())), null, false, false, 28, null);
        }
    }

    private static void onEditCarClick(XccxMyCarFragment fragment, View view) {
        XccxCarEntity car = fragment.car;
        // Does nothing when no car is loaded.
        if (car == null) return;
        Navigator.navigate$default(fragment.getNavigator(), "/module_flavors/add_car",
                MapsKt.mapOf(TuplesKt.to("car_id", car.getId())), null, false, false, 28, null);
    }

    private void trackEvent(String eid) {
        // All events go under the "xccx" category with no extra parameters.
        EventTracker.INSTANCE.track("xccx", eid, null);
    }
}
