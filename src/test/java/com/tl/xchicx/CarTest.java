/*
 * Drives the car screens under Robolectric. Each test navigates with the app's Navigator, and
 * host() turns each Intent it starts into a fresh CMBaseActivity. Tests share state through
 * UserCache.INSTANCE and UserSession: they write these directly and read them back after saves.
 * idle() follows each UI step so that work posted to the main looper runs before the assertions.
 * Dialogs are found with ShadowDialog.getLatestDialog and toasts with ShadowToast.
 */
package com.tl.xchicx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mm.pp.vv.ui.utils.CMBaseActivity;
import com.mm.pp.vv.ui.utils.Navigator;
import com.tl.xchicx.network.session.UserSession;
import com.tl.xchicx.network.user.model.XccxCarEntity;
import com.tl.xchicx.ui.dialog.PermissionSettingsDialog;
import com.tl.xchicx.ui.dialog.PermissionsTipsDialog;
import com.tl.xchicx.utils.UserCache;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The home car card, my car, add/edit car with its checks, date picker and photo flow. */
@RunWith(RobolectricTestRunner.class)
public class CarTest {
    /**
     * The ten form inputs in the order the save check reports them. fill pairs this array with its
     * own values array by index, so both must keep the same length and order.
     */
    private static final int[] FIELDS = {R.id.et_brand, R.id.et_series, R.id.et_model, R.id.et_year,
            R.id.et_max_speed, R.id.et_license_date, R.id.et_plate_number, R.id.et_custom_name,
            R.id.et_mileage, R.id.et_vin};
    /**
     * Captured when the test instance is built, before setUp replaces the default zone, so
     * tearDown can put the JVM default back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;

    @Before
    public void setUp() {
        // The picker's lower bound is 1990-01-01 in UTC+8, the app's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void homeCardShowsFirstCarOnlyWhenLoggedInAndRedrawsOnChanges() {
        ActivityController<CMBaseActivity> home = open("/module_flavors/home");
        Activity a = home.get();
        assertCard(a, "暂无爱车", "--", "--", "--", "--");
        // While no token is set, giving the cache two cars still leaves every placeholder on the
        // card.
        UserCache.INSTANCE.setCarList(Arrays.asList(
                car(1, "小白", "丰田", "卡罗拉", "2020", "180"), car(2, "小黑", "大众", "速腾", "2019", "200")));
        idle();
        assertCard(a, "暂无爱车", "--", "--", "--", "--");

        // After the token is set, a pause/resume cycle is used to make the card redraw. The card
        // then shows the first of the two cars, not the second.
        UserSession.INSTANCE.setToken("token");
        home.pause().resume();
        assertCard(a, "小白", "丰田", "2020 款", "卡罗拉", "180km/h");

        // This list change redraws without a resume. Fallbacks read off the asserts: an empty name
        // shows the brand with a trailing space, and both the null model and the empty year show
        // 暂无.
        UserCache.INSTANCE.setCarList(Collections.singletonList(car(3, "", "本田", null, "", "190")));
        idle();
        assertCard(a, "本田 ", "本田", "暂无", "暂无", "190km/h");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addCarWithPickedDateAndPhotoThenEditItFromMyCar() throws Exception {
        // Storage is granted up front, so tapping the photo box below starts the picker, which is
        // read straight from the started activities.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<CMBaseActivity> myCar = open("/module_flavors/my_car");
        assertEquals("暂无", text(myCar.get(), R.id.car_name));
        ActivityController<CMBaseActivity> add = tapAndHost(myCar.get(), R.id.add_edit_button);
        Activity a = add.get();
        fill(a, FIELDS.length);

        // Date: a day before the range starts at 1990-01-01, one after it ends at today.
        ((TextView) a.findViewById(R.id.et_license_date)).setText("1985-06-01");
        // The picker clamps out-of-range text: 1985-06-01 is before the minimum, so confirming
        // writes 1990-01-01.
        pickDate(a);
        assertEquals("1990-01-01", text(a, R.id.et_license_date));
        ((TextView) a.findViewById(R.id.et_license_date)).setText("2999-01-01");
        pickDate(a);
        // A future date is clamped to today, formatted with the default zone that setUp set.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()), text(a, R.id.et_license_date));

        // Photo: the system picker is asked for an image, the result is copied into the files dir.
        a.findViewById(R.id.layout_photo).performClick();
        idle();
        ShadowActivity shadow = shadowOf(a);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A real 64x48 JPEG is written so the copy checked below has bytes in it.
        File source = File.createTempFile("source", ".jpg");
        try (FileOutputStream out = new FileOutputStream(source)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Feeds the picker result back to the activity, with the temp file as its data Uri.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        idle();

        a.findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        List<XccxCarEntity> cars = UserCache.INSTANCE.getCarList();
        assertEquals(1, cars.size());
        XccxCarEntity saved = cars.get(0);
        assertEquals("品牌", saved.getBrand());
        File photo = new File(saved.getPhotoPath());
        assertEquals(app.getFilesDir(), photo.getParentFile());
        // The stored photo is named car_photo_ plus digits with a .jpg ending, and the update time
        // has the form yyyy-MM-dd HH:mm.
        assertTrue(photo.getName().matches("car_photo_\\d+\\.jpg") && photo.length() > 0);
        assertTrue(saved.getUpdateTime().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));

        // A pause/resume cycle makes my car read the cache again, so it shows the custom name and
        // the update time.
        myCar.pause().resume();
        assertEquals("自定义名称", text(myCar.get(), R.id.car_name));
        assertEquals("数据更新于 " + saved.getUpdateTime(), text(myCar.get(), R.id.update_time));

        // Edit by car_id: the form is filled from the cache and saving replaces the entry.
        ActivityController<CMBaseActivity> edit = tapAndHost(myCar.get(), R.id.edit_button);
        // The edit screen receives the saved id as car_id inside the bundle stored under
        // EXTRA_FRAGMENT_ARGS.
        assertEquals(saved.getId(), edit.getIntent().getBundleExtra(CMBaseActivity.EXTRA_FRAGMENT_ARGS).getLong("car_id"));
        assertEquals("编辑爱车", text(edit.get(), R.id.tv_title));
        assertEquals("品牌", text(edit.get(), R.id.et_brand));
        ((TextView) edit.get().findViewById(R.id.et_brand)).setText("新品牌");
        edit.get().findViewById(R.id.btn_save).performClick();
        idle();
        // The count stays at one with the same id and photo path, so saving in edit mode replaces
        // the entry rather than appending one.
        cars = UserCache.INSTANCE.getCarList();
        assertEquals(1, cars.size());
        assertEquals(saved.getId(), cars.get(0).getId());
        assertEquals("新品牌", cars.get(0).getBrand());
        assertEquals(saved.getPhotoPath(), cars.get(0).getPhotoPath());
    }

    @Test
    public void saveNamesTheFirstMissingFieldAndStoresNothing() {
        Activity a = open("/module_flavors/add_car").get();
        String[] toasts = {"请输入品牌", "请输入车系", "请输入车型", "请输入年款", "请输入最高时速", "请选择上牌年份",
                "请输入车牌号", "请输入自定义名称", "请输入行驶里程", "请输入车辆识别代号", "请上传爱车照片"};
        // Each round fills one more field and saves. With 0 filled the brand toast shows. With all
        // 10 filled only the photo is missing, which gives the eleventh toast. Each click
        // therefore fails on the next field in order.
        for (int filled = 0; filled < toasts.length; filled++) {
            fill(a, filled);
            a.findViewById(R.id.btn_save).performClick();
            assertEquals(toasts[filled], ShadowToast.getTextOfLatestToast());
        }
        // No round stored anything, since every round lacked at least the photo.
        assertTrue(UserCache.INSTANCE.getCarList().isEmpty());
    }

    @Test
    public void storageResultOpensPickerOrLeadsToTheSettingsDialog() {
        // Storage granted with the camera denied is enough for the picker.
        Activity b = open("/module_flavors/add_car").get();
        // storageOnly grants every requested permission except CAMERA, so it fits whatever list
        // the screen asks for.
        ShadowActivity.PermissionsRequest request = askForPhotoPermissions(b);
        int[] storageOnly = new int[request.requestedPermissions.length];
        for (int i = 0; i < storageOnly.length; i++) {
            storageOnly[i] = request.requestedPermissions[i].equals(Manifest.permission.CAMERA)
                    ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The result goes straight to the activity's callback with the request's own code, as the
        // system would deliver it.
        b.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, storageOnly);
        idle();
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(b).getNextStartedActivityForResult().intent.getAction());

        Activity a = open("/module_flavors/add_car").get();
        request = askForPhotoPermissions(a);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // With everything denied, the screen toasts and starts no picker.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        idle();
        assertEquals("请打开存储权限", ShadowToast.getTextOfLatestToast());

        // After the denial, a second tap shows PermissionSettingsDialog instead of the tips
        // dialog. Its setting button opens this app's details page in system settings.
        a.findViewById(R.id.layout_photo).performClick();
        idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings instanceof PermissionSettingsDialog);
        assertEquals(a.getString(R.string.picture_jurisdiction), ((TextView) settings.findViewById(R.id.tv_content)).getText().toString());
        settings.findViewById(R.id.tv_setting).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, open.getAction());
        assertEquals("package:" + app.getPackageName(), open.getDataString());
    }

    /** Taps the photo box and goes on from the tips dialog to the permission request. */
    private static ShadowActivity.PermissionsRequest askForPhotoPermissions(Activity a) {
        a.findViewById(R.id.layout_photo).performClick();
        idle();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof PermissionsTipsDialog);
        tips.findViewById(R.id.tv_next).performClick();
        idle();
        // The tips dialog must be closed by tv_next. The request read next is the one the screen
        // made after that.
        assertFalse(tips.isShowing());
        return shadowOf(a).getLastRequestedPermission();
    }

    /**
     * Navigator needs a live Activity to start from, so a throwaway CMBaseActivity is set up. The
     * Intent the route starts is then hosted.
     */
    private ActivityController<CMBaseActivity> open(String path) {
        Activity from = Robolectric.buildActivity(CMBaseActivity.class).setup().get();
        new Navigator(from).navigate(path, null);
        return host();
    }

    private ActivityController<CMBaseActivity> tapAndHost(Activity a, int id) {
        a.findViewById(id).performClick();
        return host();
    }

    /**
     * Takes the next Intent started on the application shadow and fails if there is none. It then
     * builds a CMBaseActivity from that Intent up to resumed and idles so posted work finishes.
     */
    private ActivityController<CMBaseActivity> host() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        ActivityController<CMBaseActivity> controller = Robolectric.buildActivity(CMBaseActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Fills the first n form fields with their own names (the date with a fixed day). */
    private static void fill(Activity a, int n) {
        // Each value is valid for its field, so a save that fails names the first unfilled field
        // and never an invalid one.
        String[] values = {"品牌", "车系", "车型", "2020", "180", "2021-03-04", "京A12345", "自定义名称", "1000", "VIN123"};
        for (int i = 0; i < n; i++) {
            ((TextView) a.findViewById(FIELDS[i])).setText(values[i]);
        }
    }

    /**
     * Opens the date dialog by tapping the field, then confirms by finding the 确定 button through
     * its text among the window's views.
     */
    private static void pickDate(Activity a) {
        a.findViewById(R.id.et_license_date).performClick();
        idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        click(picker.getWindow().getDecorView(), "确定");
        idle();
        assertFalse(picker.isShowing());
    }

    /**
     * Depth-first search for a TextView, Buttons included, whose text equals label. It returns
     * performClick's result, so a match with no click listener returns false and the search moves
     * on to the next views.
     */
    private static boolean click(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (click(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets only id, brand, model, year, max speed and name. Every other constructor argument is
     * null.
     */
    private static XccxCarEntity car(long id, String name, String brand, String model, String year, String speed) {
        return new XccxCarEntity(id, brand, null, model, year, speed, null, null, name, null, null, null, null, null);
    }

    /**
     * Checks five views in the fixed order name, brand, year, model, max speed, so the expected
     * values must follow that order.
     */
    private static void assertCard(Activity a, String... expected) {
        int[] ids = {R.id.car_name, R.id.brand, R.id.year, R.id.model, R.id.max_speed};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(expected[i], text(a, ids[i]));
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs everything queued on the main looper, so posted UI work and LiveData posts take effect
     * before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
