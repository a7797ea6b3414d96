/*
 * Drives a phone-number and SMS-code login screen. A tap on the get-code button checks the phone
 * and the agreement checkbox, asks the view model to send a code, and locks the button. A success
 * result starts a 60-second countdown on that button; an error result unlocks it at once. A tap on
 * the login button sends phone and code the same way: success posts a login-status event, leaves
 * the page and opens the main screen, while an error re-enables the button. Every handler reads
 * the shared binding, so all of them need onCreateView to have run first; onDestroyView cancels
 * any running countdown.
 */
package com.tl.xchicx.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.core.common.config.agreement.AgreementUrls;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.mm.pp.vv.ui.utils.CMBaseFragment;
import com.mm.pp.vv.ui.utils.Navigator;
import com.tl.xchicx.databinding.XccxFragmentPhoneLoginBinding;
import com.tl.xchicx.network.user.model.XccxUserInfoModel;
import com.tl.xchicx.network.user.viewmodel.XccxUserViewModel;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * 手机号登录页面
 */
@Route(path = "/module_flavors/login")
public final class XccxLoginFragment extends CMBaseFragment {
    /**
     * Assigned only in onCreateView. Every reader checks it and throws an uninitialized-property
     * exception if it is still null, so no handler may run before the view is created.
     */
    private XccxFragmentPhoneLoginBinding binding;

    /**
     * Created on the first getUserViewModel call and scoped to this fragment through
     * ViewModelProvider with NewInstanceFactory. XccxUserViewModel therefore needs a public
     * no-argument constructor, and every later call returns the same instance.
     */
    private final Lazy userViewModel = LazyKt.lazy(new Function0<XccxUserViewModel>() {
        @Override
        public final XccxUserViewModel invoke() {
            XccxUserViewModel viewModel = new ViewModelProvider(XccxLoginFragment.this, new ViewModelProvider.NewInstanceFactory()).get(XccxUserViewModel.class);
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026serViewModel::class.java)");
            return viewModel;
        }
    });

    /**
     * Holds the countdown started by startCountdown, so that onDestroyView can cancel it and its
     * callbacks stop touching the get-code button once the view is torn down.
     */
    private CountDownTimer countDownTimer;

    /**
     * Observer for the SMS result. The emitted value is not inspected: any emission counts as
     * success, shows a toast and starts the countdown. The get-code button is already disabled by
     * onGetCodeClick, and the countdown keeps it that way.
     */
    private static final void onCodeSent(XccxLoginFragment this$0, Object result) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // 验证码发送成功，开始倒计时
        android.content.Context context = this$0.getContext();
        Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT).show();
        this$0.startCountdown();
    }

    /**
     * 绑定点击事件监听器
     */
    private final void bindClickListeners() {
        // Wires the three buttons. Each lambda forwards to a static handler that receives this
        // fragment explicitly, so the handlers can read binding and the view model.
        XccxFragmentPhoneLoginBinding toolbarBinding = this.binding;
        if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            toolbarBinding = null;
        }
        toolbarBinding.toolbar.setNavigationOnClickListener(view -> onBackClick(this, view));
        XccxFragmentPhoneLoginBinding codeBinding = this.binding;
        if (codeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            codeBinding = null;
        }
        codeBinding.getCodeButton.setOnClickListener(view -> onGetCodeClick(this, view));
        XccxFragmentPhoneLoginBinding loginBinding = this.binding;
        if (loginBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            loginBinding = null;
        }
        loginBinding.loginButton.setOnClickListener(view -> onLoginClick(this, view));
    }

    /**
     * 开始倒计时
     */
    private final void startCountdown() {
        // 禁用获取验证码按钮
        XccxFragmentPhoneLoginBinding viewBinding = this.binding;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }
        // Keeps the button locked for the whole countdown. It becomes tappable again only in
        // onFinish, or in onCodeError if an error arrives.
        viewBinding.getCodeButton.setEnabled(false);
        // 开始60秒倒计时
        this.countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so with 59,400 ms left the label reads 59,400 / 1000
                // = 59, shown as "59s". The label changes roughly once per 1,000 ms interval.
                long seconds = millisUntilFinished / 1000;
                XccxFragmentPhoneLoginBinding tickBinding = XccxLoginFragment.access$getBinding$p(XccxLoginFragment.this);
                if (tickBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    tickBinding = null;
                }
                tickBinding.getCodeButton.setText(seconds + "s");
                XccxFragmentPhoneLoginBinding tickBinding2 = XccxLoginFragment.access$getBinding$p(XccxLoginFragment.this);
                if (tickBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    tickBinding2 = null;
                }
                // Grey marks the locked state for as long as the countdown runs; onFinish and
                // onCodeError both restore the accent color #1B35FC.
                tickBinding2.getCodeButton.setTextColor(Color.parseColor("#999999"));
            }

            @Override
            public void onFinish() {
                // Restores the same three idle values that onCodeError sets: the original label,
                // the accent color and the enabled state.
                XccxFragmentPhoneLoginBinding finishBinding = XccxLoginFragment.access$getBinding$p(XccxLoginFragment.this);
                if (finishBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    finishBinding = null;
                }
                finishBinding.getCodeButton.setText("获取短信验证码");
                XccxFragmentPhoneLoginBinding finishBinding2 = XccxLoginFragment.access$getBinding$p(XccxLoginFragment.this);
                if (finishBinding2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    finishBinding2 = null;
                }
                finishBinding2.getCodeButton.setTextColor(Color.parseColor("#1B35FC"));
                XccxFragmentPhoneLoginBinding finishBinding3 = XccxLoginFragment.access$getBinding$p(XccxLoginFragment.this);
                if (finishBinding3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    finishBinding3 = null;
                }
                finishBinding3.getCodeButton.setEnabled(true);
            }
        }.start();
    }

    /**
     * 获取验证码按钮点击事件
     */
    private static final void onGetCodeClick(XccxLoginFragment this$0, android.view.View view) {
        // Runs in this order: validate the input, clear the code field, lock and grey the button,
        // then request the code. It returns early with a toast at the first failed check.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // 获取输入的手机号
        XccxFragmentPhoneLoginBinding viewBinding = this$0.binding;
        XccxFragmentPhoneLoginBinding lastBinding = null;
        if (viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            viewBinding = null;
        }
        // Trimming means surrounding spaces are ignored, so " 12345678901 " becomes 11 characters
        // and passes the length check. The check is by length only: a 10-character entry fails
        // with the "correct phone number" toast.
        String phone = StringsKt.trim(viewBinding.phoneEdit.getText().toString()).toString();
        // 验证手机号
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this$0.getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (phone.length() != 11) {
            Toast.makeText(this$0.getContext(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // 检查协议勾选状态
            XccxFragmentPhoneLoginBinding checkBinding = this$0.binding;
            if (checkBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                checkBinding = null;
            }
            // The checkbox is tested only after the phone has passed. With an empty phone and an
            // unchecked box, the user sees only the phone toast.
            if (!checkBinding.checkBox.isChecked()) {
                Toast.makeText(this$0.getContext(), "请先勾选用户协议和隐私协议", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // 清空验证码输入框
        XccxFragmentPhoneLoginBinding clearBinding = this$0.binding;
        if (clearBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            clearBinding = null;
        }
        // Empties the code field each time a new code is requested, so a code typed for an earlier
        // request is not left in place for the next login.
        clearBinding.codeEdit.getText().clear();
        XccxFragmentPhoneLoginBinding enableBinding = this$0.binding;
        if (enableBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            enableBinding = null;
        }
        // The button is disabled, relabelled and greyed before sendSmsCode runs, so further taps
        // cannot issue a second request while the first is pending. It stays locked until the
        // countdown started by onCodeSent ends, or until onCodeError resets it.
        enableBinding.getCodeButton.setEnabled(false);
        XccxFragmentPhoneLoginBinding textBinding = this$0.binding;
        if (textBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            textBinding = null;
        }
        textBinding.getCodeButton.setText("发送中...");
        XccxFragmentPhoneLoginBinding colorBinding = this$0.binding;
        if (colorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            lastBinding = colorBinding;
        }
        lastBinding.getCodeButton.setTextColor(Color.parseColor("#999999"));
        // 调用ViewModel发送验证码
        this$0.getUserViewModel().sendSmsCode(phone);
    }

    /**
     * Static accessor that gives the agreement link spans in setupAgreementText access to this
     * fragment's navigator.
     */
    public static final Navigator access$getNavigator(XccxLoginFragment fragment) {
        return fragment.getNavigator();
    }

    /**
     * Runs for each value the userInfo LiveData delivers; the user model itself is not read here.
     * It posts true on "event_login_status_changed" so LiveEventBus subscribers elsewhere can
     * react, pops this page through the navigator, then navigates to "/main/mainActivity". The
     * login button is not re-enabled on this path, since the page is being left.
     */
    private static final void onLoginSuccess(XccxLoginFragment this$0, XccxUserInfoModel userInfo) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        android.content.Context context = this$0.getContext();
        Toast.makeText(context, "登录成功", Toast.LENGTH_SHORT).show();
        // 发送登录成功事件
        LiveEventBus.get("event_login_status_changed").post(Boolean.TRUE);
        // 关闭当前页面
        this$0.getNavigator().back();
        // 跳转到主页
        Navigator.navigate$default(this$0.getNavigator(), "/main/mainActivity", null, null, false, false, 30, null);
    }

    /**
     * 获取用户 ViewModel
     */
    private final XccxUserViewModel getUserViewModel() {
        // The Lazy field is declared without a type argument, so the value is cast here. The first
        // call builds the view model as described at its field.
        return (XccxUserViewModel) this.userViewModel.getValue();
    }

    /**
     * 设置协议文本
     */
    private final void setupAgreementText() {
        // Builds one SpannableString with two clickable ranges, puts it in policyText, and turns
        // on link handling so the ranges respond to taps.
        SpannableString agreementText = new SpannableString("请先勾选用户协议和隐私协议");
        CharSequence charSequence = "请先勾选用户协议和隐私协议";
        XccxFragmentPhoneLoginBinding lastBinding = null;
        String userAgreement = "用户协议";
        // Both keywords are located in the same literal that the SpannableString wraps. "用户协议"
        // starts at index 4 and "隐私协议" at index 9, so the spans below cover [4, 8) and [9, 13) of
        // the 13-character text. The fixed +4 end offsets match both four-character keywords;
        // changing either keyword or the sentence requires updating these lengths and literals
        // together.
        final int userStart = StringsKt.indexOf(charSequence, userAgreement, 0, false);
        final int privacyStart = StringsKt.indexOf((CharSequence) "请先勾选用户协议和隐私协议", "隐私协议", 0, false);
        // Tapping the user-agreement range opens "/module_mine/index/secrets_hw", passing the user
        // agreement URL under the key "url".
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(android.view.View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                Navigator navigator = XccxLoginFragment.access$getNavigator(XccxLoginFragment.this);
                Navigator.navigate$default(navigator, "/module_mine/index/secrets_hw",
                        MapsKt.mapOf(TuplesKt.to("url", AgreementUrls.INSTANCE.getUserAgreementUrl())), null, false, false, 28, null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                // Replaces the default link styling with the accent color and no underline,
                // matching the get-code button's idle color.
                ds.setColor(Color.parseColor("#1B35FC"));
                ds.setUnderlineText(false);
            }
        }, userStart, userStart + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Same as the first span, except that the privacy-policy URL is passed under "url" to the
        // same route.
        agreementText.setSpan(new ClickableSpan() {
            @Override
            public void onClick(android.view.View widget) {
                Intrinsics.checkNotNullParameter(widget, "widget");
                Navigator navigator = XccxLoginFragment.access$getNavigator(XccxLoginFragment.this);
                Navigator.navigate$default(navigator, "/module_mine/index/secrets_hw",
                        MapsKt.mapOf(TuplesKt.to("url", AgreementUrls.INSTANCE.getPrivacyPolicyUrl())), null, false, false, 28, null);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                Intrinsics.checkNotNullParameter(ds, "ds");
                ds.setColor(Color.parseColor("#1B35FC"));
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyStart + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        XccxFragmentPhoneLoginBinding textBinding = this.binding;
        if (textBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            textBinding = null;
        }
        textBinding.policyText.setText(agreementText);
        XccxFragmentPhoneLoginBinding movementBinding = this.binding;
        if (movementBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            movementBinding = null;
        }
        // Without LinkMovementMethod the TextView does not route touches to the ClickableSpans:
        // the colored text would still be drawn, but onClick would never run.
        movementBinding.policyText.setMovementMethod(LinkMovementMethod.getInstance());
        XccxFragmentPhoneLoginBinding highlightBinding = this.binding;
        if (highlightBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            lastBinding = highlightBinding;
        }
        // A transparent highlight color means tapping a link shows no background flash.
        lastBinding.policyText.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * 观察ViewModel数据
     */
    private final void observeViewModel() {
        // Maps the four LiveData streams onto the handlers: the SMS pair drives the get-code
        // button and the login pair drives the login button. The fragment is the lifecycle owner,
        // so values reach these lambdas only while it is at least started.
        getUserViewModel().getSmsResult().observe(this, result -> onCodeSent(this, result));
        getUserViewModel().getSmsError().observe(this, message -> onCodeError(this, message));
        getUserViewModel().getUserInfo().observe(this, userInfo -> onLoginSuccess(this, userInfo));
        getUserViewModel().getErrorMessage().observe(this, message -> onLoginError(this, message));
    }

    /**
     * Static accessor used by the countdown callbacks to read binding. It can return null, which
     * is why every caller checks the result before use.
     */
    public static final XccxFragmentPhoneLoginBinding access$getBinding$p(XccxLoginFragment fragment) {
        return fragment.binding;
    }

    /**
     * Puts the get-code button back into its idle state (enabled, original label, accent color)
     * without starting a countdown, so the user can retry at once. The message parameter is not
     * used here.
     */
    private static final void onCodeError(XccxLoginFragment this$0, String message) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        XccxFragmentPhoneLoginBinding enableBinding = this$0.binding;
        if (enableBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            enableBinding = null;
        }
        enableBinding.getCodeButton.setEnabled(true);
        XccxFragmentPhoneLoginBinding textBinding = this$0.binding;
        if (textBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            textBinding = null;
        }
        textBinding.getCodeButton.setText("获取短信验证码");
        XccxFragmentPhoneLoginBinding colorBinding = this$0.binding;
        if (colorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            colorBinding = null;
        }
        colorBinding.getCodeButton.setTextColor(Color.parseColor("#1B35FC"));
    }

    /**
     * 返回按钮点击事件
     */
    private static final void onBackClick(XccxLoginFragment this$0, android.view.View view) {
        // Only pops the current page through the navigator; no countdown or pending request is
        // touched here.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // 返回上一页
        this$0.getNavigator().back();
    }

    /**
     * 登录按钮点击事件
     */
    private static final void onLoginClick(XccxLoginFragment this$0, android.view.View view) {
        // Validates the phone for emptiness only (unlike onGetCodeClick, it has no 11-character
        // check), then the code for emptiness, then the agreement box. Each failure shows a toast
        // and returns before the button is locked.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // 获取输入的手机号和验证码
        XccxFragmentPhoneLoginBinding phoneBinding = this$0.binding;
        XccxFragmentPhoneLoginBinding lastBinding = null;
        if (phoneBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            phoneBinding = null;
        }
        String phone = StringsKt.trim(phoneBinding.phoneEdit.getText().toString()).toString();
        XccxFragmentPhoneLoginBinding codeBinding = this$0.binding;
        if (codeBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            codeBinding = null;
        }
        String code = StringsKt.trim(codeBinding.codeEdit.getText().toString()).toString();
        // 验证输入
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this$0.getContext(), "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(code)) {
            Toast.makeText(this$0.getContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // 检查协议勾选状态
            XccxFragmentPhoneLoginBinding checkBinding = this$0.binding;
            if (checkBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                checkBinding = null;
            }
            if (!checkBinding.checkBox.isChecked()) {
                Toast.makeText(this$0.getContext(), "请先勾选用户协议和隐私协议", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // 禁用登录按钮防止重复点击
        XccxFragmentPhoneLoginBinding enableBinding = this$0.binding;
        if (enableBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            enableBinding = null;
        }
        // Locked and relabelled before phoneLogin runs, so repeated taps cannot start a second
        // login. Only onLoginError re-enables it and restores the label.
        enableBinding.loginButton.setEnabled(false);
        XccxFragmentPhoneLoginBinding textBinding = this$0.binding;
        if (textBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            lastBinding = textBinding;
        }
        lastBinding.loginButton.setText("登录中...");
        // 调用ViewModel进行登录
        this$0.getUserViewModel().phoneLogin(phone, code);
    }

    /**
     * Restores the login button's enabled state and its "登录" label, so the user can submit again.
     * The message parameter is not displayed here.
     */
    private static final void onLoginError(XccxLoginFragment this$0, String message) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        XccxFragmentPhoneLoginBinding enableBinding = this$0.binding;
        if (enableBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            enableBinding = null;
        }
        enableBinding.loginButton.setEnabled(true);
        XccxFragmentPhoneLoginBinding textBinding = this$0.binding;
        if (textBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            textBinding = null;
        }
        textBinding.loginButton.setText("登录");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates without attaching to the container and returns the root for the framework to
        // attach. The binding is stored first because every handler and initData step reads it.
        XccxFragmentPhoneLoginBinding inflated = XccxFragmentPhoneLoginBinding.inflate(inflater, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "it");
        this.binding = inflated;
        return inflated.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            // Cancelling stops further onTick and onFinish calls, which would otherwise keep
            // writing to the get-code button after the view is gone. The binding reference itself
            // is kept.
            countDownTimer.cancel();
        }
        clearViewCache();
    }

    public Map<Integer, android.view.View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void initData() {
        // Sets up the agreement text, then the click listeners, then the observers. The first two
        // read binding directly and the third registers handlers that do, so this must run only
        // after onCreateView has assigned it.
        super.initData();
        setupAgreementText();
        bindClickListeners();
        observeViewModel();
    }
}
