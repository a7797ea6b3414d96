package com.tl.xchicx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mm.pp.vv.ui.utils.AppStateManager;
import com.mm.pp.vv.ui.utils.data.CMTabJumpEvent;
import com.tl.xchicx.ui.XccxHomeFragment;
import com.tl.xchicx.ui.XccxMeFragment;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The app starts on its launcher activity; also the README's start command (writes the first screen). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class XccxStartAppTest {

    @Test
    public void launcherShowsMainScreenWithTabsAndReportsForegroundReturn() throws Exception {
        TestBackend.get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof XccxStartApp);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(XccxIndexAct.class.getName(), launch.getComponent().getClassName());
        ActivityController<XccxIndexAct> controller = Robolectric.buildActivity(XccxIndexAct.class, launch).setup();
        XccxIndexAct act = controller.get();
        assertTrue(act.findViewById(R.id.tab_home).isSelected());
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("tab_0") instanceof XccxHomeFragment);

        View root = act.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        CMTabJumpEvent.INSTANCE.postValue(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(act.findViewById(R.id.tab_me).isSelected());
        assertTrue(act.getSupportFragmentManager().findFragmentByTag("tab_2") instanceof XccxMeFragment);

        int returns = AppStateManager.INSTANCE.getForegroundReturns();
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        controller.start();
        assertEquals(returns + 1, AppStateManager.INSTANCE.getForegroundReturns());
    }

    @Test
    public void rotationIsNoTripToTheBackground() throws Exception {
        int returns = AppStateManager.INSTANCE.getForegroundReturns();
        Robolectric.buildActivity(XccxIndexAct.class).setup().recreate();
        Thread.sleep(10);
        Robolectric.buildActivity(XccxIndexAct.class).setup();
        assertEquals(returns, AppStateManager.INSTANCE.getForegroundReturns());
    }
}
